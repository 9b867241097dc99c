/*
 * Cancels a SaveDialog by marking it cancelled and then closing it through the handler's OK path.
 */
package com.branevel.lib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TestCancelListener implements ActionListener
{
   private final SaveDialog dialog;
   private final MessageDialog handler;

   public void actionPerformed(ActionEvent ae)
   {
      // Set first, so code that reads cancelled after the dialog closes sees true.
      dialog.cancelled = true;

      handler.okButton_Clicked(null);
   }

   TestCancelListener(SaveDialog dialog, MessageDialog handler)
   {
      this.dialog = dialog;
      this.handler = handler;
   }
}
