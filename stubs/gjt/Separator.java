// Stand-in for gjt (Graphic Java Toolkit), which no registry serves: an etched horizontal line.
package gjt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Paints a two-tone band of the given thickness, centred vertically, with the darker half on top
 * for Etching.IN.
 */
public class Separator extends Canvas {
    private final int thickness;
    private final Etching etching;

    public Separator(int thickness, Etching etching) {
        this.thickness = thickness;
        this.etching = etching;
    }

    public Dimension preferredSize() {
        return new Dimension(thickness, thickness);
    }

    public Dimension minimumSize() {
        return preferredSize();
    }

    public void paint(Graphics g) {
        Dimension size = size();
        Color dark = getBackground().darker(), light = getBackground().brighter();
        int half = thickness / 2, top = (size.height - thickness) / 2;
        g.setColor(etching == Etching.IN ? dark : light);
        g.fillRect(0, top, size.width, half);
        g.setColor(etching == Etching.IN ? light : dark);
        g.fillRect(0, top + half, size.width, thickness - half);
    }
}
