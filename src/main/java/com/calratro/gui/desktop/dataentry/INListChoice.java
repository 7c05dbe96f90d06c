/*
 * A data-entry component holding a list of id/text items. Callers fill the list with addNewItem
 * and exchange it with the client as the modelListChoice property, which is built from the list on
 * read and parsed back into it on write.
 */
package com.calratro.gui.desktop.dataentry;

import com.calratro.core.classtodb.INAnnClass;
import com.calratro.core.httpparameter.INHttpRequestParams;
import com.calratro.core.websession.INWebSession;
import com.calratro.util.INJSonUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class INListChoice extends INComponentDataBox
{

    List<INListChoiceItem> listItem = new ArrayList<>();

    @INAnnClass(save = "0", type = 8, json_Include = "1")
    private String modelListChoice = "";

    @INAnnClass(save = "0", type = 8, json_Include = "1")
    private boolean singleChoice = false;

    public INListChoice()
    {
        setComponentType(INListChoice.class.getSimpleName());
        // The type is fixed to INListChoice, while the name follows the runtime class, so a
        // subclass keeps this type but reports its own name.
        setComponentName(getClass().getSimpleName());
    }

    public boolean isSingleChoice()
    {
        return singleChoice;
    }

    public void setSingleChoice(boolean singleChoice)
    {
        this.singleChoice = singleChoice;
    }

    @Override
    public void initComponent(INHttpRequestParams param, INWebSession session)
    {
        super.initComponent(param, session);
    }

    public String getModelListChoice()
    {
        try
        {
            // The value is rebuilt from listItem on each call, not read from the modelListChoice
            // field. The filtered JSON array is Base64-encoded, and on any exception the plain
            // string "[]" is returned after logging.
            String result = INJSonUtility.getNewInstance().getJSONArrayTOStringFiltering(listItem);
            return INJSonUtility.getNewInstance().getBase64String(result);
        }
        catch (Exception ex)
        {
            Logger.getLogger(INListChoice.class.getName()).log(Level.SEVERE, null, ex);
        }
        return "[]";
    }

    public void setModelListChoice(String modelListChoice)
    {
        INJSonUtility.getNewInstance().setObjectFromJsonString(listItem, INListChoiceItem.class, modelListChoice);
    }

    public void addNewItem(String id, String item)
    {
        listItem.add(new INListChoiceItem(id, item));
    }

}
