/*
 * Label that keeps its text, a related text field and the owner, and can close or locate a color
 * chooser popup; CursorHoverListener reads these fields to drive the owner's editor.
 */
package com.branevel;

import com.branevel.lib.ColorChooserDialog;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextField;

class PopupLabel extends Label
{
	/**
	 * Acts only on a visible popup; setPos runs before it is hidden and disposed.
	 */
	void hidePopup()
	{
		if (popup != null && popup.isVisible())
		{
			popup.setPos();
			popup.hide();
			popup.dispose();
		}
	}

	Point popupLocation()
	{
		Point pop = null;
		if (popup != null && popup.isVisible())
		{
			pop = popup.getLocationOnScreen();
		}
		return pop;
	}

	public PopupLabel(BraneVel me, String myText, TextField myField)
	{
		super(myText);
		owner = me;
		field = myField;
		text = myText;
		addMouseListener(new CursorHoverListener(this));
	}

	ColorChooserDialog popup;

	String text;
	
	TextField field;
	
	BraneVel owner;

}
