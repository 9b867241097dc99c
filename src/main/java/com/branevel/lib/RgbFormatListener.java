/*
 * Switches the owner to its RGB format when the watched item changes, first converting any text in
 * the input field from the previous format. This is why format is assigned only after convert has
 * used the old value.
 */
package com.branevel.lib;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class RgbFormatListener implements ItemListener {

  private final ColorChooserDialog frame;

  public void itemStateChanged(ItemEvent e) {
  try {
    frame.lastText = null;
    if (frame.inputField == null) {
      frame.format = frame.rgbFormat;
      return;
    }
    String f = null;
    String s = frame.inputField.getText();
    if ((s != null) & !s.equals("")) {
      f = frame.convert(s, frame.format, frame.rgbFormat);
      if (f != null) {
        frame.inputField.setText(f);
      }
    }
    frame.format = frame.rgbFormat;
    if ((s != null) & !s.equals("")) {
      frame.resetColors();
    }
  } catch (Exception ex) { }
  }

  RgbFormatListener(ColorChooserDialog frame) {
    this.frame = frame;
  }

}
