package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RedoMenuListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		// Same action as RedoButtonListener; the event is not passed on.
		owner.redoAction();
	}
	
	RedoMenuListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
