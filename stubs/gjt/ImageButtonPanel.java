// Stand-in for gjt (Graphic Java Toolkit), which no registry serves: a column of buttons centred
// across and stacked from the top, gap apart, inside getInsets().
package gjt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Panel;

public class ImageButtonPanel extends Panel {
    private final int gap;

    public ImageButtonPanel(Orientation orientation, Orientation across, Orientation along, int gap) {
        this.gap = gap;
        setLayout(null);
    }

    public void layout() {
        Insets insets = getInsets();
        int width = size().width - insets.left - insets.right;
        int y = insets.top;
        for (int i = 0; i < countComponents(); i++) {
            Component c = getComponent(i);
            Dimension d = c.preferredSize();
            c.reshape(insets.left + (width - d.width) / 2, y, d.width, d.height);
            y += d.height + gap;
        }
    }

    public Dimension preferredSize() {
        Insets insets = getInsets();
        int w = 0, h = 0;
        for (int i = 0; i < countComponents(); i++) {
            Dimension d = getComponent(i).preferredSize();
            w = Math.max(w, d.width);
            h += d.height + (i > 0 ? gap : 0);
        }
        return new Dimension(w + insets.left + insets.right, h + insets.top + insets.bottom);
    }
}
