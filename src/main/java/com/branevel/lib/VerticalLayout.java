/*
 * Stacks a container's components top to bottom in index order, each at its preferred height and
 * separated by gap pixels, with every component stretched to the widest preferred width.
 */
package com.branevel.lib;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class VerticalLayout implements LayoutManager {
	/** distance between elements, in pixels */
	int gap;

	public VerticalLayout(int distance) {
		gap = distance;
	}

	/** not used */
	public void addLayoutComponent(String name, Component c) {

	}

	public void layoutContainer(Container target) {
		Insets insets = target.insets();
		int x = insets.left;
		int y = insets.top;
		// Width comes from preferredLayoutSize rather than the container's actual size, so a wider
		// container leaves empty space on the right.
		int w = preferredLayoutSize(target).width - insets.left - insets.right;

		for (int i = 0, count = target.countComponents(); i < count; i++) {
			Component c = target.getComponent(i);
			Dimension dim = c.preferredSize();
			c.reshape(x, y, w, dim.height);
			y += dim.height + gap;
		}
	}

	/** same as preferredLayoutSize */
	public Dimension minimumLayoutSize(Container target) {
		return preferredLayoutSize(target);
	}

	/** get the logical size of all components in this container */
	public Dimension preferredLayoutSize(Container target) {
		Insets insets = target.insets();
		int w = 0, h = 0;
		for (int i = 0, count = target.countComponents(); i < count; i++) {
			Component c = target.getComponent(i);
			Dimension dim = c.preferredSize();
			if (w < dim.width)
				w = dim.width;
			h += dim.height;
			// The gap is added only between components; three components of height 20 with a gap
			// of 5 give h = 70.
			if (i != 0)
				h += gap;
		}

		return new Dimension(insets.left + insets.right + w, insets.top
				+ insets.bottom + h);
	}

	/** not used */
	public void removeLayoutComponent(Component c) {

	}
}
