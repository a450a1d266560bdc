// Part of the stand-in for the build server's client SDK (not available): sizes of status icons.
package com.electriccloud.commander.gwt.client.ui;

public enum IconSize {
    small("16px"),
    medium("24px");

    private final String m_pixels;

    IconSize(String pixels) {
        m_pixels = pixels;
    }

    /** CSS length of the icon's width and height. */
    public String getPixels() {
        return m_pixels;
    }
}
