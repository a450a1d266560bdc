/*
 * Fills an option list with plugins, keeping only those whose pluginName matches the plugin name
 * of a project from a second find-objects response. The two-argument handleResponse collects those
 * names before handing the plugin response to the base loader.
 */
package garreto.client;

import com.electriccloud.commander.client.domain.Project;
import com.electriccloud.commander.client.responses.CommanderErrorHandler;
import com.electriccloud.commander.client.responses.CommanderObject;
import com.electriccloud.commander.client.responses.FindObjectsResponse;

import garreto.client.ui.OptionListLoader;

import java.util.ArrayList;
import java.util.List;

public class PluginsListLoader extends FindObjectsOptionsListLoader {

    private final List<String> m_pluginProjects = new ArrayList<String>();

    public PluginsListLoader(CommanderErrorHandler errorHandler, OptionListLoader loader) {
        super(errorHandler, loader, "pluginKey", "plugin");
    }

    /**
     * Names accumulate across calls and are never cleared, so repeated calls widen the filter.
     */
    public void handleResponse(FindObjectsResponse plugins, FindObjectsResponse pluginProjects) {
        for (Project project : pluginProjects.getProjects()) {
            m_pluginProjects.add(project.getPluginName());
        }

        handleResponse(plugins);
    }

    @Override
    protected void addEntry(List<String> optionList, CommanderObject child) {
        if (m_pluginProjects.contains(child.getIntrinsic("pluginName"))) {
            super.addEntry(optionList, child);
        }
    }


}
