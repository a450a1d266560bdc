/*
 * Keeps the selected tab in step with the browser history token. Every history change is parsed
 * into the tab value, and a change of that value fires the callback. updateHistory pushes the
 * current value as a new history item.
 */
package garreto.client;

import com.google.common.base.Objects;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.History;

public class TabHistoryManager implements HistoryManager {
    private String m_tabValue;

    private final TabValueChangeCallback m_tabCallback;

    public TabHistoryManager(TabValueChangeCallback tabCallback) {
        m_tabCallback = tabCallback;

        // The handler is registered here and never removed. History events reach whichever
        // parseHistoryToken the runtime class defines, including a subclass override.
        History.addValueChangeHandler(new ValueChangeHandler<String>() {
            public void onValueChange(ValueChangeEvent<String> event) {
                parseHistoryToken(event.getValue());
            }
        });
    }

    public void parseHistoryToken(String historyToken) {
        setTabValue(historyToken);
    }

    public void updateHistory(boolean fireHistoryChangeEvent) {
        History.newItem(m_tabValue, fireHistoryChangeEvent);
    }

    public String getTabValue() {
        return m_tabValue;
    }

    public void setTabValue(String newValue) {
        setTabValue(newValue, true);
    }

    public void setTabValue(String newValue, boolean fireChangeEvent) {
        if (!Objects.equal(m_tabValue, newValue)) {
            m_tabValue = newValue;

            if (m_tabCallback != null && fireChangeEvent) {
                m_tabCallback.onChange();
            }
        }
    }

    public interface TabValueChangeCallback {
        void onChange();
    }
}
