/*
 * Action that calls the owner's redoParamAction and ignores the event.
 */
package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RedoParamListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		owner.redoParamAction();
	}
	
	RedoParamListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
