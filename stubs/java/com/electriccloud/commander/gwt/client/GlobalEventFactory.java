// Part of the stand-in for the build server's client SDK (not available): rebuilds a global event locally.
package com.electriccloud.commander.gwt.client;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.web.bindery.event.shared.Event;

public interface GlobalEventFactory
{
    /** Turns the JavaScript form of a global event (see {@link HasJso}) into an event of this module. */
    Event<?> toLocalEvent(JavaScriptObject jso);
}
