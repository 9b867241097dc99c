package com.branevel.lib;

/**
 * Supplies default HTML code.
 */
public interface DefaultHtmlSource {
  public String getDefaultHTML(boolean forAppletViewer);
}
