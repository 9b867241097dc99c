/*
 * Draws a swatch label whose height follows the owning dialog's rowHeight. Its text is normally
 * painted in its own background color, so it stays hidden. When xorMode is on, paint switches the
 * text to whichever of black or white is farther from the background, so the text shows.
 */
package com.branevel.lib;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Label;

class ColorLabel extends Label {

	/**
	 * Sums the absolute red, green and blue differences, so the result runs from 0 for equal
	 * colors up to 765 for black against white.
	 */
	public int diffColors(Color c1, Color c2) 
	{   
	return ( Math.abs(c1.getRed() - c2.getRed()) +	
				Math.abs(c1.getGreen() - c2.getGreen()) +
				Math.abs(c1.getBlue() - c2.getBlue()) );

    }

    public Dimension getPreferredSize() 
    {
		return new Dimension(10, parentSwatch.owner.rowHeight);
    }

    public void paint(Graphics g) 
    {
	if (getText() != null)		
	    { if (xorMode) { setForeground(reverseColor(getBackground()));    }    else    { setForeground(getBackground());   }   } 
	super.paint(g);
    }

    public Color reverseColor(Color rgb) 
    {
	// For pure red (255,0,0) the distance to black is 255 and to white is 510, so white is
	// returned as the farther, more contrasting color.
	if (diffColors(rgb, Color.black) > diffColors(rgb, Color.white))
	    return Color.black;
	else
	    return Color.white;
    }

    public synchronized void setText(String str) 
    {
	super.setText(str);
	// Text set here starts in the dialog background color. Paint then recolors it from the label's
	// own background.
	setForeground(parentSwatch.owner.backgroundColor);
    }

    public void update(Graphics g) { paint(g); }

    public void XORMode(boolean turnOnOff) {
    	xorMode = turnOnOff;}

    public ColorLabel(ColorSwatchPanel parent, String text, int justify)
    {
	super(text, justify);
	
	parentSwatch = parent;     
	xorMode = false;
	setForeground(parentSwatch.owner.backgroundColor);	
    }

    private ColorSwatchPanel parentSwatch; 
    boolean xorMode;

}
