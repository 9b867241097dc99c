/*
 * When the mouse enters the watched component, brings the ColorChooserDialog to the front and then
 * has it reset its colors.
 */
package com.branevel.lib;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class FrontAndResetIntListener extends MouseAdapter {

	public void mouseEntered(MouseEvent e) 
	{   
	owner.toFront();     
	owner.resetColors();
    }     

    FrontAndResetIntListener(ColorChooserDialog owner) 
    {
	super();     
	
	this.owner = owner;     
	     
    } 
    private final ColorChooserDialog owner;
}
