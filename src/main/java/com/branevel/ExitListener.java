/*
 * Action that calls the owner's shutdownApplet and ignores the event.
 */
package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExitListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		owner.shutdownApplet();
	}
	
	ExitListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
