package com.branevel.lib;

import java.awt.event.ActionEvent;

public interface Button2Listener {
    void button2_Clicked(ActionEvent e);

}
