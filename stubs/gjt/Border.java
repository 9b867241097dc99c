// Stand-in for gjt (Graphic Java Toolkit), which no registry serves: a panel wrapping one
// component, gap + thickness pixels in, whose frame is painted through border().
package gjt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * Wraps one component in a BorderLayout panel inset gap plus thickness pixels per side, painting
 * the outline through a DrawnRectangle made on first paint.
 */
public class Border extends Panel {
    protected int thickness;
    protected int gap;
    protected Component borderMe;
    protected DrawnRectangle border;
    private Color lineColor = Color.black;

    public Border(Component borderMe, int gap, int thickness) {
        this.borderMe = borderMe;
        this.gap = gap;
        this.thickness = thickness;
        setLayout(new BorderLayout());
        add(borderMe);
    }

    protected DrawnRectangle border() {
        if (border == null) {
            border = new DrawnRectangle(this, thickness);
        }
        return border;
    }

    public void setLineColor(Color color) {
        lineColor = color;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public Insets insets() {
        int in = gap + thickness;
        return new Insets(in, in, in, in);
    }

    public void paint(Graphics g) {
        DrawnRectangle frame = border();
        frame.setLineColor(lineColor);
        if (frame.drawInto == this) {
            frame.paint(g);
        } else {
            frame.paint();
        }
    }
}
