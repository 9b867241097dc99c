/*
 * Sends the close button to the dialog's onOk handler, passing null instead of an event.
 */
package com.branevel.lib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseListener implements ActionListener
{
   private final SaveDialog dialog;

   public void actionPerformed(ActionEvent ae)
   {
      dialog.onOk(null);
   }

   CloseListener(SaveDialog dialog)
   {
      this.dialog = dialog;
   }
}
