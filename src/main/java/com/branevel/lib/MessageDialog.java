/*
 * Builds a non-resizable AWT dialog with a button panel holding OK, a filler panel, and a center
 * panel. The center panel holds a separator and up to three centered labels stacked by a
 * GridBagLayout. Closing the window or pressing OK hides and disposes the dialog. The show method
 * centers the dialog over its parent only on the first call. The shorter constructors supply a
 * default title and message and pass everything on to the seven-argument constructor.
 */
package com.branevel.lib;

import gjt.Etching;
import gjt.Separator;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.net.URL;

/**
 *  A dialog showing up to three lines of message text and an OK button.
 */
public class MessageDialog extends Dialog {

	/**
	 * Cleared by show once the first centering is done, so later calls keep the current position.
	 */
	boolean firstShow = true;

	public Label messageLabel;

	/**
	 * Refers to the last detail label created, which is the detail2 label when both details are
	 * given.
	 */
	Label detailLabel;

	public Button okButton;

	public Panel buttonPanel;

	public Panel contentPanel;

	public boolean handleEvent(Event event) {
		// The close box and the OK button both go to okButton_Clicked; returning true marks the
		// event as handled.
		if (event.id == Event.WINDOW_DESTROY ||
				(event.target == okButton  &&  event.id == Event.ACTION_EVENT)) {
			okButton_Clicked(event);
			return true;
		}
		return super.handleEvent(event);
	}

	public void okButton_Clicked(Event event) {
		hide();
		dispose();
	}

	/**
	 *  Centers the dialog over its parent the first time it is shown.
	 */
	public void show() {

		Rectangle parentbounds = getParent().bounds();
		Rectangle bounds = bounds();
		if (firstShow) {
			// Example: with the parent at x 100 and width 600 and the dialog 400 wide, x becomes
			// 100 + (600 - 400) / 2 = 200; y is worked out the same way.
			move(parentbounds.x + (parentbounds.width - bounds.width) / 2,
					parentbounds.y + (parentbounds.height - bounds.height) / 2);
			firstShow = false;
		}
		super.show();
	}

	public MessageDialog(Frame parent, String title, String body, String detail, URL documentBase, boolean modal) {
		this(parent, title, body, detail, null, documentBase, modal);
	}
	
	public MessageDialog(Frame parent, String title, String body, String detail, String detail2, URL documentBase, boolean modal) {
		super(parent, title, modal);
		
		setLayout( new BorderLayout( 0, 0 ) );
	    // Creates the native peer now, before insets() is read below to place the content panel.
	    addNotify();
		setBackground( FileChooserDialog.backgroundColor );		
		buttonPanel = new Panel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 6, 6));
		buttonPanel.resize(400,7);
		add(buttonPanel);
		this.okButton = new Button(decodeString(""));
		okButton.setBackground( Color.lightGray );
		okButton.resize(55,24);
		buttonPanel.add(okButton);

		// Filler panel
		Panel filler = new Panel();
		filler.setLayout(null);
		filler.resize(19, 19);
		add(filler);

		// Center panel holds a separator and the panel with the message label(s)
		Container mainPanel = new Panel();
		mainPanel.setLayout(new BorderLayout(16, 16));
		mainPanel.add(
				new Separator(2, Etching.OUT));

		contentPanel = new Panel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// Horizontal fill, 25-pixel side insets and weights of 1 make each label span the panel's
		// width.
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets(0, 25, 0, 25);
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1.0;
		c.weighty = 1.0;
		contentPanel.setLayout(gridbag);
		// These starting bounds are superseded once pack lays the dialog out at its preferred
		// size.
		contentPanel.reshape(insets().left, insets().top, 400, 73);

		add(mainPanel);
		mainPanel.add(contentPanel);
		messageLabel = new Label("", Label.CENTER);
		gridbag.setConstraints(messageLabel, c);
		contentPanel.add(messageLabel);
		setTitle("");
		messageLabel.setText(body);

		if (detail != null) {
			// GridBagLayout.setConstraints stores a copy, so changing the shared constraints for
			// row 1 leaves the message label in row 0 unaffected.
			c.gridx = 0;
			c.gridy = 1;
			detailLabel = new Label("", Label.CENTER);
			gridbag.setConstraints(detailLabel, c);
			contentPanel.add(detailLabel);
			detailLabel.setText(detail);
		}
		
		if (detail2 != null) {
			c.gridx = 0;
			// detail2 always goes in row 2, even when no detail label occupies row 1.
			c.gridy = 2;
			detailLabel = new Label("", Label.CENTER);
			gridbag.setConstraints(detailLabel, c);
			contentPanel.add(detailLabel);
			detailLabel.setText(detail2);
		}

		setResizable(false);
		// Sizes the dialog to its components' preferred sizes after resizing has been turned off.
		pack();
		validate();
	}

	public MessageDialog(Frame parent, boolean modal) {
		// Both the default title and the default message come from decodeString; there are no
		// details and no document base.
		this(parent, decodeString(""),
				decodeString(""),
				null, null, modal);
	}

	public MessageDialog(Frame parent, String message, boolean modal) {
		// Uses the given message with the default title and no details.
		this(parent, decodeString(""),
				message, null, null, modal);
	}

	  /**
	   * Same character mapping as in the other classes: each character is lowered by the key
	   * character at the same position modulo the key length, adding 127 when the result is not
	   * positive.
	   */
	  private static String decodeString(String s)  {
	  	char[] text = s.toCharArray(), key = "".toCharArray();
	  	for (int i=0,txLen=text.length,kyLen=key.length; i<txLen; i++)  {
	  		int c = (int)text[i] - (int)key[i%kyLen];
	  		if (c <= 0)
	  			c += 127;
	  		text[i] = (char)c;
	  	}
	  	return new String(text);
	  }	

}
