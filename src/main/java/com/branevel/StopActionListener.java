/*
 * Action that calls the owner's StopAction and ignores the event.
 */
package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StopActionListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		owner.StopAction();
	}
	
	StopActionListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
