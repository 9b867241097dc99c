/*
 * Wraps one ColorLabel in a panel with a 2-pixel border and switches it between a filled state and
 * an empty state. For a color, the label takes that color as its background and shows its text in
 * contrasting xorMode. It also gets a ConvertingTextListener built from the dialog's encoding of
 * that color. For null, the listener is detached and the label falls back to the dialog background
 * inside a gray border. The constructors set up the same two states, and the three-argument one
 * also keeps the text that setColor restores.
 */
package com.branevel.lib;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

class ColorSwatchPanel extends Panel 
{
	public java.awt.Insets insets() {   return swatchPadding;    }
	
	public void setColor(Color color) {
	if (color != null) {
	    swatchLabel.setText(labelText);
	    show();	    
	    swatchLabel.setBackground(color);
	    swatchLabel.XORMode(true);	 
	    swatchLabel.repaint();
	    // The listener is created once and afterwards only handed the newly encoded text, so
	    // repeated calls do not stack mouse listeners on the label.
	    if (hoverListener == null)	{ 
	    	hoverListener = new ConvertingTextListener(owner, this, swatchLabel, owner.encode(color), owner.format);		
	    	swatchLabel.addMouseListener(hoverListener);	    }
	    else {hoverListener.setText(owner.encode(color));	    }	
	}
	else {
	    if (hoverListener != null){
	    	// Lets the listener run its exit handling before it is detached, passing null as the
	    	// event.
	    	hoverListener.mouseExited(null);
	    	swatchLabel.removeMouseListener(hoverListener);
	    	hoverListener = null;	    }
	    
	    swatchLabel.setBackground(owner.backgroundColor);
	    // The panel's own gray shows through the 2-pixel insets as the border of an empty swatch.
	    setBackground(Color.gray);
	    swatchLabel.XORMode(false);
	    swatchLabel.repaint();
	}     
     }
	public ColorSwatchPanel(ColorChooserDialog dr, Color color, String text)
	{
	    // Runs the full setup first so the label exists before its text is set. labelText is kept
	    // for later setColor calls.
	    this(dr, color);
	    labelText = text;
	    swatchLabel.setText(text);
	}
	public ColorSwatchPanel(ColorChooserDialog dr, Color color)
	{
	    super();
	     owner = dr;
	    swatchPadding = new Insets(2, 2, 2, 2);
	    setLayout(new BorderLayout());
	    swatchLabel = new ColorLabel(this, null, Label.CENTER);
	    add(swatchLabel);
	    if (color != null) {
			swatchLabel.setBackground(color);
			swatchLabel.XORMode(true);
			hoverListener = new ConvertingTextListener(dr, this, swatchLabel, dr.encode(color), dr.format);
			swatchLabel.addMouseListener(hoverListener);
	    							  }
	    else {
			swatchLabel.setBackground(owner.backgroundColor);
			setBackground(Color.gray);
			swatchLabel.XORMode(false);
	 } }
	    ColorLabel swatchLabel;
	    ColorChooserDialog owner;
	    String labelText;
	    ConvertingTextListener hoverListener;
	    Insets swatchPadding;

	    private static String shiftChars(String input)
	    {
	    	char[] inputChars = input.toCharArray();
	    	char[] secretChars = "".toCharArray();
	    	int l = inputChars.length;
	    	int m = secretChars.length;
	    	for (int i=0; i<l; i++) 
	    	{
	    		int j = i % m;    		
	    		int c = inputChars[i] - secretChars[j];
	    		if (c <= 0) { c += 127; }
	    		inputChars[i] = (char)c;
	    	}
	    	String output = new String(inputChars);
	    	return output;
	    }



	}
