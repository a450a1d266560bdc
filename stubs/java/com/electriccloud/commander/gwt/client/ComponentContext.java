// Part of the stand-in for the build server's client SDK (not available): the host's context of a component.
package com.electriccloud.commander.gwt.client;

public interface ComponentContext
{
    /** The id of this component instance; also the id of the host element the component goes into. */
    String getUniqueId();
}
