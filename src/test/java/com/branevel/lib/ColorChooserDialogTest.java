/*
 * Opens a ColorChooserDialog on the parameter bgcolor, with a text field holding #808080, and
 * drives its listeners directly. The tests check the swatches worked out from that colour, the
 * changes between int, hex and RGB forms, and font names, copying and applying. They also check
 * file names picked relative to the page folder and loading and saving the value. The test acts as
 * the dialog's ReloadButtonListener and records the field's text on each apply. Modal file dialogs
 * run on their own threads and are answered through Awt.answer.
 */
package com.branevel.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.branevel.Awt;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ColorChooserDialogTest implements ReloadButtonListener {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    Vector applied = new Vector();
    ColorChooserDialog editor;
    TextField field = new TextField();

    /**
     * Records the field's text, not the editor's, so an apply shows up only after the editor has
     * copied its value into the field.
     */
    public void reloadButton_Clicked(ActionEvent e) {
        applied.addElement(field.getText());
    }

    @Before
    public void openEditor() {
        editor = new ColorChooserDialog(this, new Frame(), "", null, null, folder.getRoot().getPath(), null);
        editor.show();
        // The parameter name, field and label are all given first. fullResetColors then works out
        // the swatches from the field's #808080.
        editor.set("bgcolor");
        field.setText("#808080");
        editor.set(field);
        editor.set(new Label("bgcolor"));
        editor.fullResetColors();
    }

    @After
    public void closeWindows() {
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    /**
     * Sends enter, press and release, in the order a real click brings them, straight to the
     * listener.
     */
    static void click(Component c, MouseListener l) {
        l.mouseEntered(new MouseEvent(c, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
        l.mousePressed(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
        l.mouseReleased(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
    }

    /** The labels in the editor whose mouse listener is of the given class, with those listeners. */
    static void listeners(Container c, Class type, Vector on, Vector found) {
        for (Component child : c.getComponents()) {
            for (MouseListener l : child.getMouseListeners()) {
                if (type.isInstance(l)) {
                    on.addElement(child);
                    found.addElement(l);
                }
            }
            if (child instanceof Container) {
                listeners((Container) child, type, on, found);
            }
        }
    }

    void click(Class type) {
        Vector on = new Vector(), found = new Vector();
        listeners(editor, type, on, found);
        // Clicks the first matching label found.
        click((Component) on.elementAt(0), (MouseListener) found.elementAt(0));
    }

    @Test
    public void showsTheParameterAndItsSwatches() {
        assertEquals("bgcolor", editor.get());
        assertEquals("#808080", editor.inputField.getText());
        // #808080 is grey 128,128,128. brighter divides each part by 0.7, which gives 182 (B6),
        // and the red-down swatch lowers red by 25, which gives 103.
        assertEquals(new Color(128, 128, 128), editor.baseSwatch.swatchLabel.getBackground());
        assertEquals(new Color(128, 128, 128).brighter(), editor.brighterSwatch.swatchLabel.getBackground());
        assertEquals(new Color(103, 128, 128), editor.redDownSwatch.swatchLabel.getBackground());
        click(editor.brighterSwatch.swatchLabel, editor.brighterSwatch.hoverListener);
        assertEquals("B6B6B6", editor.inputField.getText());
    }

    @Test
    public void convertsBetweenTheColourForms() {
        new IntFormatListener(editor).itemStateChanged(null);
        // -8355712 is the opaque grey 0xFF808080 read as a signed int. 8355712 in hex is the
        // 7F7F80 shown next.
        assertEquals("-8355712", editor.inputField.getText());
        new HexFormatListener(editor).itemStateChanged(null);
        assertEquals("7F7F80", editor.inputField.getText());
        editor.inputField.setText("#808080");
        new RgbFormatListener(editor).itemStateChanged(null);
        // The RGB form writes the three decimal parts one after another: 128, 128 and 128.
        assertEquals("128128128", editor.inputField.getText());
        editor.inputField.setText("no colour");
        new IntFormatListener(editor).itemStateChanged(null);
        // Text that cannot be read as a colour is left unchanged.
        assertEquals("no colour", editor.inputField.getText());
    }

    @Test
    public void setsAFontNameAndCopiesAndAppliesTheValue() {
        Vector on = new Vector(), found = new Vector();
        listeners(editor, TextSetListener.class, on, found);
        int i = 0;
        // Some TextSetListeners carry empty text, so the loop skips them to reach one that sets a
        // font name.
        while (((TextSetListener) found.elementAt(i)).text.length() == 0) {
            i++;
        }
        TextSetListener font = (TextSetListener) found.elementAt(i);
        click((Component) on.elementAt(i), font);
        assertEquals(font.text, editor.inputField.getText());
        editor.inputField.setText("#102030");
        new CopyPressListener(editor).mousePressed(new MouseEvent(editor, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
        // Copy puts the editor's text into the parameter field.
        assertEquals("#102030", field.getText());
        editor.inputField.setText("#405060");
        new ReloadPressListener(editor).mousePressed(new MouseEvent(editor, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
        // Apply first copies the text into the field, so the callback records #405060 once.
        assertEquals("[#405060]", applied.toString());
    }

    @Test
    public void picksAFileRelativeToThePageAndLoadsAndSavesTheValue() throws Exception {
        final File sub = folder.newFolder("sub");
        Thread job = Awt.start(new Runnable() {
            public void run() {
                click(FilePickerListener.class);
            }
        });
        // The page folder is the temporary root, so a file picked in sub is written as the
        // relative path sub/x.png.
        Awt.answer(sub.getPath() + File.separator, "x.png");
        job.join(5000);
        assertEquals("sub/x.png", editor.inputField.getText());

        job = Awt.start(new Runnable() {
            public void run() {
                click(FileSaveListener.class);
            }
        });
        Awt.answer(sub.getPath() + File.separator, "saved.txt");
        job.join(5000);
        // Save writes the editor's current text, the relative path picked above, to the chosen
        // file.
        assertEquals("sub/x.png", new String(Files.readAllBytes(new File(sub, "saved.txt").toPath())));

        Files.write(new File(sub, "load.txt").toPath(), "#AABBCC".getBytes());
        job = Awt.start(new Runnable() {
            public void run() {
                click(FileLoadListener.class);
            }
        });
        Awt.answer(sub.getPath() + File.separator, "load.txt");
        job.join(5000);
        assertEquals("#AABBCC", editor.inputField.getText());

        File sibling = folder.newFolder("subfolder");
        editor.setPath(sub.getPath());
        job = Awt.start(new Runnable() {
            public void run() {
                click(FilePickerListener.class);
            }
        });
        Awt.answer(sibling.getPath() + File.separator, "y.png");
        job.join(5000);
        // one level up (its ".." is hidden text, so only the separator shows), then the sibling folder
        assertEquals("/subfolder/y.png", editor.inputField.getText());
    }

    @Test
    public void closingRemembersWhereItWas() {
        editor.dispatchEvent(new WindowEvent(editor, WindowEvent.WINDOW_CLOSING));
        assertFalse(editor.isVisible());
        // Closing hides the dialog and leaves a position recorded.
        assertNotNull(editor.getPos());
    }
}
