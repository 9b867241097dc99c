package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UndoButtonListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		// Same action as UndoMenuListener; parameter undo uses undoParamAction instead.
		owner.undoAction();
	}
	
	UndoButtonListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
