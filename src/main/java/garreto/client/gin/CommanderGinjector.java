package garreto.client.gin;

import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.gwt.client.util.Log;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.inject.client.Ginjector;
import com.google.inject.Provider;

import garreto.client.ComponentControllerImpl;
import garreto.client.presenter.TopLayoutPresenter;
import garreto.client.presenter.TopPresenter;
import garreto.client.ui.InternalUIFactory;

public interface CommanderGinjector
    extends Ginjector
{
    EventBus getEventBus();
    Log getLog();
    CommanderRequestManager getRequestManager();
    ComponentControllerImpl getComponentController();
    InternalUIFactory getInternalUIFactory();

    Provider<TopPresenter> getTopPresenter();
    Provider<TopLayoutPresenter> getTopLayoutPresenter();
}
