/*
 * On window close, records the dialog's on-screen location in its position field first, while the
 * window is still showing. getLocationOnScreen throws once it is not. Only then does it call
 * set((Label)null), hide and dispose.
 */
package com.branevel.lib;

import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class FrameCloseListener extends WindowAdapter {

	public void windowClosing(WindowEvent e)
   {
	owner.position = owner.getLocationOnScreen();     
	owner.set((Label)null);     
	owner.hide();     
	owner.dispose();     	
   }     

    FrameCloseListener(ColorChooserDialog owner) 
    {
	super();     
	
	this.owner = owner;     
	     
    } 
    private final ColorChooserDialog owner;
}
