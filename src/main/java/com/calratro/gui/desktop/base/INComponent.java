package com.calratro.gui.desktop.base;

import com.calratro.core.classtodb.INAnnClass;
import com.calratro.core.httpparameter.INHttpRequestParams;
import com.calratro.core.websession.INWebSession;

/**
 * Base of the gui components: their type and name, and the web session given to initComponent.
 */
public class INComponent
{

    @INAnnClass(save = "0", type = 8, json_Include = "1")
    private String componentType = "";
    @INAnnClass(save = "0", type = 8, json_Include = "1")
    private String componentName = "";
    private INWebSession web_session = null;

    public void setComponentType(String componentType)
    {
        this.componentType = componentType;
    }

    public void setComponentName(String componentName)
    {
        this.componentName = componentName;
    }

    public void initComponent(INHttpRequestParams param, INWebSession session)
    {
        this.web_session = session;
    }

    /**
     * null until initComponent is called.
     */
    public INWebSession getWeb_session()
    {
        return web_session;
    }

}
