/*
 * AWT dialog that shows a codebase in an editable text field, prefilled with the current value,
 * and passes the edited text to its CodebaseSelector when okButton fires. cancelButton and window
 * closing only hide and dispose the dialog. resetButton puts back the original codebase given to
 * the constructor and leaves the dialog open. Events arrive through the old handleEvent model, and
 * processWindowEvent feeds closings into that same path. show centres the dialog over its parent
 * before displaying it.
 */
package com.branevel.lib;

import gjt.Etching;
import gjt.Separator;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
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
import java.awt.TextField;
import java.awt.event.WindowEvent;

/**
 * Dialog for editing a codebase, with OK, Cancel and Reset buttons.
 */
public class CodebaseDialog extends Dialog {
	Button okButton;
	Button resetButton;
	Button cancelButton;
	/**
	 * Value restored by handleReset; it is never changed after construction.
	 */
	String originalCodebase;
	Panel mainPanel;
	Frame ownerFrame;
	Label codebaseLabel;
	TextField codebaseField;

	/**
	 * Receives getCodebase() after the okButton handling.
	 */
	private CodebaseSelector chooser;

	void handleOk(Event evt) {
		// handleOk reports nothing itself; handleEvent passes the text to chooser right after this
		// call.
		hide();
		dispose();
	}

	void handleReset(Event evt) {
		codebaseField.setText(originalCodebase);
	}

	public String getCodebase() {
		return codebaseField.getText();
	}

	public boolean handleEvent(Event evt) {
		// Handled events return true so they stop here; anything else goes to the superclass.
		if (evt.id == Event.WINDOW_DESTROY) {
			hide();
			dispose();
			return true;
		} else if (evt.target == okButton && evt.id == Event.ACTION_EVENT) {
			handleOk(evt);
			chooser.setSelectedCodebase(getCodebase());
			return true;
		} else if (evt.target == cancelButton && evt.id == Event.ACTION_EVENT) {
			hide();
			dispose();
			return true;
		} else if (evt.target == resetButton && evt.id == Event.ACTION_EVENT) {
			handleReset(evt);
			return true;
		} else {
			return super.handleEvent(evt);
		}
	}

	/**
	 * Once a listener is added (the input method context adds one when the
	 * field gets focus), a closing comes here instead of to handleEvent.
	 */
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		// Only a closing is forwarded, as a WINDOW_DESTROY Event, so it shares the
		// hide-and-dispose path; other window events get just the default processing.
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			handleEvent(new Event(this, Event.WINDOW_DESTROY, null));
	}

	public void show() {
		Rectangle parentBounds = getParent().bounds();
		Rectangle bounds = bounds();
		// Centres the dialog against the parent's bounds; for example, a parent at x 100 with
		// width 800 and a dialog 460 wide gives x = 100 + (800 - 460) / 2 = 270.
		move(parentBounds.x + (parentBounds.width - bounds.width) / 2,
				parentBounds.y + (parentBounds.height - bounds.height) / 2);
		super.show();
	}

	public CodebaseDialog(CodebaseSelector parent, Frame frame, boolean isModal, String currentCodebase, String originalCodebase) {
		// The reshape and resize calls below set starting bounds, which the layout managers and
		// the final pack recompute.
		super(frame, isModal);
		this.setResizable(false);
		this.chooser = parent;
		this.originalCodebase = originalCodebase; 
		this.ownerFrame = frame;
		
		setLayout(new BorderLayout(0, 0));
		// Creating the peer first makes insets() report the real insets used in the resize and
		// reshape calls.
		addNotify();
		resize(insets().left + insets().right + 453, insets().top
				+ insets().bottom + 95);
		setBackground(FileChooserDialog.backgroundColor);
		Panel pnl = new Panel();

		GridBagConstraints gridBagConstraints;
		GridBagLayout gridBagLayout = new GridBagLayout();

		pnl.setLayout(gridBagLayout);
		codebaseLabel = new Label(decode(""));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.weightx = 0.0d;
		gridBagConstraints.weighty = 0.0d;
		gridBagConstraints.insets = new Insets(22, 30, 20, 0);
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagLayout.setConstraints(codebaseLabel, gridBagConstraints);
		pnl.add(codebaseLabel);
		codebaseLabel.reshape(insets().left + 18, insets().top + 24, 91, 24);

		codebaseField = new TextField(40);
		codebaseField.setEditable(true);
		codebaseField.reshape(insets().left + 120, insets().top + 24, 302, 24);
		codebaseField.setBackground(Color.white);
		codebaseField.setText(currentCodebase);
		// The same constraints object is reused, so settings not changed here, such as gridy 0,
		// carry over from the label.
		gridBagConstraints.insets = new Insets(22, 0, 20, 30);
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0d;
		gridBagConstraints.gridx = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagLayout.setConstraints(codebaseField, gridBagConstraints);
		// Column 1 with weightx 1 gives the field the extra horizontal space.
		pnl.add(codebaseField, gridBagConstraints);

		Panel outerPanel = new Panel();
		outerPanel.setLayout(new BorderLayout(0, 0));
		add(outerPanel);

		outerPanel.add(new Separator(2, Etching.OUT));

		Panel dataPanel = new Panel();
		dataPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 6));

		outerPanel.add(dataPanel);

		okButton = new Button(decode(""));
		okButton.setBackground(Color.lightGray);
		okButton.reshape(insets().left + 122, insets().top + 66, 71, 25);
		dataPanel.add(okButton);

		cancelButton = new Button(decode(""));
		cancelButton.setBackground(Color.lightGray);
		cancelButton.reshape(insets().left + 202, insets().top + 66, 71, 25);
		dataPanel.add(cancelButton);

		resetButton = new Button(decode(""));
		resetButton.setBackground(Color.lightGray);
		resetButton.reshape(insets().left + 282, insets().top + 66, 71, 25);
		dataPanel.add(resetButton);

		add(pnl);
		setTitle(decode(""));
		pack();

	}

	public CodebaseDialog(CodebaseSelector chooser, Frame frameForDialog, String title, boolean isModal, String currentCodebase, String originalCodebase) {
		// Builds everything through the main constructor, then replaces the title that constructor
		// set.
		this(chooser, frameForDialog, isModal, currentCodebase, originalCodebase);
		setTitle(title);
	}

	 private static String decode(String str){
		 char key[] = new String("").toCharArray(); 
		 char cipher[] = str.toCharArray(); 
		 int j, decrypt; 
		 char text_decrypt[] = cipher; 
		 int len_mtext = text_decrypt.length; 
		 int len_key = key.length; 
		 for(int i=0; i<len_mtext; i++){ 
			 j = i%len_key; 
			 decrypt = text_decrypt[i] - key[j]; 
			 
			 if(decrypt <= 0) decrypt += 127; 
			 text_decrypt[i] = (char)decrypt; 
		 } 
		 return new String( text_decrypt ); 
	 }
}
