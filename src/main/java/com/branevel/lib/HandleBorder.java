/*
 * Draws a gray rectangular border around a component and can report which of its edges the pointer
 * is near. The event path tags mouse down and mouse move events with the names of the edges hit.
 * It passes them to a StatusDisplay target and then to the base border class.
 */
package com.branevel.lib;

import gjt.Border;
import gjt.DrawnRectangle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;

public class HandleBorder extends Border {

private StatusDisplay target;

/**
 * Creates the drawn rectangle on first use and reuses it afterwards.
 */
protected DrawnRectangle border() {
    if (border == null)
        border = new DrawnRectangle(borderMe, thickness);
    return border;
}
/**
 * Marks which edges of the border the mouse is over and passes the event on to the target.
 */
public boolean handleEvent_bak(Event event) {
    if (event.id != Event.MOUSE_DOWN && event.id != Event.MOUSE_MOVE) {
        return false;
    }
    Dimension d = size();
    // The inner rectangle starts after the gap plus the line thickness. For example, a 100 by 60
    // component with gap 2 and thickness 3 gives leftX and topY of 5, a width of 89 and a height
    // of 49.
    int topY = gap + thickness;
    int leftX = gap + thickness;
    int width = d.width - gap - thickness - gap - thickness - 1;
    int height = d.height - 1 - topY - gap - thickness;
    int hitCount = 0;
    // An edge counts as hit up to 4 pixels outside it, and the array has room for two edge names.
    event.arg = new String[2];
    // top
    if (event.x >= leftX - 4 && event.x <= leftX + width + 4
        && event.y >= topY - 4 && event.y <= topY) {
        ((String[])event.arg)[hitCount++] = decode("");
    }
    // bottom
    if (event.x >= leftX - 4 && event.x <= leftX + width + 4
        && event.y >= topY + height && event.y <= topY + height + 4) {
        ((String[])event.arg)[hitCount++] = decode("");
    }
    // left
    if (event.y >= topY - 4 && event.y <= topY + height + 4
        && event.x >= leftX - 4 && event.x <= leftX) {
        ((String[])event.arg)[hitCount++] = decode("");
    }
    // right
    if (event.y >= topY - 4 && event.y <= topY + height + 4
        && event.x >= leftX + width && event.x <= leftX + width + 4) {
        ((String[])event.arg)[hitCount++] = decode("");
    }

    // When no edge is hit, arg is set to null rather than left as an empty array.
    if (hitCount == 0) {
        event.arg = null;
    }
    if (target != null) target.handleEvent(event);
    return super.handleEvent(event);
}
public void reshape(int x, int y, int w, int h) {
    super.reshape(x, y, w, h);
}
public void setAdapter(CursorStatusMouseListener adapt) {
    
}
public void setBounds(int x, int y, int w, int h) {
    // Routes the newer bounds call through reshape so that both resize paths behave alike.
    super.reshape(x, y, w, h);
}
public HandleBorder(StatusDisplay trg, Component parent, int gap, int thickness) {
    super(parent, gap, thickness);
    setLineColor(Color.gray);
    target = trg;
}
 private static String decode(String s) {
    char[] codes = s.toCharArray();
    char[] key = "".toCharArray();
    int length = codes.length;
    int keyLength = key.length;
    for (int i = 0 ; i < length; i++) {
        int idx = i % keyLength;
        int val = (int)codes[i] - (int)key[idx];
        if (val <= 0)
            val += 127;
        codes[i] = (char)val;
    }
    return new String(codes);
 }
}
