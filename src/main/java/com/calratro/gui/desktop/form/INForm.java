/*
 * Abstract base for forms that keeps the settings a client needs in fields marked json_Include
 * "1": title, dialog flag, size limits, colours, menus and a no-cache flag, plus an unannotated
 * task status. The constructor fixes the component type to INForm and names the component after
 * the concrete subclass. getTitle returns the title translated through the web session when one is
 * attached.
 */
package com.calratro.gui.desktop.form;

import com.calratro.core.classtodb.INAnnClass;
import com.calratro.core.task.INTASK_STATUS;
import com.calratro.gui.desktop.base.INComponent;
import com.calratro.gui.menu.INMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Calratro gui base element
 */
public abstract class INForm extends INComponent
{

    @INAnnClass(save = "0", type = 8, json_Include = "1")
    private String title = "";
    @INAnnClass(save = "0", type = 8, json_Include = "1")
    private boolean dialogFrame = false;
    /**
     * The getter returns this list itself and there is no setter, so menus are added by changing
     * the returned list.
     */
    @INAnnClass(save = "0", type = 8, json_Include = "1")
    private List<INMenu> inmenu = new ArrayList<>();
    /**
     * Size limits default to 0 and are stored as given, with no check that a minimum stays below
     * its maximum.
     */
    @INAnnClass(save = "0", type = 8, json_Include = "1")
    private int minWidth = 0;
    @INAnnClass(save = "0", type = 8, json_Include = "1")
    private int minHeight = 0;
    @INAnnClass(save = "0", type = 8, json_Include = "1")
    private int maxWidth = 0;
    @INAnnClass(save = "0", type = 8, json_Include = "1")
    private int maxHeight = 0;
    @INAnnClass(save = "0", type = 8, json_Include = "1")
    private String toolBarColor = "#67bfbe";
    @INAnnClass(save = "0", type = 8, json_Include = "1")
    private String titleColor = "#ffffff";
    @INAnnClass(save = "0", type = 8, json_Include = "1")
    private boolean noCache = false;

    /**
     * return true if the page can't be cached
     *
     * @return
     */
    public boolean isNoCache()
    {
        return noCache;
    }

    public void setNoCache(boolean noCache)
    {
        this.noCache = noCache;
    }

    public String getToolBarColor()
    {
        return toolBarColor;
    }

    public void setToolBarColor(String toolBarColor)
    {
        this.toolBarColor = toolBarColor;
    }

    public String getTitleColor()
    {
        return titleColor;
    }

    public void setTitleColor(String titleColor)
    {
        this.titleColor = titleColor;
    }

    /**
     * Unlike the fields above it carries no annotation, and it stays APP_ISNULL until
     * setCurrentStatus is called.
     */
    private INTASK_STATUS currentStatus = INTASK_STATUS.APP_ISNULL;

    /**
     * init sets the type to the INForm simple name for every subclass, while the name comes from
     * getClass. Two different forms therefore share a type but differ by name.
     */
    public INForm()
    {
        this.init();
    }

    private void init()
    {
        setComponentType(INForm.class.getSimpleName());
        setComponentName(this.getClass().getSimpleName());
    }

    /**
     * return the min width than can be set for the frame
     *
     * @return
     */
    public int getMinWidth()
    {
        return minWidth;
    }

    public void setMinWidth(int minWidth)
    {
        this.minWidth = minWidth;
    }

    /**
     * return the min height than can be set for the frame
     *
     * @return
     */
    public int getMinHeight()
    {
        return minHeight;
    }

    public void setMinHeight(int minHeight)
    {
        this.minHeight = minHeight;
    }

    /**
     * return the max width than can be set for the frame
     *
     * @return
     */
    public int getMaxWidth()
    {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth)
    {
        this.maxWidth = maxWidth;
    }

    /**
     * return the max height than can be set for the frame
     *
     * @return
     */
    public int getMaxHeight()
    {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight)
    {
        this.maxHeight = maxHeight;
    }

    public boolean isDialogFrame()
    {
        return dialogFrame;
    }

    public void setDialogFrame(boolean dialogFrame)
    {
        this.dialogFrame = dialogFrame;
    }

    /**
     * Return the current state.
     *
     * @return
     */
    public INTASK_STATUS getCurrentStatus()
    {
        return currentStatus;
    }

    public void setCurrentStatus(INTASK_STATUS currentStatus)
    {
        this.currentStatus = currentStatus;
    }

    public String getTitle()
    {
        // Translation happens on each read, so setTitle stores the untranslated text and the
        // result depends on the session attached when the title is read.
        if (getWeb_session() != null)
        {
            return getWeb_session().translate(title);
        }
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public List<INMenu> getInmenu()
    {
        return inmenu;
    }

}
