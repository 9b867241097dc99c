/*
 * A clickable entry of the color chooser: hovering highlights its panel, and a plain press then
 * release writes the entry's text into the owner's input field in the owner's current format. The
 * text is stored with the unit it is in and converted only at click time, and the converted result
 * replaces the stored text.
 */
package com.branevel.lib;

import java.awt.Color;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class ConvertingTextListener implements MouseListener {
  
  private ColorChooserDialog owner;
  
  /**
   * Set by a non-meta press and cleared on enter, on exit and after acting. When AWT sends its
   * click after mouseReleased has already called mouseClicked, that click finds this false and
   * does nothing.
   */
  boolean pressed;
  Label label;
  Panel panel;
  Color savedBackground;
  Color savedForeground;
  Color savedLabelForeground;
  String text;
  int unitIndex;
    
  public ConvertingTextListener(ColorChooserDialog owner,
                                Panel panel, Label label, String text, int unitIndex) {
    this(owner, panel, text, unitIndex);
    this.label = label;
  }
  
  public ConvertingTextListener(ColorChooserDialog owner,
                                Panel panel, String text, int unitIndex) {
    this.owner = owner;
    pressed = false;
    this.panel = panel;
    this.text = text;
    this.unitIndex = unitIndex;
  }
  
  public void mouseClicked(MouseEvent e) {
    if (pressed && owner.inputField != null) {
      // Conversion runs only when the stored unit differs from owner.format. Because the result is
      // kept, repeated clicks in one format convert only once.
      if (unitIndex != owner.format) {
        text = owner.convert(text, unitIndex, owner.format);
        unitIndex = owner.format;
      }
      owner.inputField.setText(text);
      owner.resetColors();
      pressed = false;
    }
  }
  
  public void mouseEntered(MouseEvent e) {
    pressed = false;
    owner.toFront();
    if (owner.inputField != null) {
      savedBackground = panel.getBackground();
      savedForeground = panel.getForeground();
      savedLabelForeground = label.getForeground();
      panel.setBackground(owner.highlightColor);
      panel.setForeground(owner.textBackground);
      owner.resetColors();
    }
  }
    
  public void mouseExited(MouseEvent e) {
    pressed = false;
    if (savedBackground != null) {
      panel.setBackground(savedBackground);
      panel.setForeground(savedForeground);
    }
  }
  
  public void mousePressed(MouseEvent e) {
    if (e.isMetaDown()) {
      owner.toFront();
    } else {
      pressed = true;
    }
  }
    
  public void mouseReleased(MouseEvent e) {
    mouseClicked(e);
  }

  /**
   * Tags the new text with the current format, so it is shown as given until the format changes.
   */
  public void setText(String text) {
    this.unitIndex = owner.format;
    this.text = text;
  }
  
}
