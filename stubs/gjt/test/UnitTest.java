// Stand-in for gjt.test (Graphic Java Toolkit), which no registry serves: an applet that shows
// its title above its centre panel.
package gjt.test;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;

public abstract class UnitTest extends Applet {
    public abstract String title();

    public abstract Panel centerPanel();

    public void init() {
        setLayout(new BorderLayout());
        add(new Label(title(), Label.CENTER), BorderLayout.NORTH);
        add(centerPanel(), BorderLayout.CENTER);
    }
}
