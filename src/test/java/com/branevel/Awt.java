package com.branevel;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.tools.ToolProvider;
import java.io.IOException;
import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import java.awt.event.WindowEvent;
import java.security.Permission;

/** Test helpers: trap System.exit, find the windows a job shows, and answer them. */
public class Awt {
    public static final String HELLO = "public class Hello extends java.applet.Applet {\n"
        + "  public String greeting, name, state = \"new\";\n"
        + "  public void init() { greeting = getParameter(\"Greeting\"); name = getParameter(\"Name\"); state = \"init\"; }\n"
        + "  public void start() { state = \"started\"; running(1); }\n"
        + "  public void stop() { state = \"stopped\"; running(-1); }\n"
        + "  static void running(int d) { System.setProperty(\"hello.running\", \"\" + (Integer.getInteger(\"hello.running\", 0) + d)); }\n"
        + "  public void paint(java.awt.Graphics g) { g.drawString(greeting + \", \" + name, 10, 20); }\n"
        + "}\n";

    public static final class ExitTrapped extends SecurityException {
        public final int status;

        ExitTrapped(int status) {
            super("exit " + status);
            this.status = status;
        }
    }

    /** Reads a field, private or inherited, of an object or (given a Class) a static one. */
    public static Object get(Object o, String name) throws Exception {
        Class c = o instanceof Class ? (Class) o : o.getClass();
        for (; ; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o instanceof Class ? null : o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    public static void trapExit() {
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {
            }

            public void checkExit(int status) {
                throw new ExitTrapped(status);
            }
        });
    }

    public static void untrapExit() {
        System.setSecurityManager(null);
    }

    /**
     * Waits for a showing window of the given class, newest first, and for every showing modal
     * dialog's show() to wait in its modal loop: a hide that comes before that is lost, and show() never returns.
     */
    public static <T extends Window> T waitFor(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Window[] windows = Window.getWindows();
            for (int j = windows.length - 1; j >= 0; j--) {
                if (type.isInstance(windows[j]) && windows[j].isShowing() && modalLoopsEntered()) {
                    return type.cast(windows[j]);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    static boolean modalLoopsEntered() {
        int modal = 0;
        for (Window w : Window.getWindows()) {
            if (w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing()) {
                modal++;
            }
        }
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (int k = 1; k < stack.length; k++) {
                if (stack[k - 1].getMethodName().equals("enter") && stack[k].getClassName().equals("java.awt.Dialog")) {
                    modal--;
                }
            }
        }
        return modal <= 0;
    }

    /** Answers the next modal FileDialog a job shows, as if the user chose dir and file. */
    public static void answer(String dir, String file) throws InterruptedException {
        java.awt.FileDialog dialog = waitFor(java.awt.FileDialog.class);
        dialog.setDirectory(dir);
        dialog.setFile(file);
        dialog.hide();
    }

    public static void close(Window window) {
        window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
    }

    /** Writes a mono 8 kHz 8-bit WAV file of the given number of frames. */
    public static File wav(File file, int frames) throws IOException {
        byte[] data = new byte[frames];
        for (int i = 0; i < frames; i++) {
            data[i] = (byte) (100 * Math.sin(i / 8.0));
        }
        AudioFormat format = new AudioFormat(8000f, 8, 1, true, false);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), format, frames),
            AudioFileFormat.Type.WAVE, file);
        return file;
    }

    public static File png(File file, int width, int height, Color color) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Compiles Hello and packs it as the bare entry name, the one form ArchiveClassLoader loads. */
    public static File appletZip(File dir, String entry, boolean valid) throws IOException {
        File java = new File(dir, "Hello.java");
        Files.write(java.toPath(), HELLO.getBytes());
        if (ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.getPath(), java.getPath()) != 0) {
            throw new IOException("Hello does not compile");
        }
        File archive = new File(dir, entry + ".zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archive));
        out.putNextEntry(new ZipEntry(entry));
        out.write(valid ? Files.readAllBytes(new File(dir, "Hello.class").toPath()) : "not a class".getBytes());
        out.close();
        return archive;
    }

    /** Runs a job that may block in a modal dialog; returns its thread. */
    public static Thread start(Runnable job) {
        Thread thread = new Thread(job);
        thread.start();
        return thread;
    }
}
