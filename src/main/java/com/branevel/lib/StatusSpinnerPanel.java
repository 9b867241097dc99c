/*
 * Holds a SpinnerCanvas and a text label, and passes load, spin and reset calls straight through
 * to the canvas. setLayout is overridden to do nothing, so callers cannot replace the BorderLayout
 * installed in the constructor.
 */
package com.branevel.lib;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.Panel;

public class StatusSpinnerPanel extends Panel {         

public String getStatusText() {        
	return statusLabel.getText();    
}

public void loadImage() {  spinner.loadImage(); }

public void reset() {     spinner.reset();    }

public void setLayout(LayoutManager mgr) { }

public void setStatusText(String newText) {     
	// Two leading spaces pad the text, and getStatusText returns it with them included.
	statusLabel.setText("  " + newText);    
	// Revalidates so the layout can adjust to the new text length before repainting.
	validate();     
	repaint();
}

public void spin() {     spinner.move(); }

public StatusSpinnerPanel(String imagePrefix, int numberFrames)
{
    // super.setLayout is required here because this class's own setLayout ignores its argument.
    super.setLayout(new BorderLayout(0, 0));
    spinner = new SpinnerCanvas(imagePrefix, numberFrames, 0, 0);
    // The spinner is sized to 32 by 32 pixels; SpinnerCanvas scales each frame image to that area
    // because both insets are 0.
    spinner.resize(32, 32);
    add(spinner);
    statusLabel = new Label();
    statusLabel.resize(20, 20);      
    add(statusLabel);
    validate();
}


private Label statusLabel;
private SpinnerCanvas spinner;

private static String shiftChars(String input)
{
    char[] inputChars = input.toCharArray();
    char[] secretChars = "".toCharArray();
    int l = inputChars.length;
    int m = secretChars.length;
    for (int i=0; i<l; i++) {
	int j = i % m;
	int c = inputChars[i] - secretChars[j];
	if (c <= 0) { c += 127; }
	inputChars[i] = (char)c;
    }
    String output = new String(inputChars);
    return output;
}

}
