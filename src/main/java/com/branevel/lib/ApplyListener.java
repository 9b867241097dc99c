/*
 * On apply, compares the dialog's current text with its stored content. If they differ, or both
 * are null, and the model accepts the dialog's path and file name, the text is replaced with the
 * host's default HTML. Whatever text results becomes the new stored content.
 */
package com.branevel.lib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyListener implements ActionListener
{
   private final SaveDialog dialog;

   public void actionPerformed(ActionEvent ae)
   {
      String text = dialog.getText();

      if( dialog.model != null && 
          ((dialog.content == null && text != null) ||
                  (dialog.content != null && text == null) ||
                  (dialog.content == null && text == null)  || 
                  !dialog.content.equals(text)))
      {
         if(dialog.model.acceptHtml(dialog.path, dialog.fileName))
         {
            text = dialog.host.getDefaultHTML(false);
            dialog.setText(text);
         }
      }
      dialog.content = text;
   }

   ApplyListener(SaveDialog dialog)
   {
      this.dialog = dialog;
   }
}
