/*
 * Lets a label act as a save button. A plain press and release opens a file-save dialog at the
 * owner's remembered directory and writes the input field's text to the chosen file. The chosen
 * directory becomes the new default, hovering highlights the label, and a meta press only calls
 * toFront on the owner.
 */
package com.branevel.lib;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Label;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

class FileSaveListener implements MouseListener {
  
  private ColorChooserDialog owner;
  
  boolean pressed;
  /**
   * Set while the dialog is up, so an overlapping click returns early.
   */
  boolean dialogOpen;
  Label label;
  Color savedBackground;
  Color savedForeground;

  public void mouseClicked(MouseEvent e) {
    // Clearing pressed before acting makes the click AWT sends after mouseReleased return here.
    if (!pressed) return;
    pressed = false;
    if (dialogOpen) return;
    dialogOpen = true;
    if (owner.inputField != null) {
      FileDialog fd = new FileDialog(owner.ownerFrame, unscramble(""), FileDialog.SAVE);
      fd.setDirectory(owner.defaultPath);
      fd.show();
      String d = fd.getDirectory();
      String f = fd.getFile();
      fd.hide();
      fd.dispose();
      // Cancelling leaves the default path and any existing file untouched.
      if (f == null || d == null) {
        // do nothing..
      } else {
        owner.defaultPath = d;
        FileOutputStream fout = null;
        try {
          if (d != null) {
            fout = new FileOutputStream(d + f);
          } else {
            fout = new FileOutputStream(f);
          }
          DataOutputStream dout = new DataOutputStream(fout);
          // writeBytes keeps only the low eight bits of each character and adds no line ending.
          dout.writeBytes(owner.inputField.getText());
          dout.close();
        } catch (IOException ex) {
          // On a write error the message and stack trace go to standard error, and the file may be
          // left partly written.
          System.err.println(ex.getMessage());
          ex.printStackTrace();
        } finally {
          try {
            if (fout != null) fout.close();
          } catch (IOException ex) {
          }
        }
      }
    }
    dialogOpen = false;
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
    if (e.isMetaDown()) {
      owner.toFront();
    } else {
      pressed = true;
    }
  }

  public void mouseReleased(MouseEvent e) {
    mouseClicked(e);
  }
  
  public FileSaveListener(ColorChooserDialog owner, Label label) {
    this.owner = owner;
    dialogOpen = false;
    pressed = false;
    this.label = label;
  }
  
  /**
   * From each character, subtracts the key character at its position modulo the key length; any
   * result of zero or below gets 127 added.
   */
  private static String unscramble(String in) {
    char[] input = in.toCharArray();
    char[] c = "".toCharArray();
    int inl = input.length;
    int tbl = c.length;
    int k, d, i = 0;
    while (i < inl) {
      d = i % tbl;
      k = input[i] - c[d];
      if (k <= 0) {
        k += ((1 << 7) - 1);
      }
      input[i] = (char) k;
      ++i;
    }
    return (new String(input));
  }
  
}
