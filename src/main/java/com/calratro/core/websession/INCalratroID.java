/*
 * Holds one ID string, fixed at construction; the tests use it as the folder name under IDStorage.
 */
package com.calratro.core.websession;

public class INCalratroID {

    private final String calratroID;

    public INCalratroID(String calratroID) {
        this.calratroID = calratroID;
    }

    public String getCalratroID() {
        return calratroID;
    }
}
