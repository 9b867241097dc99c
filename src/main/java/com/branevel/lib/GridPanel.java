/*
 * Paints a grid of lines spaced cellWidth by cellHeight, starting at originX and originY, in a
 * much lighter shade of the background. It draws into an offscreen image and copies that in one
 * step to avoid flicker. A new image is created on each paint.
 */
package com.branevel.lib;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;

public class GridPanel extends Panel
{
  
    public void paint(Graphics g) 
    {
	Dimension dim = size();  
	Image offscreenImage = createImage(dim.width, dim.height);   
	Graphics offscreenGC = offscreenImage.getGraphics(); 
	Color col = getBackground().brighter().brighter().brighter(); 
	offscreenGC.setColor(col);  
	insets();   
	int w = dim.width; 
	// Subtracting 4 keeps the bottom grid line clear of the lower edge.
	int h = dim.height - 1 - 3;  
	int spaceX = cellWidth;
	int spaceY = cellHeight;
	// Rounds the extent down to whole cells: a width of 103 with spacing 5 gives 20 cells, so
	// lines run from originX to originX+100. Both spacings are divisors and must be positive.
	int maxX = (originX + ((w / spaceX) * spaceX));    
	int maxY = (originY + ((h / spaceY) * spaceY));
 	for(int y = originY; y <= maxY; y += spaceY) 
   	{     
	    offscreenGC.drawLine(originX, y, maxX, y);  
	 }
 	for(int x = originX; x <= maxX; x += spaceX)     
   	{	     
		offscreenGC.drawLine(x, originY, x, maxY);   
	 } 
 	g.drawImage(offscreenImage, 0, 0, null);    
	offscreenGC.dispose();
	}
    public void uupdate(Graphics g)   {	this.paint(g);   }
   
    public GridPanel(int vertSpacing, int horzSpacing, int beginY, int beginX) 
    {
	super();    
	 cellHeight = vertSpacing;    
	 cellWidth = horzSpacing;     
	 originY = beginY;    
	 originX = beginX;
    }
    
    
    int cellWidth = 5;    
    int cellHeight = 5;   
    int originX;     
    int originY; 

    
    
}
