package com.calratro.gui.menu;

/**
 * A menu of a form.
 */
public class INMenu
{
}
