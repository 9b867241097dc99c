/*
 * A light-gray label whose preferred height is read from the owning dialog's rowHeight on every
 * layout, while its width request stays at 10 so the layout decides the width.
 */
package com.branevel.lib;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Label;

class GrayLabel extends Label {

	public GrayLabel(ColorChooserDialog backref, String text)
   {
	super(text);     
	
	owner = backref;     
	setBackground(Color.lightGray);
    }     

    public GrayLabel(ColorChooserDialog backref, String text, int justify)
   {
	super(text, justify);
	owner = backref;     
	setBackground(Color.lightGray);
    }     

    public Dimension getPreferredSize() 
    {	
	return new Dimension(10, owner.rowHeight);    
    }

    private ColorChooserDialog owner; 
}
