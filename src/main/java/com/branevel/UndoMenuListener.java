package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UndoMenuListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		// Same action as UndoButtonListener; the event is not passed on.
		owner.undoAction();
	}
	
	UndoMenuListener(BraneVel own)
	{
		owner = own;
	}

	private final BraneVel owner;
}
