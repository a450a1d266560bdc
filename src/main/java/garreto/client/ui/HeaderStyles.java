/*
 * Declares the class-name accessors for header widgets; as a GWT CssResource, each method returns
 * the name GWT assigns to the matching class in the bound stylesheet.
 */
package garreto.client.ui;

import com.google.gwt.resources.client.CssResource;

/**
 * CSS properties for header widgets.
 */
public interface HeaderStyles extends CssResource {
    String header();
    String header_actionList();
    String header_actionSeparator();
    String header_left();
    String header_table();
    String header_title();
    String header_title2();
    String header_titleSeparator();
    String header_titleWithLink();
    String headerRule();

    //---------------------------------------------------------------
    String largeHeader();
    String mediumHeader();
    String pageHeader();
    String smallHeader();
}
