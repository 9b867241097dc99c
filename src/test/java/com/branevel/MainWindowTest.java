/*
 * Drives a real BraneVel window through its menu and button listeners, and checks the hosted
 * applet, its parameter fields and the files the window writes. Before each test a fresh window is
 * built on the event thread, and a fresh archive holding a Hello applet is made. Jobs that stop in
 * a modal dialog run on a thread of their own. The test finds that dialog with Awt.waitFor,
 * answers or cancels it, and then joins the job. Private state is read through Awt.get and written
 * through set. After each test closeWindows disposes every window and undoes the exit trap.
 */
package com.branevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.branevel.lib.CodebaseDialog;
import com.branevel.lib.FileChooserDialog;
import com.branevel.lib.MessageDialog;
import com.branevel.lib.SaveDialog;
import com.branevel.lib.TextDialog;
import gjt.ImageButton;
import java.applet.Applet;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.MenuItem;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The jobs of the main window, run behind the trial check through the listeners BraneVel wires. */
public class MainWindowTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    BraneVel viewer;
    File zip;

    /**
     * getDeclaredField looks only at the runtime class itself, so a field declared in a superclass
     * throws NoSuchFieldException here. setAccessible lets private fields be written.
     */
    static void set(Object o, String name, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    File applet(String entry, boolean valid) throws Exception {
        return Awt.appletZip(folder.newFolder(), entry, valid);
    }

    /**
     * The hosted applet's class comes from the archive made at run time, so the test can only
     * handle it as an Applet and reach its members by reflection.
     */
    Applet current() throws Exception {
        return (Applet) Awt.get(viewer, "currentApplet");
    }

    /**
     * Reads a public field of the current applet by name, for example "state", which tests expect
     * to hold "started" or "stopped".
     */
    Object hello(String field) throws Exception {
        Object applet = current();
        return applet.getClass().getField(field).get(applet);
    }

    InputField[] fields() throws Exception {
        return (InputField[]) Awt.get(viewer, "fieldComponents");
    }

    static ActionEvent action(Object source) {
        return new ActionEvent(source, ActionEvent.ACTION_PERFORMED, "");
    }

    /** Fires a listener on a thread of its own, since the job may wait in a modal dialog. */
    Thread fire(final java.awt.event.ActionListener listener) {
        return Awt.start(new Runnable() {
            public void run() {
                listener.actionPerformed(action(viewer));
            }
        });
    }

    static void press(Component c) {
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
    }

    /** Clicks the button that a question dialog adds beside OK (it sets dialogCancelled). */
    static void cancel(MessageDialog dialog) {
        // The event is dispatched straight to the button, on the test thread, while the job thread
        // is still waiting in the dialog.
        Button extra = (Button) dialog.buttonPanel.getComponent(1);
        extra.dispatchEvent(action(extra));
    }

    /**
     * Walks the tree depth first and collects buttons in container order, which is the order the
     * buttons[0] and buttons[1] indexes in the tests rely on. Only the outermost call's returned
     * array matters, since the recursive calls add to the same list.
     */
    static ImageButton[] imageButtons(Container c, java.util.List<ImageButton> found) {
        for (Component child : c.getComponents()) {
            if (child instanceof ImageButton) {
                found.add((ImageButton) child);
            } else if (child instanceof Container) {
                imageButtons((Container) child, found);
            }
        }
        return found.toArray(new ImageButton[0]);
    }

    /**
     * Stands in for the save file dialog. Its show sets the directory and file as if a user had
     * picked them, and returns at once without blocking.
     */
    static class AnsweringFileDialog extends FileDialog {
        String answerDir, answerFile;

        AnsweringFileDialog(java.awt.Frame owner, String dir, String file) {
            super(owner);
            answerDir = dir;
            answerFile = file;
        }

        public void show() {
            setDirectory(answerDir);
            setFile(answerFile);
        }
    }

    @Before
    public void openViewer() throws Exception {
        // The exit trap is set here and undone in closeWindows, so each test starts and ends with
        // the pair matched.
        Awt.trapExit();
        // The window is built and shown on the event thread, and invokeAndWait holds the test
        // until that has finished.
        java.awt.EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                viewer = new BraneVel(BraneVel.appName);
                viewer.validate();
                viewer.show();
            }
        });
        // Each test gets its own valid archive, in a new temporary folder, with a Hello entry.
        zip = applet("Hello", true);
    }

    @After
    public void closeWindows() {
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
        Awt.untrapExit();
    }

    boolean open() {
        // The archive path is passed as the folder and Hello.class as the file within it. The
        // result is the viewer's report of whether the open worked.
        return viewer.OpenAction_fromFilename("Hello.class", zip.getPath());
    }

    @Test
    public void openingAnAppletStartsItAndListsItsParameters() throws Exception {
        assertTrue(open());
        assertEquals("Hello", current().getClass().getName());
        assertEquals("started", hello("state"));
        PopupLabel[] labels = (PopupLabel[]) Awt.get(viewer, "appletLabels");
        // Four labels are expected, with the applet's own parameters at indexes 2 and 3.
        assertEquals(4, labels.length);
        assertEquals("Greeting", labels[2].getText());
        assertEquals("Name", labels[3].getText());
        assertEquals("200", fields()[0].getText());
        assertEquals("Hello", viewer.getTitle());
        assertEquals("Hello", viewer.getStatus());
        assertEquals("Hello", viewer.recentFiles.elementAt(0));
        // The archive path plus a separator is stored as the folder for the recent name, so the
        // archive stands where a directory would.
        assertEquals(zip.getPath() + File.separator, viewer.recentNames.get("Hello"));
    }

    @Test
    public void theFileChooserHandsItsFileToOpen() throws Exception {
        ShowWindowListener open = new ShowWindowListener(viewer);
        // The first action creates the chooser, and the second must reuse that same instance
        // instead of building a new one.
        open.actionPerformed(action(viewer));
        FileChooserDialog chooser = viewer.fileChooser;
        assertNotNull(chooser);
        open.actionPerformed(action(viewer));
        assertSame(chooser, viewer.fileChooser);
        set(chooser, "directory", zip);
        chooser.setFile("Hello.class");
        assertTrue(viewer.OpenAction_fromFileSelect());
        assertEquals("started", hello("state"));
    }

    @Test
    public void aFileThatIsNotAnAppletShowsAMessageAndKeepsThePreviousState() throws Exception {
        assertTrue(open());
        final File bad = applet("Nope", false);
        // The array starts as true, so a false afterwards can only come from the open call. It
        // also carries the result out of the job thread.
        final boolean[] opened = {true};
        Thread job = Awt.start(new Runnable() {
            public void run() {
                opened[0] = viewer.OpenAction_fromFilename("Nope.class", bad.getPath());
            }
        });
        Awt.close(Awt.waitFor(MessageDialog.class));
        job.join(5000);
        // join gives up after five seconds, so isAlive is what proves the job really ended once
        // the message was closed.
        assertFalse(job.isAlive());
        assertFalse(opened[0]);
        assertEquals("Hello", viewer.getTitle());
        assertEquals("Hello", Awt.get(viewer, "appletName"));
        // After the failed open, the title, applet name and document base all still belong to
        // Hello.
        assertEquals(zip.getPath() + File.separator, viewer.documentBase);
    }

    @Test
    public void enterInAFieldRestartsTheAppletWithTheNewValues() throws Exception {
        open();
        fields()[0].setText("150");
        fields()[2].setText("Hi");
        fields()[3].setText("Bob");
        // Enter in a single field restarts the applet with the values of all fields, which is why
        // the name from field 3 is applied too.
        fields()[2].dispatchEvent(action(fields()[2]));
        assertEquals("Hi", hello("greeting"));
        assertEquals("Bob", hello("name"));
        assertEquals(149, current().size().width);
        fields()[3].setText("Ann");
        // Reload also applies an edited field that was never confirmed with Enter.
        new ReloadMenuListener(viewer).actionPerformed(action(viewer));
        assertEquals("Ann", hello("name"));
    }

    @Test
    public void theProbeThatReadsTheParametersIsStoppedOnOpenAndApply() throws Exception {
        System.setProperty("hello.running", "0");
        open();
        fields()[2].dispatchEvent(action(fields()[2]));
        assertEquals(Integer.valueOf(1), Integer.getInteger("hello.running"));
    }

    @Test
    public void theParameterEditorEditsAndAppliesAParameter() throws Exception {
        open();
        fields()[2].setText("Hey");
        PopupLabel label = ((PopupLabel[]) Awt.get(viewer, "appletLabels"))[2];
        // Pressing a parameter's label opens the editor on that parameter. The editor is filled
        // with the field's current text, not the applied value.
        press(label);
        assertTrue(viewer.appletEditor.isVisible());
        assertEquals("Greeting", viewer.appletEditor.get());
        java.awt.TextField input = (java.awt.TextField) Awt.get(viewer.appletEditor, "inputField");
        assertEquals("Hey", input.getText());
        ImageButton[] buttons = imageButtons(viewer.appletEditor, new java.util.ArrayList<ImageButton>());
        input.setText("Yo");
        // The second image button copies the editor's text into the field without restarting the
        // applet. The first, pressed below, applies the text and restarts it.
        press(buttons[1]);
        assertEquals("Yo", fields()[2].getText());
        input.setText("Howdy");
        press(buttons[0]);
        assertEquals("Howdy", hello("greeting"));
    }

    @Test
    public void stopStopsTheApplet() throws Exception {
        open();
        Applet hello = current();
        new StopActionListener(viewer).actionPerformed(action(viewer));
        assertEquals("stopped", hello.getClass().getField("state").get(hello));
        open();
        hello = current();
        // The lib StopListener must stop the newly opened applet just as StopActionListener did.
        new com.branevel.lib.StopListener(viewer).actionPerformed(action(viewer));
        assertEquals("stopped", hello.getClass().getField("state").get(hello));
    }

    @Test
    public void aRecentFileAsksFirstWhenThePageWasModified() throws Exception {
        open();
        fields()[2].setText("changed");
        // The job is started on its own thread because the modified page makes the recent file ask
        // a question in a modal dialog.
        final FileMenuItem item = (FileMenuItem) ((MenuItem[]) Awt.get(viewer, "recentItems"))[0];
        Thread job = Awt.start(new Runnable() {
            public void run() {
                item.dispatchEvent(action(item));
            }
        });
        cancel(Awt.waitFor(MessageDialog.class));
        job.join(5000);
        // Cancelling sets dialogCancelled, and the applet that was running stays started.
        assertTrue(viewer.dialogCancelled);
        assertEquals("started", hello("state"));
    }

    @Test
    public void saveAsWritesThePageToTheChosenFile() throws Exception {
        open();
        File out = new File(folder.getRoot(), "page.html");
        set(viewer, "saveDialog", new AnsweringFileDialog(viewer, folder.getRoot().getPath() + File.separator, "page.html"));
        new SaveMenuListener(viewer).actionPerformed(action(viewer));
        assertEquals(viewer.getDefaultHTML(false), new String(Files.readAllBytes(out.toPath())));
        assertEquals("page.html", viewer.recentFiles.elementAt(0));
        // The title after saving is the applet name followed by the file name.
        assertEquals("Hellopage.html", viewer.getTitle());

        fields()[2].setText("changed");
        // The file is deleted so that its absence after cancelling shows the save button wrote
        // nothing.
        out.delete();
        Thread job = fire(new SaveButtonListener(viewer));
        cancel(Awt.waitFor(MessageDialog.class));
        job.join(5000);
        assertFalse(out.exists());
    }

    @Test
    public void viewHtmlShowsThePageInTheSaveDialog() throws Exception {
        open();
        Thread job = fire(new HtmlMenuListener(viewer));
        SaveDialog dialog = Awt.waitFor(SaveDialog.class);
        assertEquals(viewer.getDefaultHTML(false), dialog.getText());
        // Button 1 in the save dialog's panel closes it, which lets the job return.
        Button close = (Button) dialog.buttonPanel.getComponent(1);
        close.dispatchEvent(action(close));
        job.join(5000);
        assertFalse(dialog.isVisible());

        fields()[2].setText("changed");
        job = fire(new HtmlButtonListener(viewer));
        cancel(Awt.waitFor(MessageDialog.class));
        job.join(5000);
        assertTrue(viewer.dialogCancelled);
    }

    @Test
    public void previewWritesThePageAndReportsThatNoBrowserOpened() throws Exception {
        open();
        new PreviewMenuListener(viewer).actionPerformed(action(viewer));
        MessageDialog report = Awt.waitFor(MessageDialog.class);
        String code = ((java.awt.Label) Awt.get(report, "detailLabel")).getText();
        // The detail label must hold a non-zero integer. Its own text serves as the failure
        // message.
        assertTrue(code, Integer.parseInt(code) != 0);
        // The preview's page is expected in the file at the archive's path, which is read back
        // here.
        assertEquals(viewer.getDefaultHTML(false), new String(Files.readAllBytes(zip.toPath())));
    }

    @Test
    public void theCodebaseDialogSetsTheCodebase() throws Exception {
        open();
        Thread job = fire(new CodebaseMenuListener(viewer));
        CodebaseDialog dialog = Awt.waitFor(CodebaseDialog.class);
        ((java.awt.TextField) Awt.get(dialog, "codebaseField")).setText("../classes");
        Button ok = (Button) Awt.get(dialog, "okButton");
        ok.dispatchEvent(action(ok));
        job.join(5000);
        assertEquals("../classes", Awt.get(viewer, "codebaseSetting"));
        // The setting is kept exactly as typed, while appletDir comes out as the folder two levels
        // above the archive path with /classes added.
        assertEquals(zip.getParentFile().getParent() + "/classes", Awt.get(viewer, "appletDir"));
    }

    @Test
    public void theConsoleShowsWhatTheProgramPrints() throws Exception {
        new ConsoleMenuListener(viewer).actionPerformed(action(viewer));
        TextDialog console = Awt.waitFor(TextDialog.class);
        ((Thread) Awt.get(viewer, "consoleWindow")).join(5000);
        System.out.println("console marker one");
        System.out.print("two");
        assertTrue(console.textArea.getText().contains("console marker one"));
        // The text must end with "two", which was printed without a newline, so a partial line
        // shows before its line ends.
        assertTrue(console.textArea.getText().endsWith("two"));
    }

    @Test
    public void helpShowsTheAboutText() throws Exception {
        new HelpMenuListener(viewer).actionPerformed(action(viewer));
        TextDialog help = Awt.waitFor(TextDialog.class);
        // Awt.get is given a Class here, so it reads the static aboutText.
        assertEquals(Awt.get(BraneVel.class, "aboutText"), help.textArea.getText());
    }

    @Test
    public void undoAndRedoFindNoSnapshotsWithoutAHomeFolder() throws Exception {
        open();
        new UndoButtonListener(viewer).actionPerformed(action(viewer));
        new UndoMenuListener(viewer).actionPerformed(action(viewer));
        new RedoButtonListener(viewer).actionPerformed(action(viewer));
        new RedoMenuListener(viewer).actionPerformed(action(viewer));
        // undoIndex stays at -1 after all four listeners, and the applet keeps running.
        assertEquals(Integer.valueOf(-1), Awt.get(viewer, "undoIndex"));
        assertEquals("started", hello("state"));
        assertFalse(((ImageButton) Awt.get(viewer, "undoButton")).isEnabled());
    }

    @Test
    public void undoParametersWithoutAnAppletDisablesItsItems() throws Exception {
        MenuItem undoParam = (MenuItem) Awt.get(viewer, "redoParamItem");
        undoParam.setEnabled(true);
        new UndoParamListener(viewer).actionPerformed(action(viewer));
        assertFalse(undoParam.isEnabled());
        open();
        new UndoParamListener(viewer).actionPerformed(action(viewer));
        assertTrue(undoParam.isEnabled());
        new RedoParamListener(viewer).actionPerformed(action(viewer));
        assertFalse(undoParam.isEnabled());
    }

    @Test
    public void exitAsksWhenModifiedThenStopsTheAppletAndExits() throws Exception {
        open();
        Applet hello = current();
        fields()[2].setText("changed");
        Thread job = fire(new ExitListener(viewer));
        // The first exit is cancelled at the question, so the window must stay visible.
        cancel(Awt.waitFor(MessageDialog.class));
        job.join(5000);
        assertTrue(viewer.isVisible());
        final Throwable[] exit = new Throwable[1];
        job = Awt.start(new Runnable() {
            public void run() {
                try {
                    // Closing the window raises another message. This one is closed rather than
                    // cancelled, so the exit goes ahead.
                    viewer.dispatchEvent(new java.awt.event.WindowEvent(viewer, java.awt.event.WindowEvent.WINDOW_CLOSING));
                } catch (Throwable t) {
                    exit[0] = t;
                }
            }
        });
        Awt.close(Awt.waitFor(MessageDialog.class));
        job.join(5000);
        // The job must end by throwing an Awt.ExitTrapped with status 0, which the catch keeps in
        // exit[0].
        assertEquals(0, ((Awt.ExitTrapped) exit[0]).status);
        assertEquals("stopped", hello.getClass().getField("state").get(hello));
        assertFalse(viewer.isVisible());
    }
}
