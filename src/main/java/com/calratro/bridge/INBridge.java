package com.calratro.bridge;

public class INBridge {

    /**
     * The local root of the app data; the program sets it.
     */
    public static String dataStoragePath = System.getProperty("user.home") + "/calratro";
}
