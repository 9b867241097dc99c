package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveMenuListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		// Unlike SaveButtonListener, exceptions from saveCurrentText reach the caller.
		owner.saveCurrentText(event);
	}
	
	SaveMenuListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
