package com.calratro.core.classtodb;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field for storage and JSON: json_Include = "1" puts it in the JSON of
 * INJSonUtility.getJSONArrayTOStringFiltering.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface INAnnClass {

    String save();

    int type();

    String json_Include();
}
