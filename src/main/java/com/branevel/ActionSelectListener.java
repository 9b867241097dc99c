package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionSelectListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		// Forwards the action event unchanged to showSourceText.
		owner.showSourceText(event);
	}
	
	ActionSelectListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
