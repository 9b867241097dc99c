package com.branevel.lib;

import java.awt.event.ActionEvent;

/**
 * Receives reload clicks; implementers may be passed a null event.
 */
public interface ReloadButtonListener {
    void reloadButton_Clicked(ActionEvent e);

}
