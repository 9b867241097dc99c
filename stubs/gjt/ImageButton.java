// Stand-in for gjt (Graphic Java Toolkit), which no registry serves: an image inside a raised
// 3-D edge, drawn sunk while pressed; a press and release inside fire an ActionEvent; hovering
// shows a bubble with the help text.
package gjt;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

/**
 * Draws the image inside thickness 3-D edges, shifted one pixel and sunk while pressed, greyed
 * over when disabled. An enabled press then release inside fires an ActionEvent whose command is
 * the help text. Entering starts a timer thread that shows the help in a window below the button
 * after bubbleInterval milliseconds. A press or exit clears bubbleTimer, and a newer entry
 * replaces it, so the stale timer shows nothing. The bubble also needs a Frame ancestor.
 */
public class ImageButton extends Canvas {
    private final Image image;
    private int thickness = 2;
    private boolean pressed;
    private ActionListener actionListener;
    private String bubbleHelp;
    private long bubbleInterval = 1000;
    private Window bubble;
    private Thread bubbleTimer;

    public ImageButton(Image image) {
        this.image = image;
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
    }

    public void setThickness(int thickness) {
        this.thickness = thickness;
    }

    public void setBubbleHelp(String help) {
        bubbleHelp = help;
    }

    public void setBubbleInterval(long millis) {
        bubbleInterval = millis;
    }

    public synchronized void addActionListener(ActionListener l) {
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    public Dimension preferredSize() {
        int w = image.getWidth(this), h = image.getHeight(this);
        if (w < 0 || h < 0) {
            return size();
        }
        return new Dimension(w + 2 * thickness, h + 2 * thickness);
    }

    public Dimension minimumSize() {
        return preferredSize();
    }

    public void update(Graphics g) {
        paint(g);
    }

    public void paint(Graphics g) {
        Dimension size = size();
        g.setColor(getBackground());
        g.fillRect(0, 0, size.width, size.height);
        int offset = pressed ? 1 : 0;
        g.drawImage(image, thickness + offset, thickness + offset, this);
        for (int i = 0; i < thickness; i++) {
            g.draw3DRect(i, i, size.width - 1 - 2 * i, size.height - 1 - 2 * i, !pressed);
        }
        if (!isEnabled()) {
            g.setColor(new Color(192, 192, 192, 160));
            g.fillRect(0, 0, size.width, size.height);
        }
    }

    protected void processMouseEvent(MouseEvent e) {
        switch (e.getID()) {
        case MouseEvent.MOUSE_PRESSED:
            hideBubble();
            if (isEnabled()) {
                pressed = true;
                repaint();
            }
            break;
        case MouseEvent.MOUSE_RELEASED:
            boolean fire = pressed && isEnabled() && contains(e.getX(), e.getY());
            pressed = false;
            repaint();
            if (fire && actionListener != null) {
                actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, bubbleHelp));
            }
            break;
        case MouseEvent.MOUSE_ENTERED:
            startBubble();
            break;
        case MouseEvent.MOUSE_EXITED:
            hideBubble();
            break;
        }
        super.processMouseEvent(e);
    }

    private synchronized void startBubble() {
        if (bubbleHelp == null) {
            return;
        }
        final Thread timer = new Thread() {
            public void run() {
                try {
                    sleep(bubbleInterval);
                } catch (InterruptedException e) {
                    return;
                }
                showBubble(this);
            }
        };
        bubbleTimer = timer;
        timer.start();
    }

    private synchronized void showBubble(Thread timer) {
        Component c = this;
        while (c != null && !(c instanceof Frame)) {
            c = c.getParent();
        }
        if (timer != bubbleTimer || c == null || !isShowing()) {
            return;
        }
        bubble = new Window((Frame) c);
        Label text = new Label(bubbleHelp);
        text.setBackground(new Color(255, 255, 225));
        bubble.add(text);
        bubble.pack();
        Point at = getLocationOnScreen();
        bubble.setLocation(at.x, at.y + size().height + 2);
        bubble.show();
    }

    private synchronized void hideBubble() {
        bubbleTimer = null;
        if (bubble != null) {
            bubble.dispose();
            bubble = null;
        }
    }
}
