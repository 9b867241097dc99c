/*
 * Passes null to the chooser's selector and then hides the chooser dialog.
 */
package com.branevel.lib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearAppletListener
        implements ActionListener
{
   private final AppletSelectDialog chooser;

   public void actionPerformed(ActionEvent ae)
   {
      chooser.appletSelector.setApplet(null);
      chooser.hide();
   }

   ClearAppletListener(AppletSelectDialog chooser)
   {
      this.chooser = chooser;
   }
}
