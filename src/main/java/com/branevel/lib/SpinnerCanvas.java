/*
 * Animates a sequence of numbered frame images. loadImage fetches files named from the prefix and
 * frame number and waits for all of them. move advances to the next frame and paints it at once,
 * and reset goes back to the first frame. Each frame is scaled into the canvas minus insetX and
 * insetY on each side. loadImage fills the array slots that paint draws from.
 */
package com.branevel.lib;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

public class SpinnerCanvas extends Canvas {
	
public SpinnerCanvas(String imageprefix, int numframes, int offsetx, int offsety)
{ 
	super();
	 
	imagePrefix = imageprefix;     
	
	insetX = offsetx;
	insetY = offsety;	
	frames = new Image[numframes];  

	frameCount = numframes;

}

public void loadImage()
{
    tracker = new MediaTracker(this);
    for (int i = 1; i <= frameCount; i++)
    {
	String fullName = imagePrefix + ((i<10)?"":"") + i + shiftChars("");
	Image image = Toolkit.getDefaultToolkit().getImage(fullName);  
	// Frame numbers start at 1 while array indexes start at 0, hence i-1.
	frames[i-1] = image;
	// Each image is tracked under its own ID at the canvas's inner size, so waitForAll loads them
	// scaled for that area.
	tracker.addImage(image, i, (size().width - insetX*2), (size().height - insetY*2));
    }	

    // If the wait fails or is interrupted, the method just returns. Frames still loading are drawn
    // as they arrive, because paint passes the canvas as image observer.
    try { tracker.waitForAll(); }
    catch (Exception e) {     
		return;	
    }
}

public void move() {
	currentFrame++;
	
	// Wraps after the last frame: with 8 frames, index 7 advances to 8 and becomes 0.
	if (currentFrame == frameCount) { currentFrame = 0; }
	// Paints directly rather than through repaint, so each step shows at once. Before the canvas
	// is displayable getGraphics gives null, and the step then only advances the index.
	Graphics g = getGraphics();
	if (g != null)
	{
		paint(g);
		g.dispose();
	}
}

public void paint(Graphics g) {
	// A negative index or an empty frame set fills with the background instead of indexing the
	// array.
	if ( currentFrame < 0 || frameCount <= 0 ) {     g.setColor(getBackground());     	g.fillRect(0, 0, size().width, size().height); }
	else {
	// Clearing at frame 0 wipes leftovers from the previous cycle, since later frames draw over
	// what is already there.
	if (currentFrame == 0)     {     
		g.clearRect(0, 0, size().width, size().height);	
	}	
	g.drawImage(frames[currentFrame], insetX, insetY, (size().width - (insetX * 2)), (size().height - (insetY * 2)), this);
    }
}

public void reset()
{
    currentFrame = 0;
    Graphics g = getGraphics();
    if (g != null)
    {
	g.clearRect(0, 0, size().width, size().height);
	paint(g);
	g.dispose();
    }
}

/**
 * Skips the default clear-then-paint, so frames do not flicker; paint clears only at frame 0.
 */
public void update(Graphics g) { paint(g);    }

private String imagePrefix;
private Image[] frames;
private int frameCount;
private int insetX;
private int insetY;
private int currentFrame;
private MediaTracker tracker;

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
