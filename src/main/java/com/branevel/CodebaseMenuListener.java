/*
 * Routes a menu action to the BraneVel instance given at construction by calling its
 * showCodebaseDialog with that event.
 */
package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CodebaseMenuListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		// Forwards the action event unchanged to showCodebaseDialog.
		owner.showCodebaseDialog(event);
	}
	
	CodebaseMenuListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
