/*
 * Saves the dialog's text through its model and blocks a second save while one is running, using
 * the saving flag and a disabled button. The finally block resets both even when the model throws;
 * the exception is printed and not passed on.
 */
package com.branevel.lib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveListener implements ActionListener
{
   private final SaveDialog dialog;

   public void actionPerformed(ActionEvent ae)
   {
      try
      {
         if (!dialog.saving)
         {
            dialog.saving = true;
            dialog.saveButton.disable();
            String text = dialog.getText();
            dialog.model.saveText(text, text);
         }
      }
      catch (Exception ex)
      {
         System.out.println(ex.getMessage());
         ex.printStackTrace();

      }
      finally
      {
         dialog.saveButton.enable();
         dialog.saving = false;
      }
   }

   SaveListener(SaveDialog dialog)
   {
      this.dialog = dialog;
   }
}
