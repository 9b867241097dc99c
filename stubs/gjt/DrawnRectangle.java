// Stand-in for gjt (Graphic Java Toolkit), which no registry serves: a rectangle outline of a
// given thickness and line colour, drawn on a component.
package gjt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

public class DrawnRectangle {
    protected final Component drawInto;
    protected final int thickness;
    protected Color lineColor = Color.black;

    public DrawnRectangle(Component drawInto, int thickness) {
        this.drawInto = drawInto;
        this.thickness = thickness;
    }

    public void setLineColor(Color color) {
        lineColor = color;
    }

    public void paint() {
        Graphics g = drawInto.getGraphics();
        if (g != null) {
            paint(g);
            g.dispose();
        }
    }

    public void paint(Graphics g) {
        Dimension size = drawInto.size();
        g.setColor(lineColor);
        for (int i = 0; i < thickness; i++) {
            g.drawRect(i, i, size.width - 1 - 2 * i, size.height - 1 - 2 * i);
        }
    }
}
