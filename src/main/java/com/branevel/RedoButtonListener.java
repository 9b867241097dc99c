package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RedoButtonListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		// Redo is redoAction; RedoMenuListener calls the same method.
		owner.redoAction();
	}
	
	RedoButtonListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
