// Stand-in for gjt (Graphic Java Toolkit), which no registry serves: a border with a raised
// (or sunk) 3-D edge.
package gjt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

public class ThreeDBorder extends Border {
    private boolean raised = true;

    public ThreeDBorder(Component borderMe, int thickness) {
        super(borderMe, 0, thickness);
    }

    public void paintRaised() {
        raised = true;
        repaint();
    }

    public void paint(Graphics g) {
        Dimension size = size();
        g.setColor(getBackground());
        for (int i = 0; i < thickness; i++) {
            g.draw3DRect(i, i, size.width - 1 - 2 * i, size.height - 1 - 2 * i, raised);
        }
    }
}
