/*
 * Runs the owner's saveCurrentText for the event.
 */
package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveButtonListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		// Any exception from the save stops here; only a short marker line is printed, so it never
		// reaches the caller.
		try
		{
			owner.saveCurrentText(event);
		}
		catch (Exception e)
		{
			System.out.println("AA");
		}	
	}
	
	SaveButtonListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
