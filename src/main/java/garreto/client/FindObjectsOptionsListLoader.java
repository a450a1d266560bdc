/*
 * Turns a findObjects response into suggestion strings for an OptionListLoader. For each returned
 * object it may first descend into one named child, then reads one property through addEntry. The
 * whole list goes to updateSuggestions in a single call, in response order. Errors go straight to
 * the injected CommanderErrorHandler.
 */
package garreto.client;

import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.client.responses.CommanderErrorHandler;
import com.electriccloud.commander.client.responses.CommanderObject;
import com.electriccloud.commander.client.responses.FindObjectsResponse;
import com.electriccloud.commander.client.responses.FindObjectsResponseCallback;

import garreto.client.ui.OptionListLoader;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NonNls;

public class FindObjectsOptionsListLoader
        implements FindObjectsResponseCallback
{
    //~ Instance fields ---------------------------------------------------------------------------------

    protected final String        m_suggestionValueProp;
    protected final String        m_objectName;
    protected final OptionListLoader m_loader;
    private final CommanderErrorHandler m_errorHandler;

    //~ Constructors ------------------------------------------------------------------------------------

    public FindObjectsOptionsListLoader(
            CommanderErrorHandler errorHandler,
            OptionListLoader loader,
            String suggestionValueProp,
            @NonNls String objectName)
    {
        m_errorHandler = errorHandler;
        m_loader = loader;
        m_suggestionValueProp = suggestionValueProp;
        m_objectName = objectName;
    }

    //~ Methods -----------------------------------------------------------------------------------------

    public void handleError(CommanderError error)
    {
        m_errorHandler.handleError(error);
    }

    public void handleResponse(FindObjectsResponse response)
    {
        // For a null response, updateSuggestions is not called at all.
        if (response != null) {
            List<CommanderObject> children = response.getObjects();
            List<String> values = new ArrayList<String>();

            // With m_objectName "job", a result that has a job child contributes that child's
            // property, and a result without one falls back to the result itself.
            for (CommanderObject child : children) {
                if (m_objectName != null) {
                    CommanderObject object =
                            child.getChild(m_objectName);

                    if (object != null) {
                        child = object;
                    }
                }
                addEntry(values, child);
            }
            m_loader.updateSuggestions(values);
        }
    }

    /**
     * Subclasses can override this to add a different or derived string per object. Duplicate
     * values are kept as returned.
     */
    protected void addEntry(List<String> optionList, CommanderObject child)
    {
        optionList.add(child.get(m_suggestionValueProp));
    }
}
