/*
 * Checks SplitPanel sizing, ConsolePrintStream, FileTailer, the status bar text and
 * LoadingSpinner. Each split test runs on the event thread. It builds a frame holding a split of
 * two panels and moves it by call and by a mouse drag. It then checks that the two parts still
 * fill the total and that a resize keeps their ratio. The console tests check that output goes to
 * the file stream always and to the dialog only while it is shown, and that a tailer reading a
 * grown file twice shows each line once.
 */
package com.branevel.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Vector;
import org.junit.After;
import org.junit.Test;

public class ConsoleSplitStatusTest {
    @After
    public void closeWindows() {
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    SplitPanel split;
    Panel top = new Panel(), bottom = new Panel();

    /**
     * addNotify creates the peer before resize, so insets are known and the client area comes out
     * at exactly 300 by the given height.
     */
    Frame splitFrame(int type, int height) {
        Frame frame = new Frame();
        frame.setLayout(new BorderLayout(0, 0));
        split = new SplitPanel(frame);
        split.setLayout(new BorderLayout(0, 0));
        split.setPropResize(true);
        split.setBdrSizes(0, 0);
        split.setGapSizes(0, 3);
        frame.add(split);
        split.split(type, top, bottom);
        frame.addNotify();
        frame.resize(frame.insets().left + frame.insets().right + 300, frame.insets().top + frame.insets().bottom + height);
        frame.show();
        frame.validate();
        return frame;
    }

    int height(Panel part) {
        // Each part sits inside a cell container made by the split, so the cell's height is
        // measured rather than the panel's.
        return part.getParent().size().height;
    }

    /**
     * SplitPanel takes its own lock and then the tree lock, the event thread's layout the other
     * way round, so the split is driven on the event thread.
     */
    @Test
    public void theSplitDividesMovesDragsAndKeepsItsProportion() throws Exception {
        java.awt.EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                splitDividesMovesDragsAndKeepsItsProportion();
            }
        });
    }

    void splitDividesMovesDragsAndKeepsItsProportion() {
        Frame frame = splitFrame(SplitPanel.SPLIT_ROWS, 400);
        assertEquals(height(top), height(bottom));
        int total = height(top) + height(bottom);
        split.moveSplit(0, 50);
        // Moving the split down by 50 from even halves gives top total/2 + 50, with the sum
        // unchanged.
        assertEquals(total / 2 + 50, height(top));
        assertEquals(total, height(top) + height(bottom));
        Component gapOwner = top.getParent().getParent();
        // A point one pixel below the top part, which lies in the gap between the parts.
        int gapY = height(top) + 1;
        gapOwner.handleEvent(new Event(gapOwner, 0, Event.MOUSE_MOVE, 10, gapY, 0, 0));
        gapOwner.handleEvent(new Event(gapOwner, 0, Event.MOUSE_DOWN, 10, gapY, 0, 0));
        // Dragging up by 40 from the +50 position leaves top at total/2 + 10.
        gapOwner.handleEvent(new Event(gapOwner, 0, Event.MOUSE_UP, 10, gapY - 40, 0, 0));
        assertEquals(total / 2 + 10, height(top));
        float ratio = height(top) / (float) height(bottom);
        frame.resize(frame.size().width, 800);
        frame.validate();
        // After the frame grows to 800 high, the parts keep their proportion to within 0.02.
        assertEquals(ratio, height(top) / (float) height(bottom), 0.02f);
    }

    @Test
    public void aSplitHoldsOneComponentKeepsAMovedColumnSplitAndMovesOutsideAFrame() throws Exception {
        java.awt.EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                splitHoldsOneComponentKeepsAMovedColumnSplitAndMovesOutsideAFrame();
            }
        });
    }

    void splitHoldsOneComponentKeepsAMovedColumnSplitAndMovesOutsideAFrame() {
        Panel only = new Panel();
        Frame single = new Frame();
        // With one component and no split, that component fills most of the 200-pixel frame.
        single.add(new SplitPanel(0, only, null, null, null));
        single.addNotify();
        single.resize(200, 200);
        single.show();
        single.validate();
        assertTrue(only.size().width > 150);

        Frame frame = splitFrame(SplitPanel.SPLIT_COLUMNS, 400);
        int total = top.getParent().size().width + bottom.getParent().size().width;
        split.moveSplit(50, 0);
        assertEquals(total / 2 + 50, top.getParent().size().width);
        float ratio = top.getParent().size().width / (float) bottom.getParent().size().width;
        frame.resize(700, frame.size().height);
        frame.validate();
        assertEquals(ratio, top.getParent().size().width / (float) bottom.getParent().size().width, 0.02f);

        // A split inside a dialog with no owner frame must still move. The test passes only if
        // moveSplit does not throw.
        java.awt.Dialog ownerless = new java.awt.Dialog((Frame) null);
        SplitPanel inDialog = new SplitPanel(200, 100);
        ownerless.add(inDialog);
        inDialog.split(SplitPanel.SPLIT_ROWS, new Panel(), new Panel());
        inDialog.moveSplit(0, 10);
    }

    @Test
    public void theConsoleStreamWritesToItsFileAndTheShownConsole() throws Exception {
        final TextDialog dialog = new TextDialog(new Frame(), "console", false, true, false);
        dialog.show();
        dialog.setText("");
        final Vector popped = new Vector();
        // The file name is never read in this test, since the tailer only serves as the way to the
        // dialog.
        final FileTailer tailer = new FileTailer("unused", dialog);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        ConsolePrintStream console = new ConsolePrintStream(file, new ConsoleHost() {
            public FileTailer getConsole() {
                return tailer;
            }

            public void pop(String message) {
                popped.addElement(message);
            }
        }, null);
        console.print("one ");
        console.println("two");
        // print and println reach the dialog as they are written, and it ends up with "one two"
        // and no line separator.
        assertEquals("one two", dialog.textArea.getText());
        assertTrue(file.toString().startsWith("one two"));
        dialog.hide();
        console.print("three");
        // Once the dialog is hidden, new output goes only to the file stream.
        assertEquals("one two", dialog.textArea.getText());
        assertTrue(file.toString().endsWith("three"));
        new NoClassDefFoundError("Missing").printStackTrace(console);
        // Printing a NoClassDefFoundError's trace passes its message to the host's pop.
        assertEquals("[Missing]", popped.toString());
    }

    @Test
    public void theConsoleWindowKeepsWhatItShowedWhenItReadsTheGrownFileAgain() throws Exception {
        File file = File.createTempFile("console", ".txt");
        file.deleteOnExit();
        Files.write(file.toPath(), "one\n".getBytes());
        TextDialog dialog = new TextDialog(new Frame(), "console", false, true, false);
        dialog.show();
        FileTailer tailer = new FileTailer(file.getPath(), dialog);
        tailer.run();
        Files.write(file.toPath(), "two\n".getBytes(), StandardOpenOption.APPEND);
        tailer.run();
        // The second run adds only the line appended since the first, so each line appears once.
        assertEquals("one" + FileTailer.lineSeparator + "two" + FileTailer.lineSeparator, dialog.textArea.getText());
    }

    @Test
    public void theStatusBarShowsItsTextAndTheSpinnerStepsUntilReset() throws Exception {
        StatusSpinnerPanel status = new StatusSpinnerPanel("", 0);
        status.setStatusText("loading");
        // The status text comes back with two leading spaces.
        assertEquals("  loading", status.getStatusText());
        final Vector calls = new Vector();
        LoadingSpinner spinner = new LoadingSpinner(new LoadProgressListener() {
            public void reset() {
                calls.addElement("reset");
            }

            public void setLoadText(String s) {
                calls.addElement(s);
            }
        });
        spinner.start();
        // After 900 ms the spinner has made at least one step. resetStop then adds a reset as the
        // last call, and the thread is no longer alive.
        Thread.sleep(900);
        spinner.resetStop();
        assertTrue(calls.size() >= 3);
        assertEquals("||", calls.elementAt(0));
        assertEquals("reset", calls.lastElement());
        assertTrue(!spinner.isAlive());
    }
}
