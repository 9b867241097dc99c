package com.branevel.lib;

/**
 * Receives progress notifications while a file list is being loaded.
 */
public interface LoadProgressListener {
  public void reset();
  public void setLoadText(String s);
}
