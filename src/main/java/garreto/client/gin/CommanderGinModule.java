/*
 * Sets up GWTP injection for the library. The default module uses CommanderPlaceManager, and the
 * event bus, request manager, UI factory and component controller are each bound once per
 * injector. Presenters for the layout, error popup and object iterator are registered here.
 * TopPresenter is built eagerly, so it is listening before anything asks for it.
 */
package garreto.client.gin;

import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.gwt.client.protocol.CommanderRequestManagerImpl;
import com.electriccloud.commander.gwt.client.util.Log;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.SimpleEventBus;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.gwtplatform.mvp.client.gin.AbstractPresenterModule;
import com.gwtplatform.mvp.client.gin.DefaultModule;

import garreto.client.ComponentControllerImpl;
import garreto.client.LoggerLog;
import garreto.client.presenter.CommanderErrorPopupPresenter;
import garreto.client.presenter.ObjectIteratorPresenter;
import garreto.client.presenter.TopLayoutPresenter;
import garreto.client.presenter.TopPresenter;
import garreto.client.ui.InternalUIFactory;
import garreto.client.ui.impl.InternalUIFactoryImpl;
import garreto.client.view.CommanderErrorPopupView;
import garreto.client.view.ObjectIteratorView;
import garreto.client.view.TopLayoutView;

import java.util.logging.Logger;

/**
 * Bindings of the library's GWTP start.
 */
public class CommanderGinModule
    extends AbstractPresenterModule {

    @Override
    protected void configure() {
        // Both EventBus types are the same singleton.
        install(new DefaultModule.Builder().eventBus(EventBus.class).placeManager(CommanderPlaceManager.class)
            .build());
        // The EventBus class handed to DefaultModule needs this binding to a concrete
        // SimpleEventBus.
        bind(EventBus.class).to(SimpleEventBus.class).in(Singleton.class);

        bind(CommanderRequestManager.class).to(CommanderRequestManagerImpl.class).in(Singleton.class);
        bind(InternalUIFactory.class).to(InternalUIFactoryImpl.class).in(Singleton.class);
        // GarretoEntryPoint takes this controller from the ginjector and calls its onModuleLoad
        // after binding.
        bind(ComponentControllerImpl.class).in(Singleton.class);

        bindPresenter(TopLayoutPresenter.class, TopLayoutPresenter.MyView.class,
            TopLayoutView.class, TopLayoutPresenter.MyProxy.class);
        bindSingletonPresenterWidget(CommanderErrorPopupPresenter.class,
            CommanderErrorPopupPresenter.MyView.class, CommanderErrorPopupView.class);
        bindSingletonPresenterWidget(ObjectIteratorPresenter.class,
            ObjectIteratorPresenter.MyView.class, ObjectIteratorView.class);
        // An eager singleton is created with the injector, so its constructor registers the
        // CommanderInitEvent handler before the entry point starts the controller.
        bind(TopPresenter.class).asEagerSingleton();
    }

    @Provides
    @Singleton
    Log provideLog() {
        // An empty name gives the root java.util.logging logger, so messages go to the root
        // handlers.
        return new LoggerLog(Logger.getLogger(""));
    }
}
