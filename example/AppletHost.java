import com.branevel.lib.AppletStubImpl;
import java.applet.Applet;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Hashtable;

/**
 * Example host for the sample applets:
 *   java -cp target/classes AppletHost ClassName name=value ...
 * The applet gets the project's AppletStubImpl with the parameters, the window as its frame and
 * the current folder as document and code base; width= and height= size it (default 400x300).
 */
public class AppletHost {
    public static void main(String[] args) throws Exception {
        start(args);
    }

    public static Applet start(String[] args) throws Exception {
        Hashtable params = new Hashtable();
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            params.put(args[i].substring(0, eq).toLowerCase(), args[i].substring(eq + 1));
        }
        int width = Integer.parseInt(params.containsKey("width") ? (String) params.get("width") : "400");
        int height = Integer.parseInt(params.containsKey("height") ? (String) params.get("height") : "300");
        String here = new File("").getAbsoluteFile().toURI().toURL().toExternalForm();
        final Frame frame = new Frame(args[0]);
        final Applet applet = (Applet) Class.forName(args[0]).newInstance();
        applet.setStub(new AppletStubImpl(params, frame, null, null, here, here, false, width, height));
        frame.add(applet);
        frame.addNotify();
        Insets insets = frame.insets();
        frame.resize(width + insets.left + insets.right, height + insets.top + insets.bottom);
        applet.resize(width, height);
        try {
            applet.init();
        } catch (Throwable e) {
            frame.dispose();
            throw e;
        }
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                frame.dispose();
                System.exit(0);
            }
        });
        frame.show();
        applet.start();
        return applet;
    }
}
