/*
 * Lets a label act as a load button. A plain press and release opens a file-open dialog at the
 * owner's remembered directory, reads the chosen file line by line and puts the joined text into
 * the owner's input field. The chosen directory becomes the owner's new default, and hovering
 * highlights the label and calls toFront on the owner.
 */
package com.branevel.lib;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Label;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

class FileLoadListener implements MouseListener {

  private ColorChooserDialog owner;

  boolean pressed;
  /**
   * Set while the dialog is up, so a click that arrives before it closes returns without opening a
   * second dialog.
   */
  boolean dialogOpen;
  Label label;
  Color savedBackground;
  Color savedForeground;
  
  public FileLoadListener(ColorChooserDialog owner, Label label) {
    this.owner = owner;
    dialogOpen = false;
    pressed = false;
    this.label = label;
  }
  
  public void mouseClicked(MouseEvent e) {
    // A release without a matching non-meta press does nothing. Clearing pressed first makes the
    // click AWT sends after mouseReleased return here instead of acting twice.
    if (!pressed) return;
    pressed = false;
    if (dialogOpen) return;
    dialogOpen = true;
    if (owner.inputField != null) {
      FileDialog fd = new FileDialog(owner.ownerFrame, unscramble(""), FileDialog.LOAD);
      fd.setDirectory(owner.defaultPath);
      fd.show();
      String d = fd.getDirectory();
      String f = fd.getFile();
      fd.hide();
      fd.dispose();
      // A cancelled dialog gives a null file name, which leaves the field and the default path
      // unchanged.
      if (f == null || d == null) {
        // do nothing..
      } else {
        owner.defaultPath = d;
        FileInputStream fin = null;
        try {
          if (d != null) {
            fin = new FileInputStream(d + f);
          } else {
            fin = new FileInputStream(f);
          }
          DataInputStream din = new DataInputStream(fin);
          String line = null;
          String text = null;
          // Lines are joined with the owner's line separator and get no trailing separator; an
          // empty file leaves text null.
          while ((line = din.readLine()) != null) {
            if (text == null) {
              text = line;
            } else {
              text = text + ColorChooserDialog.lineSeparator + line;
            }
          }
          din.close();
          owner.inputField.setText(text);
        } catch (IOException ex) {
          // On a read error the message and stack trace go to standard error, and the field keeps
          // its old text.
          System.err.println(ex.getMessage());
          ex.printStackTrace();
        } finally {
          try {
            if (fin != null) fin.close();
          } catch (IOException ex) {
          }
          // Runs even after a failed read.
          owner.resetColors();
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
 
  /**
   * From each character, subtracts the key character at the same position modulo the key length;
   * any result of zero or below gets 127 added.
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
