/*
 * Checks that BraneVel.main, when the trial is over, shows a modal message owned by a BraneVel
 * frame that is not shown, and exits with status 0 once the message is closed. main runs on its
 * own thread because it blocks in the dialog. The exit is trapped, so it reaches the catch as an
 * Awt.ExitTrapped, and the trap is undone after the test.
 */
package com.branevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branevel.lib.MessageDialog;
import java.awt.Frame;
import org.junit.After;
import org.junit.Test;

public class StartTest {
    @After
    public void untrapExit() {
        Awt.untrapExit();
    }

    @Test
    public void theTrialBeingOverMainShowsTheDialogThenExits() throws Exception {
        Awt.trapExit();
        final Throwable[] ended = new Throwable[1];
        Thread main = Awt.start(new Runnable() {
            public void run() {
                try {
                    BraneVel.main(new String[0]);
                } catch (Throwable t) {
                    ended[0] = t;
                }
            }
        });
        MessageDialog dialog = Awt.waitFor(MessageDialog.class);
        assertTrue(dialog.isModal());
        assertTrue(main.isAlive());
        Frame owner = (Frame) dialog.getParent();
        assertTrue(owner instanceof BraneVel);
        assertFalse(owner.isVisible());
        Awt.close(dialog);
        main.join(10000);
        assertEquals(0, ((Awt.ExitTrapped) ended[0]).status);
        assertFalse(dialog.isVisible());
    }
}
