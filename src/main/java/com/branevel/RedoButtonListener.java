package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RedoButtonListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		// Same action as RedoListener; the event is not passed on.
		owner.undoUndoAction();
	}
	
	RedoButtonListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
