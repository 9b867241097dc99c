/*
 * When the mouse enters the watched component, has the ColorChooserDialog reset its colors without
 * raising it to the front.
 */
package com.branevel.lib;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ResetColorsGridListener extends MouseAdapter {

	public void mouseEntered(MouseEvent e) { owner.resetColors(); }

	ResetColorsGridListener(ColorChooserDialog owner) 
	{
	super();   
	     
	this.owner = owner;     
	     
    } 
    private final ColorChooserDialog owner;
}
