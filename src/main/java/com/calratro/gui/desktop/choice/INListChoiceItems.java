/*
 * Collects choice entries in insertion order: addNewItem wraps each code and text pair in a new
 * single-item object and appends it, and getItems reads them back.
 */
package com.calratro.gui.desktop.choice;

import com.calratro.core.classtodb.INAnnClass;

import java.util.ArrayList;
import java.util.List;

public class INListChoiceItems {

    @INAnnClass(save = "0", type = 8, json_Include = "1")
    private List<INListChoiceSingleItem> items;


    public INListChoiceItems() {
        this.items = new ArrayList<>();
    }

    public List<INListChoiceSingleItem> getItems() {
        // Returns the list itself, so edits by callers change this object.
        return items;
    }


    /**
     * Codes are not checked, so the same code can be added twice.
     */
    public void addNewItem(String pItemCode, String pItemText) {
        INListChoiceSingleItem itm = new INListChoiceSingleItem();
        itm.setItemCode(pItemCode);
        itm.setItemText(pItemText);
        this.items.add(itm);
    }

}
