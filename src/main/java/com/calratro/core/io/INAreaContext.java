package com.calratro.core.io;

/**
 * The area of the app data; toString() is its folder in the data path.
 */
public enum INAreaContext {
    PRIVATE,
    PUBLIC,
    TEMP
}
