/*
 * Receives the ComponentContext when a CommanderInitEvent is dispatched to it.
 */
package garreto.client;

import com.electriccloud.commander.gwt.client.ComponentContext;
import com.google.gwt.event.shared.EventHandler;

public interface CommanderInitEventHandler
        extends EventHandler
{
    void onCommanderInit(ComponentContext context);
}
