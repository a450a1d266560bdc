package garreto.example.client;

import com.electriccloud.commander.gwt.client.Component;
import com.google.gwt.core.client.JavaScriptObject;

import garreto.client.InternalComponentBaseFactory;

/**
 * The example plug-in's component factory: registers with the host page, which then asks it for components.
 */
public class ExampleComponentFactory
        extends InternalComponentBaseFactory
{
    @Override
    public Component createComponent(JavaScriptObject jso)
    {
        return new ExampleComponent();
    }
}
