// Stand-in for gjt (Graphic Java Toolkit), which no registry serves: an etched frame with a
// title around one component; the title label is child 0 and the component child 1.
package gjt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

public class Box extends Panel {
    private static final int PAD = 6;
    private final Label titleLabel;
    private final Component boxed;

    /**
     * This stub ignores titleAlignment and always puts the title near the left edge, unlike gjt's
     * Box, which places the title by that orientation.
     */
    public Box(Component boxed, String title, Orientation titleAlignment) {
        this.boxed = boxed;
        titleLabel = new Label(title);
        setLayout(null);
        add(titleLabel);
        add(boxed);
    }

    public void setFont(Font font) {
        super.setFont(font);
        titleLabel.setFont(font);
    }

    public Insets insets() {
        return new Insets(titleLabel.preferredSize().height + PAD / 2, PAD, PAD, PAD);
    }

    public void layout() {
        Insets insets = insets();
        Dimension size = size(), title = titleLabel.preferredSize();
        titleLabel.reshape(PAD * 2, 0, Math.min(title.width, Math.max(0, size.width - PAD * 4)), title.height);
        boxed.reshape(insets.left, insets.top, size.width - insets.left - insets.right,
            size.height - insets.top - insets.bottom);
    }

    public Dimension preferredSize() {
        Insets insets = insets();
        Dimension d = boxed.preferredSize();
        return new Dimension(d.width + insets.left + insets.right, d.height + insets.top + insets.bottom);
    }

    public void paint(Graphics g) {
        Dimension size = size();
        int top = titleLabel.preferredSize().height / 2;
        g.setColor(getBackground().darker());
        g.drawRect(PAD / 2, top, size.width - PAD - 1, size.height - top - PAD / 2 - 1);
        g.setColor(getBackground().brighter());
        g.drawRect(PAD / 2 + 1, top + 1, size.width - PAD - 1, size.height - top - PAD / 2 - 1);
    }
}
