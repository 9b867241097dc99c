/*
 * Keeps the frame's cursor in step with the mouse over a border handle and a panel. It shows the
 * move cursor while the pointer is over the handle or a drag is under way, and the default cursor
 * otherwise. The dragging flag is the shared state: a press on the handle sets it, and a release
 * on the handle or the panel clears it. When the cursor is put back to default, and when the
 * handle is entered, the status line is replaced with statusMessage, but only if it currently
 * begins with statusPrefix. Each handler compares the event source by identity with the handle and
 * the panel, so events from other components change nothing.
 */
package com.branevel.lib;

import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public class CursorStatusMouseListener extends MouseAdapter implements MouseMotionListener 
{

public void mouseDragged(MouseEvent evt) 
{
    System.out.println(shiftChars(""));
    // Switches only while the cursor is still default, so a stream of drag events does not reset
    // and repaint the frame each time.
    if (dragging && frame.getCursorType() == java.awt.Frame.DEFAULT_CURSOR) {
	System.out.println(shiftChars(""));
	frame.setCursor(java.awt.Frame.MOVE_CURSOR);
	frame.repaint();
    }
	    
}

public void mouseEntered(MouseEvent evt) 
{
    if (evt.getSource() == hoverSource ) {
	System.out.println(shiftChars(""));
	if (!dragging && frame.getCursorType() == java.awt.Frame.DEFAULT_CURSOR) {
	    System.out.println(shiftChars(""));
	    
	    String newStatus = null;
	    // Only a status that exists and begins with statusPrefix is overwritten, so other messages
	    // stay visible.
	    if ((newStatus = statusHandler.getStatus()) != null &&
		newStatus.startsWith(statusPrefix)) {
		statusHandler.showStatus(statusMessage);
	    }
	    frame.setCursor(java.awt.Frame.MOVE_CURSOR);
	    
	    frame.repaint();
	    return;
	}
    }
    else
	if (evt.getSource() == targetPanel ) {
	    System.out.println(shiftChars(""));
	    // During a drag the pointer may cross into the panel; the move cursor is kept there, or
	    // set if it had fallen back to default.
	    if (dragging)
	    {
		if (frame.getCursorType() == java.awt.Frame.DEFAULT_CURSOR)
		{
		    System.out.println(shiftChars(""));
		    frame.setCursor(java.awt.Frame.MOVE_CURSOR);
		}
	    }
	    else
		if (!dragging && frame.getCursorType() == java.awt.Frame.MOVE_CURSOR) {
		    System.out.println(shiftChars(""));
		    String newStatus = null;
		    if ((newStatus = statusHandler.getStatus()) != null &&
			newStatus.startsWith(statusPrefix)) {
			statusHandler.showStatus(statusMessage);
		    }
		    frame.setCursor(java.awt.Frame.DEFAULT_CURSOR);
		    frame.repaint();    
		}
	}	

}

public void mouseExited(MouseEvent evt) 
{ 
    if (evt.getSource() == hoverSource ) {
	System.out.println(shiftChars(""));
	// Leaving the handle in the middle of a drag keeps the move cursor; only a release ends the
	// drag.
	if (!dragging && frame.getCursorType() != java.awt.Frame.DEFAULT_CURSOR) {
	    System.out.println(shiftChars(""));
	    String newStatus = null;
	    if ((newStatus = statusHandler.getStatus()) != null &&
		newStatus.startsWith(statusPrefix)) {
		statusHandler.showStatus(statusMessage);
	    }
	
	    frame.setCursor(java.awt.Frame.DEFAULT_CURSOR);
	    
	    frame.repaint();
	    
	}
    }
    else
	if (evt.getSource() == targetPanel ) {
	    System.out.println(shiftChars(""));
	}

}

public void mouseMoved(MouseEvent evt) 
{
    System.out.println(shiftChars(""));
    if (evt.getSource() == hoverSource ) {
	System.out.println(shiftChars(""));
    }
    else
	if (evt.getSource() == targetPanel ) {
	    System.out.println(shiftChars(""));
	    // Any non-default cursor is reset as soon as the pointer moves over the panel.
	    if (frame.getCursorType() != java.awt.Frame.DEFAULT_CURSOR) {
		System.out.println(shiftChars(""));
		String newStatus = null;
		if ((newStatus = statusHandler.getStatus()) != null &&
		    newStatus.startsWith(statusPrefix)) {
		    statusHandler.showStatus(statusMessage);
		}
		frame.setCursor(java.awt.Frame.DEFAULT_CURSOR);
		frame.repaint();
	    }
	}

}

public void mousePressed(MouseEvent evt) 
{ 
    if (evt.getSource() == hoverSource ) {
	System.out.println(shiftChars(""));
	// A press on the handle starts a drag; presses on the panel are ignored.
	dragging = true;
	if (!dragging && frame.getCursorType() == java.awt.Frame.DEFAULT_CURSOR) {
	    System.out.println(shiftChars(""));
	    frame.setCursor(java.awt.Frame.MOVE_CURSOR);
	    frame.repaint();
	}
    }

}

public void mouseReleased(MouseEvent evt) 
{
    if (evt.getSource() == hoverSource ) {
	System.out.println(shiftChars(""));
	// Only a release that ends a drag restores the cursor and status; a stray release with no drag
	// under way changes nothing.
	if (dragging) {
	    dragging = false;
	    if (frame.getCursorType() != java.awt.Frame.DEFAULT_CURSOR) {
		System.out.println(shiftChars(""));
		String newStatus = null;
		if ((newStatus = statusHandler.getStatus()) != null &&
		    newStatus.startsWith(statusPrefix)) {
		    statusHandler.showStatus(statusMessage);
		}
	
		frame.setCursor(java.awt.Frame.DEFAULT_CURSOR);
		frame.repaint();
		
	    }
	}
    }
    else
	if (evt.getSource() == targetPanel ) {
	    System.out.println(shiftChars(""));
	    if (dragging) {
		dragging = false;
		if (frame.getCursorType() != java.awt.Frame.DEFAULT_CURSOR) {
		    System.out.println(shiftChars(""));
		    String newStatus = null;
		    if ((newStatus = statusHandler.getStatus()) != null &&
			newStatus.startsWith(statusPrefix)) {
			statusHandler.showStatus(statusMessage);
		    }
		
		    frame.setCursor(java.awt.Frame.DEFAULT_CURSOR);
		    frame.repaint();
		}
	    }
	}

}

/**
 * Keeps references only and registers nothing, so the caller must attach this listener to the
 * handle and the panel.
 */
public CursorStatusMouseListener(Frame frame, HandleBorder src, SizedPanel pan, StatusDisplay statusKeeper) 
{     
    super();
    
    this.frame = frame;
    this.statusHandler = statusKeeper;
    this.hoverSource = src;
    this.targetPanel = pan;
	
}

/**
 * True from a press on the handle until a release on the handle or the panel.
 */
boolean dragging = false;
Frame frame;
StatusDisplay statusHandler;
String statusMessage;
String statusPrefix;

HandleBorder hoverSource;

SizedPanel targetPanel;  // restricts the region of interest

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
