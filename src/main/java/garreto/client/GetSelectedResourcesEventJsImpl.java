/*
 * JavaScript overlay for GetSelectedResourcesEvent, and also the builder of such objects,
 * translating resource lists in both directions. createGetSelectedResourcesEvent returns a plain
 * object: its getUniqueId returns the captured id, and its setSelectedResources turns each array
 * entry into a ResourceImpl and hands the list to a Java SelectedResourcesHandler. In the other
 * direction, an overlay over an object supplied by the page offers asSelectedResourcesHandler.
 * That handler unwraps each Resource to its underlying JavaScript object and calls the object's
 * own setSelectedResources.
 */
package garreto.client;

import com.electriccloud.commander.client.domain.Resource;
import com.electriccloud.commander.client.domain.impl.ResourceImpl;
import com.electriccloud.commander.gwt.client.protocol.json.CommanderObjectJsImpl;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsArray;

import java.util.ArrayList;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public final class GetSelectedResourcesEventJsImpl
        extends JavaScriptObject
        implements GetSelectedResourcesEvent
{
    //~ Constructors ------------------------------------------------------------------------------------

    protected GetSelectedResourcesEventJsImpl()
    {
    }

    //~ Methods -----------------------------------------------------------------------------------------

    public SelectedResourcesHandler asSelectedResourcesHandler()
    {
        // A new adapter is created on each call, and it routes only to the private
        // setSelectedResources below.
        return new SelectedResourcesHandler()
        {

            public void setSelectedResources(Collection<Resource> resources)
            {
                GetSelectedResourcesEventJsImpl.this.setSelectedResources(resources);
            }
        };
    }
    private native void _setSelectedResources(JsArray<JavaScriptObject> resources) /*-{
        this.setSelectedResources(resources);
    }-*/;
    public native @NotNull String getUniqueId() /*-{
        return this.getUniqueId();
    }-*/;
    private void setSelectedResources(@NotNull Iterable<Resource> resources)
    {
        // Each Resource must be a ResourceImpl whose commander object is a CommanderObjectJsImpl,
        // or the casts throw ClassCastException. The array follows iteration order.
        JsArray<JavaScriptObject> jsResources = createJsArray().cast();

        for (Resource resource : resources) {
            jsResources.push(((CommanderObjectJsImpl) ((ResourceImpl)resource).getCommanderObject()).asJso());
        }
        _setSelectedResources(jsResources);
    }

    @NotNull
    static GetSelectedResourcesEventJsImpl createGetSelectedResourcesEvent(
            final String uniqueId,
            final SelectedResourcesHandler callback)
    {
        return internalCreateGetSelectedResourcesEvent(uniqueId, callback);
    }

    private static void callSetSelectedResources(
            @NotNull final SelectedResourcesHandler callback,
            @NotNull final JsArray<JavaScriptObject> resourceJsArray)
    {
        Collection<Resource> resources = new ArrayList<Resource>();

        // Entries keep their array order. An empty array still calls the callback, with an empty
        // collection.
        for (int i = 0; i < resourceJsArray.length(); i++) {
            resources.add(createResourceFromJso(resourceJsArray.get(i)));
        }
        callback.setSelectedResources(resources);
    }

    @NotNull
    private static native JavaScriptObject createJsArray() /*-{
        return [];
    }-*/;

    @NotNull
    private static Resource createResourceFromJso(@NotNull final JavaScriptObject jso)
    {
        return new ResourceImpl(jso.<CommanderObjectJsImpl>cast());
    }

    /**
     * $entry routes exceptions from the callback through GWT's uncaught exception handling.
     * uniqueId and callback are captured by the closures when the object is built.
     */
    @NotNull
    private static native GetSelectedResourcesEventJsImpl internalCreateGetSelectedResourcesEvent(
            final String uniqueId,
            final SelectedResourcesHandler callback) /*-{
        return {
            setSelectedResources: function(resourceJsArray) {
                $entry(@garreto.client.GetSelectedResourcesEventJsImpl::callSetSelectedResources(Lgarreto/client/SelectedResourcesHandler;Lcom/google/gwt/core/client/JsArray;))(callback, resourceJsArray);
            },
            getUniqueId : function() { return uniqueId; }
        };
    }-*/;
}
