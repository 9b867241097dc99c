// Stand-in for gjt (Graphic Java Toolkit), which no registry serves: one row of components,
// left-aligned and vertically centred, gap apart.
package gjt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * The constructor's two orientation arguments are ignored, so this stub always aligns the row one
 * way, unlike gjt's RowLayout, which aligns by them.
 */
public class RowLayout implements LayoutManager {
    private final int gap;

    public RowLayout(Orientation horizontal, Orientation vertical, int gap) {
        this.gap = gap;
    }

    public void addLayoutComponent(String name, Component c) {
    }

    public void removeLayoutComponent(Component c) {
    }

    public void layoutContainer(Container target) {
        Insets insets = target.insets();
        int x = insets.left;
        int height = target.size().height - insets.top - insets.bottom;
        for (int i = 0; i < target.countComponents(); i++) {
            Component c = target.getComponent(i);
            Dimension d = c.preferredSize();
            c.reshape(x, insets.top + (height - d.height) / 2, d.width, d.height);
            x += d.width + gap;
        }
    }

    public Dimension preferredLayoutSize(Container target) {
        Insets insets = target.insets();
        int w = 0, h = 0;
        for (int i = 0; i < target.countComponents(); i++) {
            Dimension d = target.getComponent(i).preferredSize();
            w += d.width + (i > 0 ? gap : 0);
            h = Math.max(h, d.height);
        }
        return new Dimension(insets.left + insets.right + w, insets.top + insets.bottom + h);
    }

    public Dimension minimumLayoutSize(Container target) {
        return preferredLayoutSize(target);
    }
}
