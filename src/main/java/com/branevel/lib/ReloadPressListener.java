/*
 * On a left or middle press, copies the input field into the external field, resets all colors,
 * and then calls reloadButton_Clicked with null on the dialog's owner.
 */
package com.branevel.lib;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class ReloadPressListener extends MouseAdapter
{
   private final ColorChooserDialog owner;
   boolean pressed;
   ReloadPressListener(ColorChooserDialog owner1)
   {
   owner = owner1;
   pressed = false;
   }
   public void mousePressed(MouseEvent evt)
   {
      try
      {
         // pressed blocks a nested press during the work, and the finally clause clears it on
         // every exit.
         if (pressed) 
         {
            return;
         }
         if ((evt.getModifiers() & MouseEvent.BUTTON3_MASK) != 0 ) 
         {
            return;
         } else { 
               pressed = true;
              owner.externalField.setText(owner.inputField.getText());
       
            owner.fullResetColors();
        
         // Runs last, so the reload sees the text just copied into the external field.
         owner.owner.reloadButton_Clicked(null);
         }
      }
         finally
         {
            pressed = false;
         }
   }
}
