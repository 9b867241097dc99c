/*
 * A panel that prefers the width of the given scroll pane's visible viewport and keeps its current
 * height. Of the constructor's arguments, only the scroll pane is kept.
 */
package com.branevel.lib;

import java.awt.Dimension;
import java.awt.Panel;
import java.awt.ScrollPane;

public class ScrollViewportPanel extends Panel {

	
	public Dimension preferredSize() 
	{
		return new Dimension(scrollPane.getViewportSize().width, size().height);	
		}
	
	public ScrollViewportPanel(int xgap, int ygap, int align, int hgap, ScrollPane scroller) {
	this.scrollPane = scroller;     
	 }     

	ScrollPane scrollPane;
}
