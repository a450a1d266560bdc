/*
 * Exposes injected objects to client code, with bindings from CommanderGinModule. Plain accessors
 * return bound instances such as the event bus, log and place manager; the presenter accessors
 * return providers, so a presenter is obtained only when get is called, and whether that yields a
 * new instance depends on the module's scoping.
 */
package garreto.client.gin;

import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.gwt.client.util.Log;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.inject.client.GinModules;
import com.google.gwt.inject.client.Ginjector;
import com.google.inject.Provider;
import com.gwtplatform.mvp.client.proxy.PlaceManager;

import garreto.client.ComponentControllerImpl;
import garreto.client.presenter.TopLayoutPresenter;
import garreto.client.presenter.TopPresenter;
import garreto.client.ui.InternalUIFactory;

@GinModules(CommanderGinModule.class)
public interface CommanderGinjector
    extends Ginjector
{
    EventBus getEventBus();
    Log getLog();
    CommanderRequestManager getRequestManager();
    ComponentControllerImpl getComponentController();
    InternalUIFactory getInternalUIFactory();
    PlaceManager getPlaceManager();

    Provider<TopPresenter> getTopPresenter();
    Provider<TopLayoutPresenter> getTopLayoutPresenter();
}
