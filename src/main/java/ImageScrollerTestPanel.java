/*
 * Shows one image at a time from a list that is built once from the applet's nbr count and
 * ImageNamesArray names, each fetched against the document base. A ScrollPane holds a Canvas whose
 * preferred size follows the current image. When an image's width or height arrives later,
 * imageUpdate relays out the scroller so the scroll range fits. The button advances the index and
 * wraps around.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.ImageObserver;

/**
 *	Shows the images named by ImageScrollerTest's parameters one at a time in a scrollable view;
 *	the button steps to the next image.
 */
public class ImageScrollerTestPanel extends Panel implements ActionListener
{
	Image[] images;
	int current = 0;
	ScrollPane scroller = new ScrollPane();
	Canvas view = new Canvas() {
		public void paint(Graphics g) {
			if (currentImage() != null) g.drawImage(currentImage(), 0, 0, this);
		}
		public Dimension preferredSize() {
			Image image = currentImage();
			// getWidth and getHeight return -1 until the image size is known, so the canvas
			// reports 0x0 until then.
			if (image == null || image.getWidth(this) < 0 || image.getHeight(this) < 0) return new Dimension(0, 0);
			return new Dimension(image.getWidth(this), image.getHeight(this));
		}
		public boolean imageUpdate(Image image, int flags, int x, int y, int w, int h) {
			// When width or height has just become known, the canvas is invalidated and the
			// scroller revalidated, so the scrollbars match the real image size.
			if ((flags & (ImageObserver.WIDTH | ImageObserver.HEIGHT)) != 0) {
				invalidate();
				scroller.validate();
			}
			return super.imageUpdate(image, flags, x, y, w, h);
		}
	};
	Button next = new Button("Next");

	public ImageScrollerTestPanel(ImageScrollerTest applet)
	{
		images = new Image[applet.nbr];
		for (int i = 0; i < applet.nbr; i++) {
			images[i] = applet.getImage(applet.getDocumentBase(), applet.ImageNamesArray[i]);
		}
		setLayout(new BorderLayout());
		scroller.add(view);
		add(scroller, BorderLayout.CENTER);
		add(next, BorderLayout.SOUTH);
		next.addActionListener(this);
		// With zero or one image there is nothing to step to.
		if (images.length < 2) next.disable();
	}

	Image currentImage()
	{
		// An empty list gives null, so paint draws nothing and the preferred size stays 0x0.
		return images.length > 0 ? images[current] : null;
	}

	public void actionPerformed(ActionEvent event)
	{
		// Wraps around: with two images the index goes 0, 1, 0, and so on.
		current = (current + 1) % images.length;
		view.invalidate();
		scroller.validate();
		view.repaint();
	}
}
