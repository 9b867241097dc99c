/*
 * Makes a label a preset entry. Hovering highlights it and calls toFront on the owner, and a plain
 * press and release writes its fixed text into the owner's input field unchanged, then resets the
 * owner's colors.
 */
package com.branevel.lib;

import java.awt.Color;
import java.awt.Label;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

class TextSetListener implements MouseListener {
  
  private ColorChooserDialog owner;
  
  boolean pressed;
  Label label;
  Color savedBackground;
  Color savedForeground;
  String text;
  
  public TextSetListener(ColorChooserDialog owner, Label label, String text) {
    this.owner = owner;
    pressed = false;
    this.label = label;
    this.text = text;
  }
  
  public void mouseClicked(MouseEvent e) {
    // pressed is cleared only after acting, so the click AWT sends after mouseReleased finds it
    // false and does nothing.
    if (pressed && owner.inputField != null) {
      owner.inputField.setText(text);
      owner.resetColors();
      pressed = false;
    }
  }

  public void mouseEntered(MouseEvent e) {
    pressed = false;
    owner.toFront();
    if (owner.inputField != null) {
      savedBackground = label.getBackground();
      savedForeground = label.getForeground();
      label.setBackground(owner.highlightColor);
      label.setForeground(owner.textBackground);
      owner.resetColors();
    }
  }

  public void mouseExited(MouseEvent e) {
    pressed = false;
    if (savedBackground != null) {
      label.setBackground(savedBackground);
      label.setForeground(savedForeground);
    }
  }

  public void mousePressed(MouseEvent e) {
    // A meta press, which AWT reports for the right button, only raises the dialog and never arms
    // the click.
    if (e.isMetaDown()) {
      owner.toFront();
    } else {
      pressed = true;
    }
  }

  public void mouseReleased(MouseEvent e) {
    mouseClicked(e);
  }
  
}
