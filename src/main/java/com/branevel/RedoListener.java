package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RedoListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		// Redo is undoUndoAction; RedoButtonListener calls the same method.
		owner.undoUndoAction();
	}
	
	RedoListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
