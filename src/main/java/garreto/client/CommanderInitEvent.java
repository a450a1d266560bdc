/*
 * GWT event that carries a ComponentContext to each CommanderInitEventHandler registered under
 * TYPE. ComponentControllerImpl fires it on its event bus when the page calls runCommanderInit,
 * and dispatch passes the stored context to onCommanderInit.
 */
package garreto.client;

import com.electriccloud.commander.gwt.client.ComponentContext;
import com.google.gwt.event.shared.GwtEvent;

public class CommanderInitEvent
        extends GwtEvent<CommanderInitEventHandler>
{
    public static final GwtEvent.Type<CommanderInitEventHandler>
            TYPE = new GwtEvent.Type<CommanderInitEventHandler>();
    private ComponentContext m_context;

    public CommanderInitEvent(ComponentContext context) {
        super();
        m_context = context;
    }

    @Override
    protected void dispatch(CommanderInitEventHandler handler) {
        handler.onCommanderInit(m_context);
    }

    @Override
    public GwtEvent.Type<CommanderInitEventHandler> getAssociatedType() {
        return TYPE;
    }
}
