package com.branevel.lib;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ResetColorsMouseListener extends MouseAdapter {

	public void mouseEntered(MouseEvent e) { owner.resetColors(); }

	ResetColorsMouseListener(ColorChooserDialog owner) 
	{
	super();   
	     
	this.owner = owner;     
	     
    } 
    private final ColorChooserDialog owner;
}
