/*
 * A panel with fixed insets of 1 top, 5 left, 3 bottom and 3 right.
 */
package com.branevel.lib;

import java.awt.Insets;
import java.awt.Panel;

public class PaddedPanel extends Panel  {

	Insets padding = new Insets(1, 5, 3, 3);

	public Insets insets() { return padding; }

}
