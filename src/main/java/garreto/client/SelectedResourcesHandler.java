/*
 * Receives the collection of resources that is currently selected.
 */
package garreto.client;

import com.electriccloud.commander.client.domain.Resource;

import java.util.Collection;

public interface SelectedResourcesHandler {
    void setSelectedResources(Collection<Resource> selectedResources);
}
