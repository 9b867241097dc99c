package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadMenuListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		// Same target as ReloadFieldListener, with the event passed through.
		owner.reloadButton_Clicked(event);
	}
	
	ReloadMenuListener(BraneVel own)
	{
		owner = own;
	}

	private final BraneVel owner;
}
