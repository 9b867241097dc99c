/*
 * Declares the two commands a viewer must offer: opening a file chooser and stopping.
 */
package com.branevel.lib;

public interface ViewerActions {

    public void showFileChooser();
    public void StopAction();
}
