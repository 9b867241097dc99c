package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SecondButtonListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		// Same target as Button2Listener, with the event passed through.
		owner.button2_Clicked(event);
	}
	
	SecondButtonListener(BraneVel own)
	{
		owner = own;
	}

	private final BraneVel owner;
}
