/*
 * A task status enum with one constant, APP_ISNULL.
 */
package com.calratro.core.task;

public enum INTASK_STATUS {
    APP_ISNULL
}
