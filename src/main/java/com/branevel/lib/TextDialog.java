/*
 * Builds a resizable dialog with a text area above a centered button panel, an OK button, and a
 * clear button when reset is requested. The constructor starts a LoadingSpinner. appendText,
 * setText, OK and window destroy each stop the spinner and drop the reference. Closing works
 * through the older handleEvent path and through processWindowEvent, which turns a closing event
 * into the same destroy handling.
 */
package com.branevel.lib;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.event.WindowEvent;

public class TextDialog extends Dialog implements LoadProgressListener
{
	public TextArea textArea;
	public Panel buttonPanel;
	Button okButton;
	Button clearButton;
	boolean resetFlag = false;
	public String initialText;
	private boolean loadMode = false;
	static String separator = System.getProperties().getProperty(decode(""));
	
	LoadingSpinner loader;

public void appendText(String text) {
	if (text == null) return;
	resetFlag = false;
	if (loader != null) {
		loader.resetStop();
		loader = null;
	}
	// keep the text area below 10000 characters by dropping up to 3000 at a time
	while (textArea.getText().length() + text.length() >= 10000) {
		textArea.hide();
		if (textArea.getText().length() > 0) {
			// For example, with 9000 characters present and 2000 arriving, 3000 are cut from the
			// start, leaving 6000 before the append.
			textArea.replaceText("", 0, Math.min(3000, textArea.getText().length()));
		} else {
			// If the area is already empty, the incoming text itself loses its first 3000
			// characters; 12000 new characters are cut once, to 9000.
			text = text.substring(3000);
		}
		textArea.show();
	}
	textArea.appendText(text);

}
public TextDialog(Frame parent, String title, boolean modal, boolean reset,
		boolean editable) {
	this(parent, modal, reset, editable, null);
	setTitle(title);
}
public TextDialog(Frame parent, String title, boolean modal, boolean reset,
		boolean editable, String initialText) {
	this(parent, modal, reset, editable, initialText);
	setTitle(title);
}

/**
 * Disposes on window destroy after stopping the spinner, routes action events from the OK and
 * clear buttons, and passes everything else to the Dialog default.
 */
public boolean handleEvent(Event evt) {

	if (evt.id == Event.WINDOW_DESTROY) {
		if (loader != null) {
			loader.resetStop();
			loader = null;
                    }
		hide();
		dispose();
		return true;
	}
	if (evt.target == okButton && evt.id == Event.ACTION_EVENT) {
		onOk(evt);
		return true;
	}
	if (evt.target == clearButton && evt.id == Event.ACTION_EVENT) {
		onClear(evt);
		return true;
	}
	return super.handleEvent(evt);
}
/**
 * Once a listener is added (the input method context adds one when the
 * text area gets focus), a closing comes here instead of to handleEvent.
 */
protected void processWindowEvent(WindowEvent e) {
	super.processWindowEvent(e);
	if (e.getID() == WindowEvent.WINDOW_CLOSING)
		handleEvent(new Event(this, Event.WINDOW_DESTROY, null));
}
/**
 * True after clear is pressed, until the next appendText or setText.
 */
public boolean isReset() {
	return resetFlag;
}
void onOk(Event evt) {
	if (loader != null) {
		loader.resetStop();
		loader = null;
	}
	hide();
	dispose();
}
public void reset() {
}
void onClear(Event evt) {
	resetFlag = true;
	textArea.setText("");
}
/**
 * Appends s to the text; once the text is longer than 80 characters,
 * a trailing s is removed instead, so repeated calls toggle it.
 */
public void setLoadText(String s) {

	String buf = textArea.getText();
	// For example, with s a dot and 81 characters ending in a dot, the dot is removed. On the next
	// call the text no longer ends in a dot, so appending resumes and the dot comes back.
	if (buf.length() > 80) {
		loadMode = true;
	}
	if (loadMode) {
		if (buf.endsWith(s)) {
			buf = buf.substring(0, buf.length() - s.length());
		} else {
			loadMode = false;
		}
	}
	if (!loadMode) {
		buf += s;
	}
	textArea.setText(buf);

}
public void setText(String s) {
	if (loader != null) {
		loader.resetStop();
		loader = null;
	}
	resetFlag = false;
	textArea.setText(s);
}
public void setTextBackground(Color c) {
	textArea.setBackground(c);
}
public TextDialog(Frame parent, boolean modal, boolean reset, boolean editable) {
	this(parent, modal, reset, editable, null);
}
public TextDialog(Frame parent, boolean modal, boolean reset, boolean editable,
		String initialText) {
	super(parent, modal);
	// The default text is five line separators followed by a decoded string; a non-null
	// initialText argument replaces it.
	this.initialText = separator + separator + separator + separator + separator
			+ decode("");
	if (initialText != null)
		this.initialText = initialText;
	setLayout(new BorderLayout(0, 0));
	// addNotify creates the peer first so that the insets are known when sizing. The content area
	// is 430 by 270 inside the insets, and the button panel takes the bottom 34 pixels.
	addNotify();
	resize(insets().left + insets().right + 430, insets().top + insets().bottom
			+ 270);
	setBackground(FileChooserDialog.shadeColor);
	textArea = new TextArea();
	textArea.reshape(insets().left, insets().top, 430, 216);
	textArea.setBackground(FileChooserDialog.backgroundColor);
	add(textArea);
	buttonPanel = new Panel();
	buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));
	buttonPanel.reshape(insets().left, insets().top + (270 - 34), 430, 34);
	buttonPanel.setBackground(FileChooserDialog.shadeColor);
	add(buttonPanel);
	okButton = new Button(decode(""));
	okButton.setBackground(Color.lightGray);
	okButton.reshape(183, 5, 64, 24);
	buttonPanel.add(okButton);
	setTitle(decode(""));
	validate();
	setResizable(true);
	if (editable) {
		textArea.setEditable(true);
	} else {
		textArea.setEditable(false);
	}
	textArea.setText(this.initialText);

	try {
		loader = new LoadingSpinner(this);
		loader.start();

		// Without reset the constructor returns here, so no clear button is added.
		if (!reset)
			return;

		clearButton = new Button(decode(""));
		clearButton.setBackground(Color.lightGray);
		clearButton.reshape(183, 5, 64, 24);
		buttonPanel.add(clearButton);
	} catch (Exception ex) {
		// If starting the spinner or adding the clear button fails, the spinner is stopped and the
		// dialog carries on without it.
		if (loader != null) {
			loader.resetStop();
			loader = null;
		}
	}
}

/**
 * Centers the dialog over its parent before showing it.
 */
public void show() {
	Rectangle parentRect = getParent().bounds();
	Rectangle myRect = bounds();

	// For example, a 430 by 300 dialog over an 800 by 600 parent at 100,50 lands at 285,200.
	move(parentRect.x + (parentRect.width - myRect.width) / 2, parentRect.y
			+ (parentRect.height - myRect.height) / 2);
	super.show();
}
private static String decode(String s) {
	char[] codes = s.toCharArray();
	char[] key = "".toCharArray();
	int length = codes.length;
	int keyLength = key.length;
	for (int i = 0; i < length; i++) {
		int idx = i % keyLength;
		int val = (int) codes[i] - (int) key[idx];
		if (val <= 0)
			val += 127;
		codes[i] = (char) val;
	}
	return new String(codes);
}
}
