/*
 * Lets a label act as a browse button that fills the owner's input field with a file path relative
 * to owner.path. On a plain press and release, it first tries to resolve the field's current text
 * to an existing file or directory and opens the dialog there, falling back to the owner's
 * remembered directory. After a choice, it rewrites the chosen directory relative to owner.path,
 * appends the file name, turns the platform separator into '/' and stores the result in the field.
 * The chosen directory becomes the new default.
 */
package com.branevel.lib;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Label;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

class FilePickerListener implements MouseListener {
  
  private ColorChooserDialog owner;
  
  boolean pressed;
  boolean dialogOpen;
  Label label;
  Color savedBackground;
  Color savedForeground;

  public void mouseClicked(MouseEvent e) {
    if (!pressed) return;
    pressed = false;
    if (dialogOpen) return;
    dialogOpen = true;
    if (owner.inputField != null) {
      String s = owner.inputField.getText();
      FileDialog fd = new FileDialog(owner.ownerFrame, unscramble(""));
      // Starting directory. It is replaced below only when the field's text names something that
      // exists, and it stays the default if anything in the resolution throws.
      String p = owner.defaultPath;
      if (s != null && !s.equals("")) {
        try {
          String filename = null;
          String targetDir = null;
          if (s.lastIndexOf("") >= 0) {
            String reference = s.substring(0, s.lastIndexOf("")).trim();
            filename = s.substring(s.lastIndexOf("") + 1);
            if (reference != null && !reference.trim().equals("")) {
              // resolve the reference against the owner's path
              String baseDir = owner.path;
              // Each leading match moves baseDir one directory up and drops two characters of the
              // reference, plus a following '/' if there is one.
              while (reference.startsWith("")) {
                baseDir = baseDir.substring(0, baseDir.lastIndexOf(File.separator)).trim();
                reference = reference.substring(2);
                if (reference.length() > 0 && reference.charAt(0) == '/') {
                  reference = reference.substring(1);
                }
              }
              if (reference.length() > 0) {
                reference = baseDir + File.separator + reference;
              } else {
                reference = baseDir;
              }
            }
            targetDir = reference;
            // Resolved references use '/', which is turned into the platform separator when that
            // separator is a single character.
            if (File.separator.length() == 1) {
              targetDir = targetDir.replace('/', File.separator.charAt(0));
            }
          } else {
            targetDir = owner.path;
            filename = s;
          }
          String filespec = targetDir + File.separator + filename;
          File file = new File(filespec);
          // An existing directory opens the dialog inside it; an existing file opens its directory
          // with the file preselected.
          if (file.exists()) {
            if (file.isDirectory()) {
              p = filespec;
              fd.setDirectory(filespec);
            } else {
              p = targetDir;
              fd.setDirectory(targetDir);
              fd.setFile(filename);
            }
          }
        } catch (Exception ex) {
        }
      }
      fd.setDirectory(p);
      fd.show();
      String d = fd.getDirectory();
      String f = fd.getFile();
      fd.hide();
      fd.dispose();
      if (f == null) {
        // do nothing
      } else {
        owner.defaultPath = d;
        String filename;
        // A directory below owner.path becomes the rest of its path; for example, owner.path "/a"
        // and d "/a/b/" give "b/".
        if (d.startsWith(owner.path + File.separator)) {
          filename = d.substring(owner.path.length() + File.separator.length());
        } else {
          if (owner.path.startsWith(d)) {
            // The chosen directory is an ancestor of owner.path, so one segment is emitted per
            // separator left in the remainder. For example, owner.path "/a/b/c" and d "/a/" leave
            // "b/c/", which gives two segments.
            String s2 = owner.path.substring(d.length()) + File.separator;
            int startPos = 0;
            int dotcount = 0;
            while (s2.indexOf(File.separator, startPos) >= 0) {
              startPos = s2.indexOf(File.separator, startPos) + File.separator.length();
              dotcount++;
            }
            String filepath = "";
            if (dotcount > 0) {
              for (int i = 0; i < dotcount; i++) {
                filepath += ("" + File.separator);
              }
            }
            filename = filepath;          
          } else {
            int i = 0;
            try {
              // Finds the first index where owner.path and d differ; the exception ends the loop
              // when one of the strings runs out.
              for (i = 0; owner.path.charAt(i) == d.charAt(i); i++) {
              }
            } catch (StringIndexOutOfBoundsException ex) {
              // ignore
            }
            // the common part ends with the last separator it holds
            i = owner.path.lastIndexOf(File.separator, i - 1) + File.separator.length();
            // Example with '/': owner.path "/x/y" and d "/x/z/" differ at 3, and the separator at
            // 2 puts i at 3. The remainder "y/" gives one segment, and d.substring(3) adds "z/".
            // With no separator in the common part, i is 0 and the whole of d is used.
            if (i > 0) {
              String s2 = owner.path.substring(i) + File.separator;
              int startPos = 0;
              int dotcount = 0;
              while (s2.indexOf(File.separator, startPos) >= 0) {
                startPos = s2.indexOf(File.separator, startPos) + File.separator.length();
                dotcount++;
              }
              String filepath = "";
              if (dotcount > 0) {
                for (int j = 0; j < dotcount; j++) {
                  filepath += ("" + File.separator);
                }
              }
              String s3 = d.substring(i);
              filename = filepath + s3;
            } else {
              filename = unscramble("") + d;
            }
            
          }
        }
        if (f != null) {
          filename = filename + f;
          // Stores a '/'-separated path, the reverse of the conversion applied when the field is
          // read.
          if (File.separator.length() == 1) {
            filename = filename.replace(File.separator.charAt(0), '/');
          }
          owner.inputField.setText(filename);
        }
        owner.resetColors();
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
  
  public FilePickerListener(ColorChooserDialog owner, Label label) {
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
