// Stand-in for the JConfig platform library (COM.tolstoy.jconfig), which no registry serves.
// Only the members the program calls; the browser is reached through java.awt.Desktop.
package COM.tolstoy.jconfig;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;

public class FileRegistry {
    private static boolean inited;

    public static void initialize(File folder, int key) {
        inited = true;
    }

    public static boolean isInited() {
        return inited;
    }

    /** Opens url in the platform's browser; 0 on success, non-zero when nothing could open it. */
    public static int launchURL(String url, int flags, Object unused) {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
                return 0;
            }
            return -1;
        } catch (Exception e) {
            return -2;
        }
    }
}
