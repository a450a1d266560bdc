/*
 * Wraps a zone list box and loads it from the server. refreshOptions builds a get-zones request
 * with id "zoneRequest", sets a ZoneListLoader as its callback and sends it through the request
 * manager; the loader fills the box when the response arrives. The injected constructor leaves the
 * box and loader unset, so configure must run before refreshOptions, getWidget or getZoneSize. The
 * two-argument constructor sets both up at once.
 */
package garreto.client;

import com.electriccloud.commander.client.CommanderRequestFactory;
import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.client.requests.GetZonesRequest;
import com.electriccloud.commander.client.responses.CommanderErrorHandler;
import com.electriccloud.commander.gwt.client.Component;
import com.electriccloud.commander.gwt.client.ui.ValuedListBox;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;

public class ZonePicker extends FormValueWrapper {
    private final CommanderRequestFactory m_requestFactory;
    private final CommanderRequestManager m_requestManager;

    private ZoneListLoader                m_zoneLoader;
    private ValuedListBox                 m_zoneBox;

    @Inject
    public ZonePicker(CommanderRequestManager manager) {
        m_requestManager = manager;
        m_requestFactory = manager.getRequestFactory();
    }

    public ZonePicker(Component component, ValuedListBox listBox) {
        super(listBox);
        m_zoneBox = listBox;

        m_requestManager = component.getRequestManager();
        m_requestFactory = m_requestManager.getRequestFactory();
        m_zoneLoader = new ZoneListLoader(component.getCommanderErrorHandler(), listBox);
    }

    /**
     * Replaces the wrapped widget and creates a new loader, so the zone count held by any earlier
     * loader is lost.
     */
    public void configure(ValuedListBox listBox, CommanderErrorHandler errorHandler) {
        setWidget(listBox);
        m_zoneBox = listBox;
        m_zoneLoader = new ZoneListLoader(errorHandler, listBox);
    }

    /**
     * Refreshes zone list from server
     */
    public void refreshOptions() {
        GetZonesRequest zonesRequest = getZoneObjectRequest();
        zonesRequest.setCallback(m_zoneLoader);

        m_requestManager.doRequest(zonesRequest);
    }

    @Override
    public Widget getWidget() {
        return m_zoneBox.asWidget();
    }

    public GetZonesRequest getZoneObjectRequest() {
        GetZonesRequest zoneRequest = m_requestFactory.createGetZonesRequest();
        zoneRequest.setRequestId("zoneRequest");

        return zoneRequest;
    }

    /**
     * Returns 0 until a zone response has been handled.
     */
    public int getZoneSize() {
        return m_zoneLoader.getZoneSize();
    }
}
