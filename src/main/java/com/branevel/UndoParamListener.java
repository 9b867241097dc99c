/*
 * Action that calls the owner's undoParamAction and ignores the event; it is the undo pair of
 * RedoParamListener.
 */
package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class UndoParamListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		owner.undoParamAction();
	}
	
	UndoParamListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
