/*
 * An AWT dialog that lists applet names and passes the user's pick to an AppletReceiver. The list
 * is filled once from the choices vector in the constructor. While the user browses, handleEvent
 * reports each new selection at once; Enter or a list action reports the selection and also hides
 * the dialog. onWindowClosing reports null, the buttons hand the dialog to their listener classes,
 * and show centres the dialog over its parent.
 */
package com.branevel.lib;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class AppletSelectDialog extends Dialog {
  boolean initialized = false;
  String title;
  AppletReceiver appletSelector;

  Panel footerPanel;
  Label messageLabel;

  Panel buttonPanel;
  Button startButton;
  Button cancelButton;
  List appletList;

  /**
   * Grows the size captured before peer creation by the frame insets, and shifts each child by the
   * top-left inset so that content placed in inner coordinates clears the border. The initialized
   * flag makes later calls only create the peer.
   */
  public void addNotify_bak() {
    Dimension size = getSize();
    super.addNotify();
    if (initialized) return;
    setSize(insets().left + insets().right + size.width,insets().top + insets().bottom + size.height);

    Component components[] = getComponents();
    for (int i = 0; i < components.length; i++ ) {
      Point p = components[i].getLocation();
      p.translate(insets().left,insets().top);
      components[i].setLocation(p);
    }
    initialized = true;
  }

  /**
   * Passing null tells the receiver that the dialog closed without a choice.
   */
  void onWindowClosing (WindowEvent e) {
    appletSelector.setApplet(null);
    hide();
  }

  public boolean handleEvent(Event e) {
    // Arrow and page keys move the selection by hand, and page keys jump five rows, clamped to the
    // ends. With 12 items at index 9, PGDN gives min(14, 11) = 11; PGUP from index 3 gives max(-2,
    // 0) = 0. With nothing selected (index -1), UP does nothing and DOWN selects row 0.
    if (e.target == appletList && e.id == Event.KEY_ACTION) {
        if(e.key == e.UP) {
            int index = appletList.getSelectedIndex();
            if(index > 0) {
                appletList.select(index - 1);
            }
        }
        else if(e.key == e.DOWN) {
            int index = appletList.getSelectedIndex();
            if(index < appletList.countItems() - 1) {
                appletList.select(index + 1);
            }
        }
        else if(e.key == e.PGDN) {
            int index = appletList.getSelectedIndex();
            int end = appletList.countItems();
            if(index < end - 1) {
                int dest = (index + 5 < end - 1) ? index + 5 : end - 1;
                appletList.select(dest);
            }
        }
        else if(e.key == e.PGUP) {
            int index = appletList.getSelectedIndex();
            appletList.getRows();
            int dest = (index - 5) > 0 ? index - 5 : 0;
            appletList.select(dest);
        }
    }
    // Every key action returns here after the moves above, so the check below only sees KEY_PRESS
    // Enter and ACTION_EVENT. The receiver gets getSelectedItem, which is null when no row is
    // selected.
    if (e.target == appletList && (e.id == Event.MOUSE_UP || e.id == Event.KEY_ACTION)) {
      appletSelector.setApplet(appletList.getSelectedItem());
      return true;
    }
    if (e.target == appletList && (e.id == Event.KEY_PRESS && e.key == Event.ENTER || e.id == Event.ACTION_EVENT)) {
      appletSelector.setApplet(appletList.getSelectedItem());
      hide();
      return true;
    }
    return super.handleEvent(e);
  }

  /**
   * Centres on the parent: for a parent at x=100, width 800, and a dialog 200 wide, x = 100 + (800
   * - 200) / 2 = 400. It relies on pack having set the dialog's size.
   */
  public synchronized void show() {
    Rectangle bounds = getParent().bounds();
    Rectangle abounds = bounds();

    move(bounds.x + (bounds.width - abounds.width) / 2,bounds.y + (bounds.height - abounds.height)/2);
    super.show();
  }

    public AppletSelectDialog(Frame parent,String title,boolean modal, Vector choices, AppletReceiver rec) {
    // The title is set after the delegated constructor, which sets its own title at the end, so
    // the caller's title takes effect.
    this(parent,modal,choices,rec);
    setTitle(title);
  }

  public AppletSelectDialog(Frame parent,boolean modal, Vector choices, AppletReceiver rec) {
    super(parent,modal);

            setResizable(false);
            setBackground(FileChooserDialog.backgroundColor);

            appletSelector = rec;

    setLayout(new BorderLayout(0,0));
    appletList = new List(0,false);
    appletList.setBackground(Color.white);

    for (int i = 0, n = choices.size(); i < n; i++) {
      appletList.add( (String) (choices.elementAt(i) ));
    }

    add(appletList);


    buttonPanel = new Panel();
    buttonPanel.setBackground(FileChooserDialog.backgroundColor);
    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER,7,7));
    add(buttonPanel);

    startButton = new Button();
    startButton.setLabel(unscramble(""));
    startButton.setBackground(Color.lightGray);
    buttonPanel.add(startButton);
    cancelButton = new Button();
    cancelButton.setLabel(unscramble(""));
    cancelButton.setBackground(Color.lightGray);

    buttonPanel.add(cancelButton);

    footerPanel = new Panel();
    footerPanel.setLayout(new BorderLayout(0,0));
    footerPanel.setBackground( FileChooserDialog.backgroundColor );
    add(footerPanel);

    messageLabel = new Label(unscramble(""));
    Label pad = new Label( unscramble("") );
    footerPanel.add(pad);

    Panel middle = new Panel();
    middle.setLayout(new BorderLayout());
    Panel left = new Panel();
    left.setLayout(null);
    left.setSize(10,10);
    middle.add(left);
    middle.add(messageLabel);
    footerPanel.add(middle);

    setTitle(unscramble(""));

    // Both listeners and the window listener receive the dialog itself so that they can reach its
    // list and receiver.
    cancelButton.addActionListener(new ClearAppletListener(this));
    startButton.addActionListener(new SelectAppletListener(this));
    addWindowListener(new DialogCloseListener(this));

    // pack gives the dialog its preferred size, which show later uses for centring.
    pack();
  }

    private static String unscramble(String str) {
		char[] chars = str.toCharArray();
		char[] scramble = "".toCharArray();
		for (int i = 0, n = chars.length, s = scramble.length; i < n; i++) {
			int code = chars[i] - scramble[i % s];
			if (code <= 0)
				chars[i] = (char) (code + 127);
			else
				chars[i] = (char) code;
		}
		return new String(chars);
	}

}
