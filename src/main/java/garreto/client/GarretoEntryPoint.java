package garreto.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.gwtplatform.mvp.client.DelayedBindRegistry;

import garreto.client.gin.CommanderGinjector;

/**
 * Starts the library: creates the ginjector, binds GWTP and registers the plug-in with the host page.
 */
public class GarretoEntryPoint
        implements EntryPoint
{
    private static CommanderGinjector s_ginjector;

    /** The ginjector the entry point created, null before it ran. */
    public static CommanderGinjector getGinjector()
    {
        return s_ginjector;
    }

    public void onModuleLoad()
    {
        CommanderGinjector ginjector = GWT.create(CommanderGinjector.class);

        DelayedBindRegistry.bind(ginjector);
        s_ginjector = ginjector;
        ginjector.getComponentController().onModuleLoad();
    }
}
