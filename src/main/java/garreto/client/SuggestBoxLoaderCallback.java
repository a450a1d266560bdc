/*
 * Turns a find-objects response into suggestion strings for a SuggestBox. Each result, or its
 * named child object when a name is set and that child exists, supplies one value read from the
 * configured property. Errors go to the given error handler.
 */
package garreto.client;

import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.client.responses.CommanderErrorHandler;
import com.electriccloud.commander.client.responses.CommanderObject;
import com.electriccloud.commander.client.responses.FindObjectsResponse;
import com.electriccloud.commander.client.responses.FindObjectsResponseCallback;
import com.google.gwt.user.client.ui.SuggestBox;

import garreto.client.ui.SuggestBoxWrapper;

import java.util.ArrayList;
import java.util.List;

public class SuggestBoxLoaderCallback implements FindObjectsResponseCallback {

    private final String m_suggestionValueProp;
    private final String m_objectName;
    private final CommanderErrorHandler m_errorHandler;
    private final SuggestBoxWrapper m_wrapper;

    public SuggestBoxLoaderCallback(CommanderErrorHandler errorHandler, SuggestBox widget, String suggestionValueProp, String objectName) {
        m_errorHandler = errorHandler;

        m_suggestionValueProp = suggestionValueProp;
        m_objectName = objectName;

        m_wrapper = new SuggestBoxWrapper(widget);
    }


    public void handleError(CommanderError error) {
        m_errorHandler.handleError(error);
    }


    /**
     * A null response changes nothing; otherwise the suggestions are replaced by the new values in
     * response order.
     */
    public void handleResponse(FindObjectsResponse response) {
        if (response != null) {
            List<CommanderObject> children = response.getObjects();
            List<String> values = new ArrayList<String>();
            // When the named child is absent, the result itself is read, so every result still
            // yields one value.
            for (CommanderObject child : children) {
                if (m_objectName != null) {
                    CommanderObject object = child.getChild(m_objectName);
                    if (object != null) {
                        child = object;
                    }
                }
                String suggestionValue = child.get(m_suggestionValueProp);
                values.add(suggestionValue);
            }
            m_wrapper.updateSuggestions(values);
        }
    }
}
