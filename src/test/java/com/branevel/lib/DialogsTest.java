/*
 * Drives the library's dialogs as a user would and checks what they report back. The test object
 * itself is the browser launcher, applet receiver and HTML text store that the dialogs call. Each
 * callback appends a string to calls, so a test can assert both the order and the arguments of
 * those calls. Dialogs are worked in three ways: by dispatching ActionEvents to their buttons, by
 * passing 1.0-style Event objects to handleEvent, or by closing their window through Awt.close.
 * The @After method disposes every window so that none carries into the next test.
 */
package com.branevel.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.branevel.Awt;
import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.Vector;
import org.junit.After;
import org.junit.Test;

/** The library's dialogs, each answered the way a user would. */
public class DialogsTest implements BrowserLauncher, AppletReceiver, HtmlTextStore {
    Frame frame = new Frame();
    /**
     * Holds one string per callback, in call order; its toString gives the bracketed,
     * comma-separated form checked at the end of the applet test.
     */
    Vector calls = new Vector();

    public void StartBrowser(String url) {
        calls.addElement("browse " + url);
    }

    public void setApplet(String name) {
        calls.addElement("applet " + name);
    }

    /**
     * Records both arguments and always answers false to the dialog.
     */
    public boolean acceptHtml(String path, String fileName) {
        calls.addElement("accept " + path + " " + fileName);
        return false;
    }

    /**
     * Counts a text as changed only when it contains "edited". So "<page>" is unchanged and "<page
     * edited>" is changed, and the save dialog tests rely on this.
     */
    public boolean hasTextChanged(String text) {
        return text.indexOf("edited") >= 0;
    }

    /**
     * Ignores the path and records only the text, so the assertions see exactly the text the
     * dialog passed.
     */
    public void saveText(String path, String text) {
        calls.addElement("save " + text);
    }

