/*
 * Shows HTML text in an editable dialog that has apply-and-close, close, apply, save and test
 * buttons, each wired to a listener that receives this dialog. The text is either passed in by the
 * caller or, when fromFile is false, fetched from the parent frame's getDefaultHTML inside run.
 * One constructor calls run directly and another runs it on a new thread. The test action writes
 * the current text to a file and starts the supplied Runnable on its own thread.
 */
package com.branevel.lib;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.io.DataOutputStream;
import java.io.FileOutputStream;

public class SaveDialog extends TextDialog implements Runnable
{
	Frame owner;
	Button applyButton;
	Button applyAndCloseButton;
	Button closeButton;
	Button saveButton;
	Button testButton;
	Runnable saveAction;
	boolean saving = false;
	HtmlTextStore model;
	String path;
	String fileName;
	DefaultHtmlSource host;
	String content;
	boolean fromFile = false;
/**
 * fromFile is set before run is called, because run reads it to decide whether to fetch the
 * default HTML from the host.
 */
public SaveDialog(HtmlTextStore model1, Frame parent, boolean modal, boolean reset, boolean editable, Runnable r, String path, String fnm,boolean fromFile1) {
	super(parent, modal, reset, editable);
	fileName = fnm;
	this.path = path;
	model = model1;
	if (parent instanceof DefaultHtmlSource)
		host = (DefaultHtmlSource)parent;
	buildButtons(r,parent);
	fromFile = fromFile1;
	run();
}

/**
 * fromFile stays false here, so the thread fetches the text through host, which is only set when
 * the parent is a DefaultHtmlSource.
 */
public SaveDialog(HtmlTextStore model1, Frame parent, String title, boolean modal, boolean reset, boolean editable, Runnable r, String path, String fnm) {
	super(parent, title, modal, reset, editable);
	fileName = fnm;
	this.path = path;
	model = model1;
	if (parent instanceof DefaultHtmlSource)
		host = (DefaultHtmlSource)parent;
	buildButtons(r,parent);
	 (new Thread(this)).start();
}

public SaveDialog(String content, HtmlTextStore model1, Frame parent, boolean modal, boolean reset, boolean editable, Runnable r, String path, String fnm, boolean fromFile1) {
	super(parent, modal, reset, editable);
	fileName = fnm;
	this.path = path;
	model = model1;
	if (parent instanceof DefaultHtmlSource)
		host = (DefaultHtmlSource)parent;
	buildButtons(r,parent);
	fromFile = fromFile1;
	// The content field is kept only when the text did not come from a file, but the text area
	// shows the given text in both cases.
	if (!fromFile )
		this.content = content;
	setText(content);
}

public SaveDialog(String content, HtmlTextStore model1, Frame parent, String title, boolean modal, boolean reset, boolean editable, Runnable r, String path, String fnm,boolean fromFile1) {
	super(parent, title, modal, reset, editable);
	fileName = fnm;
	this.path = path;
	model = model1;
	if (parent instanceof DefaultHtmlSource)
		host = (DefaultHtmlSource)parent;
	buildButtons(r,parent);
	fromFile = fromFile1;
	if (!fromFile )
		this.content = content;
	setText(content);
	
	
}
void buildButtons(Runnable r,Frame ow) {
	buttonPanel.removeAll();
	buttonPanel.setBackground(FileChooserDialog.shadeColor);
	applyAndCloseButton = new Button(decode(""));
	applyAndCloseButton.setBackground(Color.lightGray);
	applyAndCloseButton.reshape(183, 5, 64, 24);
	applyAndCloseButton.addActionListener(new ApplyAndCloseListener(this));
	buttonPanel.add(applyAndCloseButton);
	closeButton = new Button(decode(""));
	closeButton.setBackground(Color.lightGray);
	closeButton.reshape(183, 5, 64, 24);
	closeButton.addActionListener(new CloseListener(this));
	buttonPanel.add(closeButton);
	applyButton = new Button(decode(""));
	applyButton.setBackground(Color.lightGray);
	applyButton.reshape(183, 5, 64, 24);
	applyButton.addActionListener(new ApplyListener(this));
	buttonPanel.add(applyButton);
	saveButton = new Button(decode(""));
	saveButton.setBackground(Color.lightGray);
	saveButton.reshape(183, 5, 64, 24);
	saveButton.addActionListener(new SaveListener(this));
	buttonPanel.add(saveButton);
	testButton = new Button(decode(""));
	testButton.setBackground(Color.lightGray);
	testButton.reshape(183, 5, 64, 24);
	testButton.addActionListener(new TestListener(this));
	buttonPanel.add(testButton);
	saveAction = r;
	owner = ow;
}
public String getText() {
	return textArea.getText();
}
/**
 * Fetches the host's default HTML unless fromFile is set, then shows whatever the content field
 * holds.
 */
public void run() {
	if (!fromFile )
		content = host.getDefaultHTML(false);
	setText(content);

}
/**
 * busy blocks reentrant test clicks; cancelled is reset before the confirmation dialog opens and
 * is checked after show returns.
 */
boolean busy = false;
boolean cancelled = false;
public void testButton_Clicked(Event evt) {
	
	try {
		if (busy) return;
		busy = true;
		String s = getText();
		if (model.hasTextChanged(s)) {
			MessageDialog dlg = new MessageDialog(owner, decode(""), 
										decode(""), 
										decode(""), null,true);
			Button b = new Button(decode(""));
			cancelled = false;
			b.addActionListener(new TestCancelListener(this, dlg));
			
			
			dlg.buttonPanel.add(b);
			dlg.show();
         
         // Stops without writing when the confirmation was cancelled.
         if (cancelled) {
            busy = false;
            return;
         }
		}
		// not cancelled: write the text out and run the save action
		DataOutputStream os = new DataOutputStream(new FileOutputStream(decode(""))); 
		os.writeBytes(s);
		os.close();
		// The save action runs on its own thread rather than on the caller's.
		new Thread(saveAction).start();
		busy = false;
	} catch (Exception ex) {
		ex.printStackTrace();
	} finally {

		// busy is cleared in finally, so a failed write does not leave test clicks blocked.
		busy = false;
	}
}		
/**
 * Subtracts a repeating key from each character and adds 127 to any result of zero or less.
 */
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
