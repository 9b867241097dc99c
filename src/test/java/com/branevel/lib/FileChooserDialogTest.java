/*
 * Checks the file chooser's listing, sorting, rescanning, folder change and closing against real
 * files in a temporary folder. The test object is the chooser's select handler and records "open"
 * with the chosen file, and "reset", in calls. Each file gets a set age through its modification
 * time, so the date order is known in advance. The chooser fills its lists while loading is set
 * and dateList is still null, so the tests poll through waitForLists before reading them.
 */
package com.branevel.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.branevel.Awt;
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.Frame;
import java.awt.List;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Vector;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileChooserDialogTest implements FileSelectHandler {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    Vector calls = new Vector();
    /**
     * Must be set before the chooser can call back, since OpenAction_fromFileSelect reads the
     * chosen file from it.
     */
    FileChooserDialog chooser;

    public boolean OpenAction_fromFileSelect() {
        calls.addElement("open " + chooser.getFile());
        return true;
    }

    public void resetFsel() {
        calls.addElement("reset");
    }

    @After
    public void closeWindows() {
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    static final FilenameFilter NO_LOGS = new FilenameFilter() {
        public boolean accept(File dir, String name) {
            return !name.endsWith(".log");
        }
    };

    /**
     * Backdates the file by ageSeconds: 3000 gives a modification time 3,000,000 ms, or 50
     * minutes, before now.
     */
    File file(File dir, String name, long ageSeconds) throws Exception {
        File f = new File(dir, name);
        f.createNewFile();
        f.setLastModified(System.currentTimeMillis() - ageSeconds * 1000);
        return f;
    }

    /** The viewer gives its window a font, which the chooser sizes its own from. */
    static Frame owner() {
        Frame frame = new Frame();
        frame.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 13));
        return frame;
    }

    static String items(List list) {
        return Arrays.asList(list.getItems()).toString();
    }

    void waitForLists() throws Exception {
        // Polls every 20 ms for at most 200 rounds, about 4 seconds. On timeout it just returns,
        // and the assertions that follow fail.
        for (int i = 0; i < 200 && (chooser.dateList == null || chooser.loading); i++) {
            Thread.sleep(20);
        }
    }

    Checkbox box(String name) throws Exception {
        return (Checkbox) Awt.get(chooser, name);
    }

    @Test
    public void listsSortsRescansChoosesAndCloses() throws Exception {
        File dir = folder.getRoot();
        file(dir, "bbbb-old.txt", 3000);
        file(dir, "aaaa-new.dat", 1000);
        file(dir, "cccc-mid.txt", 2000);
        file(dir, "skip.log", 0);
        chooser = new FileChooserDialog(this, owner(), false, dir, NO_LOGS, "", 0);
        waitForLists();
        assertEquals("[aaaa-new.dat, bbbb-old.txt, cccc-mid.txt]", items(chooser.nameList));
        assertEquals(items(chooser.nameList), items(chooser.extList));
        // With ages of 3000, 1000 and 2000 seconds, the date list is expected newest first: aaaa,
        // cccc, bbbb. NO_LOGS keeps skip.log out of every list.
        assertEquals("[aaaa-new.dat, cccc-mid.txt, bbbb-old.txt]", items(chooser.dateList));

        // Uses Event(target, when, id, x, y, key, modifiers); a HOME key on the name list is
        // expected to leave no file chosen.
        chooser.handleEvent(new Event(chooser.nameList, 0, Event.KEY_ACTION, 0, 0, Event.HOME, 0));
        assertNull(chooser.getFile());
        chooser.handleEvent(new Event(box("dateSortBox"), Event.ACTION_EVENT, null));
        chooser.dateList.select(1);
        chooser.handleEvent(new Event(chooser.dateList, Event.ACTION_EVENT, null));
        // Item 1 of the date list is cccc-mid.txt, and the handler records getFile() for it as
        // "-mid.txt".
        assertEquals("open -mid.txt", calls.lastElement());

        file(dir, "dddd-added.txt", 10);
        ((PanelResetListener) chooser.buttonHandler).mouseReleased(null);
        waitForLists();
        assertEquals(4, chooser.nameList.getItemCount());

        chooser.handleEvent(new Event(chooser, Event.WINDOW_DESTROY, null));
        assertEquals("reset", calls.lastElement());
        assertFalse(chooser.isVisible());
    }

    @Test
    public void aFilterOfOneExtensionListsThoseFilesOnly() throws Exception {
        file(folder.getRoot(), "aaaa-one.txt", 0);
        file(folder.getRoot(), "bbbb-two.dat", 0);
        chooser = new FileChooserDialog(this, owner(), false, folder.getRoot(), new ExtensionFilter("txt"), "", 0);
        waitForLists();
        assertEquals("[aaaa-one.txt]", items(chooser.nameList));
    }

    @Test
    public void aFolderThatCannotBeListedListsNothing() throws Exception {
        chooser = new FileChooserDialog(this, owner(), false, new File(folder.getRoot(), "gone"), NO_LOGS, "", 0);
        // A fixed wait is used here because for a missing folder the lists never appear for
        // waitForLists to see.
        Thread.sleep(500);
        assertNull(chooser.nameList);
        assertFalse(chooser.loading);
    }

    @Test
    public void changingFolderShowsTheNoticeOnceThenListsTheChosenFolder() throws Exception {
        File other = folder.newFolder("other");
        file(other, "zzzz-there.txt", 0);
        chooser = new FileChooserDialog(this, owner(), false, folder.getRoot(), NO_LOGS, "", 0);
        waitForLists();
        Thread job = Awt.start(new Runnable() {
            public void run() {
                // The folder change shows a notice and then asks for a folder, so it runs on
                // another thread while this thread answers both.
                new DirectoryListener(chooser).mouseReleased(null);
            }
        });
        MessageDialog notice = Awt.waitFor(MessageDialog.class);
        Checkbox dontShow = (Checkbox) notice.buttonPanel.getComponent(1);
        dontShow.setState(true);
        // Checkbox.setState fires no ItemEvent, so the event a click would send is dispatched by
        // hand.
        dontShow.dispatchEvent(new ItemEvent(dontShow, ItemEvent.ITEM_STATE_CHANGED, dontShow, ItemEvent.SELECTED));
        Awt.close(notice);
        Awt.answer(other.getPath() + File.separator, null);
        job.join(5000);
        assertTrue(chooser.shownOnce);
        assertEquals(other.getCanonicalPath(), chooser.getDirectory());
        // Clearing dateList makes waitForLists wait for the new folder's listing instead of
        // returning at once on the old lists.
        chooser.dateList = null;
        waitForLists();
        assertEquals("[zzzz-there.txt]", items(chooser.nameList));
    }
}
