package com.branevel.lib;

/**
 * Receives progress notifications while a file list is being loaded.
 */
public interface FileLoadListener2 {
  public void reset();
  public void setLoadText(String s);
}
