package com.branevel;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
*	Forwards mouse presses to reloadButton_Clicked, ignoring right-clicks and re-entrant presses
*/
final class ButtonPressGuard extends MouseAdapter
{

	public void mousePressed(MouseEvent event)
	{
		// A press that arrives while a click is still being handled is dropped.
		if (inClick) return;
		try
		{
			if (((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0))
			{
				return;
			}

			inClick = true;
			
				owner.reloadButton_Clicked(null);
		}
		finally
		{
			// Cleared on every exit of the click, including when reloadButton_Clicked throws.
			inClick = false;
		}
	}
	
	boolean inClick;
	private final BraneVel owner;
	
	ButtonPressGuard(BraneVel o)
	{
		owner = o;
		inClick = false;
	}

}
