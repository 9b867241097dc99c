/*
 * An image-button panel whose insets are the Insets object passed to the constructor, kept by
 * reference, so later changes to that object change the padding.
 */
package com.branevel.lib;

import gjt.ImageButtonPanel;
import gjt.Orientation;

import java.awt.Insets;

public class PaddedButtonPanel extends ImageButtonPanel 
{

	Insets padding;

	public Insets getInsets() {     return padding;     }

	public PaddedButtonPanel(Orientation thisorientation, Orientation othersorientation, Orientation thiscenteralignment, int max, Insets p) 
	{
	super(thisorientation, othersorientation, thiscenteralignment, max);   

	padding = p;
	 
    }     

}
