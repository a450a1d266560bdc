/*
 * Fills a ValuedListBox with zone names from a zone-list response and passes errors to the
 * supplied handler. Each non-null response replaces the box items, records the zone count, and
 * then reselects the value the box held before the reload.
 */
package garreto.client;

import com.electriccloud.commander.client.domain.Zone;
import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.client.responses.CommanderErrorHandler;
import com.electriccloud.commander.client.responses.ZoneListCallback;
import com.electriccloud.commander.client.util.StringUtil;
import com.electriccloud.commander.gwt.client.ui.ValuedListBox;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ZoneListLoader implements ZoneListCallback {

    private final CommanderErrorHandler m_errorHandler;
    private final ValuedListBox         m_listBox;
    /**
     * Size of the last non-null response; it stays 0 until one arrives.
     */
    private int                         m_zoneSize = 0;

    public ZoneListLoader(CommanderErrorHandler errorHandler, ValuedListBox listBox) {

        m_errorHandler = errorHandler;
        m_listBox = listBox;
    }

    /**
     * Error handler
     *
     * @param error object
     */
    public void handleError(@NotNull CommanderError error) {
        m_errorHandler.handleError(error);
    }

    /**
     * Callback for setting the zone list.
     * When the list of zones has been retrieved, set the box items
     *
     * @param response list
     */
    public void handleResponse(@Nullable List<Zone> response) {
        // Read before clear() so the selection can be restored after the list is rebuilt.
        String value = m_listBox.getValue();

        // A null response leaves the items and the recorded count unchanged, but a non-empty
        // earlier value is still reapplied.
        if (response != null) {
            m_zoneSize = response.size();
            m_listBox.clear();

            for (Zone zone : response) {
                m_listBox.addItem(zone.getName());
            }
        }

        if (!StringUtil.isEmpty(value)) {
            m_listBox.setValue(value);
        }
    }

    public int getZoneSize() {
        return m_zoneSize;
    }
}
