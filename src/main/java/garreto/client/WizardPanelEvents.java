/*
 * Contract for a wizard panel: tab lookup and activation by id, focus and blur, validation, string
 * storage by key and its requests. validateAll and getAllRequests may return null.
 */
package garreto.client;

import org.jetbrains.annotations.Nullable;

public interface WizardPanelEvents {
    void activateTabById(String id);

    boolean blur();
    void focus();

    void handleRequestsErrors();

    String loadGlobalString(String key);

    void saveGlobalString(String key,String value);

    String validate();

    @Nullable
    String validateAll();

    String getActiveTabId();

    @Nullable
    String getAllRequests();

    String getRequestsString();

    String getTabNameById(String id);
}
