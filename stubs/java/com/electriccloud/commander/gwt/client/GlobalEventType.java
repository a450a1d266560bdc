// Part of the stand-in for the build server's client SDK (not available): an event type with a global name.
package com.electriccloud.commander.gwt.client;

import com.google.gwt.event.shared.GwtEvent;

/**
 * An event type known by a name across modules. The factory, which would turn the event's JavaScript form back into
 * a local event, is not kept: this stand-in does not pass events between modules.
 */
public class GlobalEventType<H>
    extends GwtEvent.Type<H>
{
    private final String m_name;

    public GlobalEventType(String name, GlobalEventFactory factory)
    {
        m_name = name;
    }

    @Override
    public String toString()
    {
        return m_name;
    }
}
