/*
 * Sends the test button to the dialog's testButton_Clicked handler, passing null instead of an
 * event.
 */
package com.branevel.lib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TestListener implements ActionListener
{
   private final SaveDialog dialog;

   public void actionPerformed(ActionEvent ae)
   {
      dialog.testButton_Clicked(null);
   }

   TestListener(SaveDialog dialog)
   {
      this.dialog = dialog;
   }
}
