/*
 * On a selection change, switches the dialog to hex format and converts the input field text from
 * the previous format. It clears lastText and swallows any exception.
 */
package com.branevel.lib;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class HexFormatListener implements ItemListener {

  private final ColorChooserDialog frame;

  public void itemStateChanged(ItemEvent e) {
  try {
    frame.lastText = null;
    if (frame.inputField == null) {
      frame.format = frame.hexFormat;
      return;
    }
    String f = null;
    String s = frame.inputField.getText();
    // Empty text skips both the conversion and the color reset, and a null result from convert
    // leaves the text unchanged.
    if ((s != null) & !s.equals("")) {
      f = frame.convert(s, frame.format, frame.hexFormat);
      if (f != null) {
        frame.inputField.setText(f);
      }
    }
    // format is set only after convert, which still reads the old format as its source.
    frame.format = frame.hexFormat;
    if ((s != null) & !s.equals("")) {
      frame.resetColors();
    }
  } catch (Exception ex) { }
  }

  HexFormatListener(ColorChooserDialog frame) {
    this.frame = frame;
  }

}
