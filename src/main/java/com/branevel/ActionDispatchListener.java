package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionDispatchListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		// Forwards the action event unchanged to showAboutDialog.
		owner.showAboutDialog(event);
	}
	
	ActionDispatchListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
