/*
 * Builds AppletStubImpl objects over a temporary folder and checks how they look up parameters,
 * record the names asked for, and give the document and code base. It also checks what the stub's
 * context returns for images, sounds, documents, status and streams, and how ArchiveClassLoader
 * loads classes from a zip. The test itself serves as the StatusDisplay the stub reports to,
 * keeping the last secondary status in a field.
 */
package com.branevel.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.branevel.Awt;
import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** What a hosted applet asks of its stub and context, and how its class is loaded. */
public class AppletServicesTest implements StatusDisplay {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    Frame frame = new Frame();
    String status;

    /**
     * Left empty on purpose: the context's showStatus arrives in showStatusSecondary, as the
     * status check shows.
     */
    public void showStatus(String message) {
    }

    public void showStatusSecondary(String message) {
        status = message;
    }

    public String getStatus() {
        return status;
    }

    public boolean handleEvent(Event e) {
        return false;
    }

    @After
    public void closeWindows() {
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    AppletStubImpl stub(Hashtable params, boolean discover) throws Exception {
        // The temporary folder's URL is used for both the document base and the code base.
        String base = folder.getRoot().toURI().toURL().toExternalForm();
        return new AppletStubImpl(params, frame, this, null, base, base, discover, 120, 80);
    }

    @Test
    public void parametersAreFoundWhateverTheirCaseAndRecordedInDiscovery() throws Exception {
        Hashtable params = new Hashtable();
        params.put("greeting", "Hi");
        AppletStubImpl stub = stub(params, false);
        // Lookup ignores case, so "GREETING" finds the value stored under "greeting".
        assertEquals("Hi", stub.getParameter("GREETING"));
        assertNull(stub.getParameter("name"));
        // Without discovery the stub keeps no record of what was asked, and getParameters returns
        // null.
        assertNull(stub.getParameters());
        stub = stub(params, true);
        assertEquals("Hi", stub.getParameter("Greeting"));
        assertNull(stub.getParameter("Name"));
        // Asking for Greeting a second time adds nothing. The record holds each name once, in the
        // case it was first asked, with its value or "" when missing: Greeting with "Hi" and Name
        // with "", so the length is 2.
        stub.getParameter("Greeting");
        String[][] asked = stub.getParameters();
        assertEquals(2, asked.length);
        assertEquals("Greeting", asked[0][0]);
        assertEquals("Hi", asked[0][1]);
        assertEquals("", asked[1][1]);
        assertEquals(folder.getRoot().toURI().toURL(), stub.getDocumentBase());
        assertEquals(folder.getRoot().toURI().toURL(), stub.getCodeBase());
        assertTrue(stub.isActive());
    }

    @Test
    public void theContextLoadsImagesAndSoundsAndReportsMissingOnes() throws Exception {
        // A stub made with no parameters still gives a working context.
        AppletContext context = stub(null, false).getAppletContext();
        URL image = Awt.png(folder.newFile("a.png"), 4, 4, Color.red).toURI().toURL();
        assertNotNull(context.getImage(image));
        assertTrue(context.getAudioClip(Awt.wav(folder.newFile("a.wav"), 800).toURI().toURL()) instanceof AudioClipPlayer);
        URL missing = new File(folder.getRoot(), "missing.png").toURI().toURL();
        assertNull(context.getImage(missing));
        // A missing image gives null and opens a LinkMessageDialog whose message is the URL.
        assertEquals(missing.toExternalForm(), Awt.waitFor(LinkMessageDialog.class).messageLabel.getText());
        assertNull(context.getAudioClip(missing));
    }

    @Test
    public void theContextShowsDocumentsStatusAndOtherApplets() throws Exception {
        AppletContext context = stub(null, false).getAppletContext();
        context.showDocument(new URL("http://localhost/one.html"));
        LinkMessageDialog one = Awt.waitFor(LinkMessageDialog.class);
        assertEquals("http://localhost/one.html", one.messageLabel.getText());
        // The detail line holds the document base, the folder's URL.
        assertEquals(folder.getRoot().toURI().toURL().toExternalForm(), one.detailLabel.getText());
        one.dispose();
        // The first dialog is disposed and given time to go, so the next waitFor meets only the
        // new one.
        Thread.sleep(400);
        context.showDocument(new URL("http://localhost/two.html"), "_blank");
        LinkMessageDialog two = Awt.waitFor(LinkMessageDialog.class);
        assertEquals("http://localhost/two.html", two.messageLabel.getText());
        context.showStatus("busy");
        assertEquals("busy", status);
        assertNull(context.getApplet("Other"));
        assertNull(context.getApplets());
        context.setStream("key", new ByteArrayInputStream(new byte[1]));
        assertEquals("key", context.getStreamKeys().next());
    }

    @Test
    public void anAppletClassLoadsFromAZipEntryNamedAsTheBlanksLeaveIt() throws Exception {
        File zip = Awt.appletZip(folder.newFolder(), "Hello", true);
        ArchiveClassLoader loader = new ArchiveClassLoader(zip.getPath());
        Class hello = loader.loadClassByPath("Hello", "Hello", true);
        assertEquals("Hello", hello.getName());
        assertTrue(hello.newInstance() instanceof java.applet.Applet);
        // A system class is expected to come back as the very same String class.
        assertEquals(String.class, loader.loadClass("java.lang.String", false));
        try {
            loader.loadClassByPath("Missing", "Missing", true);
            throw new AssertionError("loaded a missing class");
        } catch (ClassNotFoundException expected) {
        }
        try {
            // A folder cannot be opened as an archive, so the constructor itself throws
            // ZipException.
            new ArchiveClassLoader(folder.getRoot().getPath());
            throw new AssertionError("a folder opened as an archive");
        } catch (java.util.zip.ZipException expected) {
        }
    }
}
