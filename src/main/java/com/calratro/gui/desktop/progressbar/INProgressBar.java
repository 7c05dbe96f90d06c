/*
 * A component that carries only a task id, which starts empty; unlike the form classes, both its
 * type and its name are fixed to INProgressBar, even for subclasses.
 */
package com.calratro.gui.desktop.progressbar;

import com.calratro.core.classtodb.INAnnClass;
import com.calratro.gui.desktop.base.INComponent;

public class INProgressBar extends INComponent{
    @INAnnClass(save = "0", type = 8, json_Include = "1")
    private String taskId              = "";
    public INProgressBar()
    {
        setComponentType(INProgressBar.class.getSimpleName());
        setComponentName(INProgressBar.class.getSimpleName());
    }
    
    public String getTaskId()
    {
        return taskId;
    }

    public void setTaskId(String taskId)
    {
        this.taskId = taskId;
    }
    
}
