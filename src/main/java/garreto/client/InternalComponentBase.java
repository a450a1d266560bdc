/*
 * ComponentBase that accepts only an InternalUIFactory and makes sure its CSS is injected whenever
 * the factory is fetched.
 */
package garreto.client;

import com.electriccloud.commander.gwt.client.ComponentBase;
import com.electriccloud.commander.gwt.client.ui.UIFactory;

import garreto.client.ui.InternalUIFactory;

/**
 * The base from which all components should extend.
 */
public abstract class InternalComponentBase
        extends ComponentBase
{
    //~ Methods -----------------------------------------------------------------------------------------

    @Override
    public InternalUIFactory getUIFactory()
    {
        // setUIFactory below throws for any other factory type, and this cast relies on that.
        InternalUIFactory internalUIFactory = (InternalUIFactory) super.getUIFactory();

        // ensureInjected adds the stylesheet only once, so calling it on every access adds no
        // duplicate styles.
        internalUIFactory.getInternalResources().css().ensureInjected();
        return internalUIFactory;
    }

    @Override
    public void setUIFactory(UIFactory uiFactory)
    {
        if (!(uiFactory instanceof InternalUIFactory)) {
            throw new IllegalArgumentException("You must use an InternalUIFactory for an InternalComponentBase");
        }
        super.setUIFactory(uiFactory);
    }
}
