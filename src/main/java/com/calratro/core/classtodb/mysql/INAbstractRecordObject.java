package com.calratro.core.classtodb.mysql;

/**
 * Base of the record classes; a subclass annotates its fields with INAnnClass.
 */
public abstract class INAbstractRecordObject {
}
