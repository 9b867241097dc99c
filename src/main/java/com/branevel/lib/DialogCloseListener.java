package com.branevel.lib;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseListener extends WindowAdapter {

    /**
     *	Invoked when a window is in the process of being closed.
     */
    public void windowClosing(WindowEvent w){
	if (w.getSource() == closeTarget){
	    closeTarget.onWindowClosing(w);
	}
    }

    DialogCloseListener(AppletSelectDialog target) 
    {
	super();     
	
	closeTarget = target;     
	     
    } 
    private AppletSelectDialog closeTarget;

}
