package com.branevel.lib;

public interface ViewerActions {

    public void button8Action();
    public void StopAction();
}
