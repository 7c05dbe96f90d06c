package com.calratro.gui.desktop.dataentry;

import com.calratro.gui.desktop.base.INComponent;

/**
 * Base of the data entry components.
 */
public class INComponentDataBox extends INComponent
{
}
