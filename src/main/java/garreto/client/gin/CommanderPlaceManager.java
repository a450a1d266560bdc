package garreto.client.gin;

import com.google.gwt.place.shared.PlaceHistoryHandler.Historian;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.proxy.PlaceManagerImpl;
import com.gwtplatform.mvp.shared.proxy.TokenFormatter;

/**
 * No presenter has a place: a history token (a tab of the library's history managers) is left alone.
 */
public class CommanderPlaceManager
    extends PlaceManagerImpl {

    @Inject
    public CommanderPlaceManager(EventBus eventBus, TokenFormatter tokenFormatter, Historian historian) {
        super(eventBus, tokenFormatter, historian);
    }

    /** Also the error and unauthorized place: nothing to reveal. */
    @Override
    public void revealDefaultPlace() {
    }
}
