/*
 * Hands the item selected in the chooser's list to the selector and then hides the chooser; with
 * nothing selected, the AWT list returns null.
 */
package com.branevel.lib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectAppletListener
        implements ActionListener
{
   private final AppletSelectDialog chooser;

   public void actionPerformed(ActionEvent ae)
   {
      chooser.appletSelector.setApplet(chooser.appletList.getSelectedItem());
      chooser.hide();
   }

   SelectAppletListener(AppletSelectDialog chooser)
   {
      this.chooser = chooser;
   }
}
