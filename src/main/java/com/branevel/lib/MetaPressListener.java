/*
 * Brings the color chooser dialog to the front only for presses with the meta modifier, which AWT
 * also reports for the right button.
 */
package com.branevel.lib;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MetaPressListener extends MouseAdapter
{
    private final ColorChooserDialog owner;
    MetaPressListener(ColorChooserDialog owner1)
    {
       owner = owner1;
    }
    public void mousePressed(MouseEvent evt)
    {
       if (evt.isMetaDown()) {
    
          owner.toFront();
       }
    }

}
