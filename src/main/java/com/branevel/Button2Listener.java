package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class Button2Listener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		// Passes the click event on; ButtonPressGuard passes null instead.
		owner.button2_Clicked(event);
	}
	
	Button2Listener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
