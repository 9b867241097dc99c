/*
 * A panel that reports a fixed minimum size once setMinimumSize gives non-negative values, and
 * then prefers its current size. Until then, the -1 defaults set in the constructor make both fall
 * back to Panel's own calculation.
 */
package com.branevel.lib;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Panel;

public class SizedPanel extends Panel {

	public boolean handleEvent_bak(Event e) {
	return false;
    }     
    public Dimension minimumSize() {
	// A negative value in either dimension means no minimum has been set.
	if (minHeight < 0 || minWidth < 0)   return super.minimumSize(); 
	else 	return new Dimension(minWidth, minHeight);
       
    }
    public Dimension preferredSize()
     {
	 if (minHeight < 0 || minWidth < 0) return super.preferredSize();
	 else    return size();
    } 
    public void setAdapter(CursorStatusMouseListener adapter) {}
    public void setMinimumSize(int aWidth, int aHeight) 
    {   
	minWidth = aWidth;	
	minHeight = aHeight;
     }

    int minWidth;
    int minHeight;

    public SizedPanel() 
    {
	super();
	minHeight = -1;
	minWidth = -1;
    }     
}
