/*
 * Brings the color chooser dialog forward when the pointer enters or presses the component;
 * entering also resets the dialog's colors.
 */
package com.branevel.lib;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class HoverPressListener extends MouseAdapter
{
   private final ColorChooserDialog owner;
   HoverPressListener(ColorChooserDialog owner1)
   {
      owner = owner1;
   }
   public void mouseEntered(MouseEvent evt)
   {
      owner.toFront();
      
      owner.resetColors();
   }
   public void mousePressed(MouseEvent evt)
   {
      owner.toFront();
   }
}
