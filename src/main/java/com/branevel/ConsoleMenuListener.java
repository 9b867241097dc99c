/*
 * Routes a menu action to the BraneVel instance given at construction by calling its showConsole
 * with that event.
 */
package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConsoleMenuListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		// Forwards the action event unchanged to showConsole.
		owner.showConsole(event);
	}
	
	ConsoleMenuListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