    /**
     * Component.dispatchEvent delivers the event on the calling thread, so the button's listeners
     * have run before click returns and the next assertion sees their effect.
     */
    static void click(Button button) {
        button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, ""));
    }

    @After
    public void closeWindows() {
        // Window.getWindows also lists dialogs opened by the code under test, so those are
        // disposed too.
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    @Test
    public void aMessageDialogShowsItsLinesAndClosesOnOkOrItsBox() throws Exception {
        // Three lines are expected to give three components, with the first line in messageLabel
        // and the last in detailLabel.
        MessageDialog dialog = new MessageDialog(frame, "title", "one", "two", "three", null, false);
        assertEquals(3, dialog.contentPanel.getComponentCount());
        assertEquals("one", dialog.messageLabel.getText());
        assertEquals("three", dialog.detailLabel.getText());
        dialog.show();
        Awt.close(dialog);
        assertFalse(dialog.isVisible());
        // With one non-null line, one component is expected, and the OK button alone must hide the
        // dialog.
        dialog = new MessageDialog(frame, "title", "only", null, null, false);
        assertEquals(1, dialog.contentPanel.getComponentCount());
        dialog.show();
        click(dialog.okButton);
        assertFalse(dialog.isVisible());
    }

    @Test
    public void theLinkButtonStartsTheBrowserWithItsUrl() throws Exception {
        LinkMessageDialog link = new LinkMessageDialog(new URL("http://localhost/a.html"), this, frame, "t", "m",
            null, null, null, false);
        click(link.linkButton);
        assertEquals("browse http://localhost/a.html", calls.elementAt(0));
        // With a null URL the dialog is expected to create no link button at all.
        assertNull(new LinkMessageDialog(null, this, frame, "t", "m", null, null, null, false).linkButton);
    }

    @Test
    public void aTextDialogKeepsItsTextBoundedAndClears() throws Exception {
        TextDialog dialog = new TextDialog(frame, "t", false, true, false);
        StringBuffer big = new StringBuffer();
        for (int i = 0; i < 900; i++) {
            big.append("0123456789");
        }
        // The setup gives 9000 characters (900 × 10). Appending 2003 more makes 11003, and 8003
        // are expected to remain, so 3000 are dropped from the front while the appended end
        // survives.
        dialog.setText(big.toString());
        dialog.appendText(big.substring(0, 2000) + "end");
        assertEquals(9000 - 3000 + 2003, dialog.textArea.getText().length());
        assertTrue(dialog.textArea.getText().endsWith("789end"));
        // Here 2000 plus 8500 makes 10500, and exactly the 8500 appended characters are expected
        // to remain.
        dialog.setText(big.substring(0, 2000));
        dialog.appendText(big.substring(0, 8500));
        assertEquals(8500, dialog.textArea.getText().length());
        dialog.show();
        // Clear is expected to empty the area and mark the dialog as reset, and OK is expected to
        // hide it.
        dialog.handleEvent(new Event(dialog.clearButton, Event.ACTION_EVENT, null));
        assertEquals("", dialog.textArea.getText());
        assertTrue(dialog.isReset());
        dialog.handleEvent(new Event(dialog.okButton, Event.ACTION_EVENT, null));
        assertFalse(dialog.isVisible());
    }

    @Test
    public void theTextAndCodebaseDialogsCloseByTheirBoxAlsoOnceTheyHaveAListener() throws Exception {
        // as the input method context adds one when a text part gets focus; 1.0 events then stop
        java.awt.Dialog[] dialogs = {new TextDialog(frame, "t", false, true, false),
            new CodebaseDialog(null, frame, false, "current", "first")};
        for (int i = 0; i < dialogs.length; i++) {
            // The listener is empty; it only has to be present before show, so that closing
            // through the window box is tested in that state.
            dialogs[i].addWindowListener(new java.awt.event.WindowAdapter() {
            });
            dialogs[i].show();
            Awt.close(dialogs[i]);
            assertFalse(dialogs[i].isVisible());
        }
    }

    @Test
    public void theSaveDialogsButtonsApplySaveAndClose() throws Exception {
        SaveDialog dialog = new SaveDialog("<page>", this, frame, "t", false, false, true, null, "dir", "file", false);
        assertEquals("<page>", dialog.getText());
        // The text "<page>" has no "edited", so this first Apply is expected to call nothing.
        // After the edit, Apply calls acceptHtml with the given folder and file name.
        click(dialog.applyButton);
        assertEquals(0, calls.size());
        dialog.setText("<page edited>");
        click(dialog.applyButton);
        assertEquals("accept dir file", calls.elementAt(0));
        click(dialog.saveButton);
        assertEquals("save <page edited>", calls.elementAt(1));
        dialog.show();
        dialog.setText("<page edited again>");
        // Apply-and-close is expected to accept again and hide the dialog, even though acceptHtml
        // answered false.
        click(dialog.applyAndCloseButton);
        assertEquals("accept dir file", calls.elementAt(2));
        assertFalse(dialog.isVisible());
        dialog.show();
        click(dialog.closeButton);
        assertFalse(dialog.isVisible());
    }

    @Test
    public void theSaveDialogsTestButtonAsksFirstWhenTheTextChanged() throws Exception {
        final SaveDialog dialog = new SaveDialog("<page edited>", this, frame, "t", false, false, true, null, "d", "f", false);
        // The click runs on another thread so that this thread stays free to find the question
        // dialog and click its second button. join waits at most 5 seconds, and that answer is
        // expected to leave the save dialog cancelled.
        Thread job = Awt.start(new Runnable() {
            public void run() {
                click(dialog.testButton);
            }
        });
        MessageDialog question = Awt.waitFor(MessageDialog.class);
        click((Button) question.buttonPanel.getComponent(1));
        job.join(5000);
        assertTrue(dialog.cancelled);
    }

    @Test
    public void theCodebaseDialogResetsAndCancels() throws Exception {
        final String[] chosen = {null};
        CodebaseDialog dialog = new CodebaseDialog(new CodebaseSelector() {
            public void setSelectedCodebase(String codebase) {
                chosen[0] = codebase;
            }
        }, frame, false, "current", "first");
        dialog.show();
        dialog.codebaseField.setText("typed");
        // Reset is expected to replace the typed text with "first". Cancel is expected to hide the
        // dialog without calling the selector, so chosen[0] stays null.
        dialog.handleEvent(new Event(dialog.resetButton, Event.ACTION_EVENT, null));
        assertEquals("first", dialog.getCodebase());
        dialog.handleEvent(new Event(dialog.cancelButton, Event.ACTION_EVENT, null));
        assertFalse(dialog.isVisible());
        assertNull(chosen[0]);
        dialog = new CodebaseDialog(new CodebaseSelector() {
            public void setSelectedCodebase(String codebase) {
                chosen[0] = codebase;
            }
        }, frame, false, "current", "first");
        // A fresh dialog's OK, with nothing typed, is expected to report "current" to the
        // selector.
        dialog.handleEvent(new Event(dialog.okButton, Event.ACTION_EVENT, null));
        assertEquals("current", chosen[0]);
    }

    @Test
    public void theAppletChoiceReportsTheChosenNameOrNull() throws Exception {
        Vector names = new Vector();
        names.addElement("First");
        names.addElement("Second");
        AppletSelectDialog dialog = new AppletSelectDialog(frame, false, names, this);
        dialog.show();
        dialog.appletList.select(1);
        // Start reports the selected item, and an action event on the list itself (a double-click)
        // reports item 0. Cancel and the window box each report null, which "applet " + null
        // records as "applet null".
        click(dialog.startButton);
        assertFalse(dialog.isVisible());
        dialog.show();
        dialog.appletList.select(0);
        dialog.handleEvent(new Event(dialog.appletList, Event.ACTION_EVENT, null));
        assertFalse(dialog.isVisible());
        dialog.show();
        click(dialog.cancelButton);
        dialog.show();
        Awt.close(dialog);
        assertFalse(dialog.isVisible());
        assertEquals("[applet Second, applet First, applet null, applet null]", calls.toString());
    }
}
