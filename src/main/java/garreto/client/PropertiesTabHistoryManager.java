/*
 * Extends tab history tracking with a second value that follows the first slash of the history
 * token. A separate callback fires when that second value changes, and updateHistory writes both
 * values back into the browser history.
 */
package garreto.client;

import com.electriccloud.commander.client.util.StringUtil;
import com.google.common.base.Objects;
import com.google.gwt.user.client.History;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.Nullable;

public class PropertiesTabHistoryManager extends TabHistoryManager {
    @NonNls private String m_propertiesValue;

    private final PropertiesValueChangeCallback m_propertiesCallback;

    public PropertiesTabHistoryManager(TabValueChangeCallback tabCallback, PropertiesValueChangeCallback propertiesCallback) {
        super(tabCallback);

        m_propertiesCallback = propertiesCallback;
    }

    /**
     * Splits at the first slash only, so "props/a/b" gives tab "props" and properties value "a/b".
     * A token without a slash clears the properties value.
     */
    public void parseHistoryToken(String historyToken) {
        int slashIndex = historyToken.indexOf("/");

        if (slashIndex < 0) {
            setTabValue(historyToken);
            setPropertiesValue(null);
        } else {
            setTabValue(historyToken.substring(0, slashIndex));
            setPropertiesValue(historyToken.substring(slashIndex + 1));
        }
    }

    /**
     * A null or empty properties value falls back to a token holding only the tab.
     */
    public void updateHistory(boolean fireHistoryChangeEvent) {
        if (StringUtil.isEmpty(m_propertiesValue)) {
            super.updateHistory(fireHistoryChangeEvent);
        } else {
            History.newItem(getTabValue() + "/" + m_propertiesValue, fireHistoryChangeEvent);
        }
    }

    public String getPropertiesValue() {
        return m_propertiesValue;
    }

    public void setPropertiesValue(@Nullable String newValue) {
        setPropertiesValue(newValue, true);
    }

    /**
     * Equal values, including two nulls, change nothing and fire no callback.
     */
    public void setPropertiesValue(String newValue, boolean fireChangeEvent) {
        if (!Objects.equal(m_propertiesValue, newValue)) {
            m_propertiesValue = newValue;

            if (m_propertiesCallback != null && fireChangeEvent) {
                m_propertiesCallback.onChange();
            }
        }
    }

    public interface PropertiesValueChangeCallback {
        void onChange();
    }
}
