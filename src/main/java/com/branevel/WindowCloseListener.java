/*
 * Window listener that calls the owner's shutdownApplet as soon as the window is closing.
 */
package com.branevel;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener extends WindowAdapter
{

	public void windowClosing(WindowEvent event)
	{
		owner.shutdownApplet();
	}
	
	
	WindowCloseListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
	
}
