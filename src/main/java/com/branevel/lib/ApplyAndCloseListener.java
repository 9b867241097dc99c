/*
 * Closes a SaveDialog, first passing its path and file name to the model's acceptHtml when the
 * edited text differs from the stored content.
 */
package com.branevel.lib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyAndCloseListener implements ActionListener
{
   private final SaveDialog dialog;

   public void actionPerformed(ActionEvent ae)
   {
      String text = dialog.getText();

      // acceptHtml is skipped only when content and text are both non-null and equal, or when
      // there is no model.
      if( dialog.model != null && 
          ((dialog.content == null && text != null) ||
                  (dialog.content != null && text == null) ||
                  (dialog.content == null && text == null)  || 
                  !dialog.content.equals(text)))
      {
         dialog.model.acceptHtml(dialog.path, dialog.fileName);
      }
      // onOk runs on every path, whether or not the model was told.
      dialog.onOk(null);
   }

   ApplyAndCloseListener(SaveDialog dialog)
   {
      this.dialog = dialog;
   }
}
