/*
 * Mouse listener for a PopupLabel that swaps the label's cursor on hover and, when pressed, brings
 * the owner's applet editor forward and points it at this label. Entering sets a hand cursor only
 * while the owner reports the default cursor type.
 */
package com.branevel;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;

/**
*		Shows a hand cursor over the label and opens the editor for it when pressed
*/
final class CursorHoverListener extends MouseAdapter
{

  public void mouseEntered(java.awt.event.MouseEvent e)
  {
		if(label.owner.getCursorType() == Cursor.DEFAULT_CURSOR)
		{
    	java.awt.Cursor c = new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR);
    	label.setCursor(c);
		}
  }

  public void mouseExited(java.awt.event.MouseEvent e)
  {
    if (label.owner.getCursorType() != Cursor.DEFAULT_CURSOR)
    {
    	java.awt.Cursor c = new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR);
    	label.setCursor(c);
		}
  }

   public void mousePressed(java.awt.event.MouseEvent e)
   {
	   	// Without an editor, a press does nothing.
	   	if(label.owner.appletEditor == null)
	   	{
				return;
			}

			if(!label.owner.appletEditor.isVisible())
			{
				label.owner.appletEditor.show();
			}
  		label.owner.appletEditor.toFront();

    	// A different text reloads the editor with this label's text, field and the owner's
    	// document base; the same text only rebinds the editor to this label instance.
    	if(!label.owner.appletEditor.get().equals(label.text))
    	{
	   		label.owner.appletEditor.set(label.text);
	   		label.owner.appletEditor.set(label.field);
	   		label.owner.appletEditor.set(label);
	   		label.owner.appletEditor.setPath(label.owner.documentBase);
    	}
    	else
    	{
				label.owner.appletEditor.set(label);
			}
    	label.owner.appletEditor.fullResetColors();
	}
	
	CursorHoverListener(PopupLabel dup)
	{
		label = dup;
	}
	
	private final PopupLabel label;

}
