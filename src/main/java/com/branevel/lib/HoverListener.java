/*
 * Brings the color chooser dialog to the front and resets its colors whenever the pointer enters
 * the component.
 */
package com.branevel.lib;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HoverListener extends MouseAdapter
{
	private final ColorChooserDialog owner;

	HoverListener(ColorChooserDialog owner1)
	{
		owner = owner1;
	}

	public void mouseEntered(MouseEvent evt) {
		owner.toFront();
		
		owner.resetColors();
	}
	
}
