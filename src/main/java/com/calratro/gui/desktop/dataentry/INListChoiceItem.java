package com.calratro.gui.desktop.dataentry;

import com.calratro.gui.desktop.choice.INListChoiceSingleItem;

/**
 * An item of INListChoice: the id is its item code, the item its text.
 */
public class INListChoiceItem extends INListChoiceSingleItem
{

    public INListChoiceItem(String id, String item)
    {
        setItemCode(id);
        setItemText(item);
    }

}
