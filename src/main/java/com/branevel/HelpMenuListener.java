package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HelpMenuListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		// Forwards the action event unchanged to showHelp.
		owner.showHelp(event);
	}
	
	HelpMenuListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
