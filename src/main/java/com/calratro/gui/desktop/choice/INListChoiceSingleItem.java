/*
 * Holds one choice entry as a code string and a text string, set and read through plain accessors.
 */
package com.calratro.gui.desktop.choice;

import com.calratro.core.classtodb.INAnnClass;

public class INListChoiceSingleItem {

    @INAnnClass(save = "0", type = 8, json_Include = "1")
    private String itemText;


    @INAnnClass(save = "0", type = 8, json_Include = "1")
    private String itemCode;


    /**
     * Both fields start as empty strings, so they are not null until a setter is passed null.
     */
    public INListChoiceSingleItem() {
        this.itemText = "";
        this.itemCode = "";

    }

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }

    public String getItemCode() {
        return itemCode;
    }

    /**
     * No check is made, so any value is stored as given.
     */
    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

}
