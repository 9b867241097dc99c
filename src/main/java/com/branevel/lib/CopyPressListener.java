/*
 * On a mouse press, copies the dialog's input field text into its external field and then runs
 * fullResetColors.
 */
package com.branevel.lib;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class CopyPressListener extends MouseAdapter
{

    public void mousePressed(MouseEvent e)
    {     
       try {    
	// A meta-down press only raises the dialog, with no copy.
	if (e.isMetaDown())
	{
	    owner.toFront();
	    return;
	}

	// busy blocks a nested press during the copy, and the finally clause clears it on every exit.
	if (busy)
	    return;

	// presses with the right button held are ignored
	if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
	    return;

	busy = true;
	String str = owner.inputField.getText();
	owner.externalField.setText(str);
	owner.fullResetColors();

       } finally { busy = false; }
    }

    CopyPressListener(ColorChooserDialog owner) 
    {     
	super();    
	
	this.owner = owner;    
	busy = false;
    }
    
    private final ColorChooserDialog owner;
    boolean busy;
}
