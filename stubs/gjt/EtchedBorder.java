// Stand-in for gjt (Graphic Java Toolkit), which no registry serves: a border with an etched
// edge, drawn in the line colour's darker and brighter shades.
package gjt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

public class EtchedBorder extends Border {
    private boolean etchedIn = true;

    public EtchedBorder(Component borderMe) {
        this(borderMe, 2);
    }

    public EtchedBorder(Component borderMe, int thickness) {
        super(borderMe, 0, thickness);
    }

    public void paintEtchedOut() {
        etchedIn = false;
        repaint();
    }

    public void paint(Graphics g) {
        Dimension size = size();
        int half = Math.max(1, thickness / 2);
        g.setColor(etchedIn ? getLineColor().darker() : getLineColor().brighter());
        g.drawRect(0, 0, size.width - 1 - half, size.height - 1 - half);
        g.setColor(etchedIn ? getLineColor().brighter() : getLineColor().darker());
        g.drawRect(half, half, size.width - 1 - half, size.height - 1 - half);
    }
}
