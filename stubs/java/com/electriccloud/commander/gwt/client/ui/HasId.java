// Part of the stand-in for the build server's client SDK (not available): an object with an element id.
package com.electriccloud.commander.gwt.client.ui;

public interface HasId {

    String getId();

    void setId(String id);
}
