package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionHandleListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		// Forwards the action event unchanged to showViewerDialog.
		owner.showViewerDialog(event);
	}
	
	ActionHandleListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
