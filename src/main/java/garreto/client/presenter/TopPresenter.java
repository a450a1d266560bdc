/*
 * Built eagerly by the gin module, it subscribes to CommanderInitEvent on the shared bus in its
 * constructor. When init arrives, it forces the top layout presenter to reveal.
 */
package garreto.client.presenter;

import com.electriccloud.commander.gwt.client.ComponentContext;
import com.google.gwt.event.shared.EventBus;
import com.google.inject.Inject;
import com.google.inject.Provider;

import garreto.client.CommanderInitEvent;
import garreto.client.CommanderInitEventHandler;

/**
 * Reveals the page layout once the host page hands the component its context.
 */
public class TopPresenter
    implements CommanderInitEventHandler {

    /**
     * The provider defers creating the layout presenter until the init event arrives.
     */
    private final Provider<TopLayoutPresenter> m_topLayoutPresenter;

    @Inject
    public TopPresenter(EventBus eventBus,
                        Provider<TopLayoutPresenter> topLayoutPresenter) {
        m_topLayoutPresenter = topLayoutPresenter;
        eventBus.addHandler(CommanderInitEvent.TYPE, this);
    }

    @Override
    public void onCommanderInit(ComponentContext context) {
        m_topLayoutPresenter.get().forceReveal();
    }
}
