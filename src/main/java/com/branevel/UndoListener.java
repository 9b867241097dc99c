package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UndoListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		// Same action as UndoButtonListener; parameter undo uses undoParamAction instead.
		owner.undoAction();
	}
	
	UndoListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
