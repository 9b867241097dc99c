package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRunListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		// Passes the real event, unlike PromptSaveListener, which passes null.
		owner.promptSaveChanges(event);
	}
	
	ActionRunListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
