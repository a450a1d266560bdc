package garreto.client;

import com.electriccloud.commander.gwt.client.Component;
import com.electriccloud.commander.gwt.client.ComponentBaseFactory;
import com.electriccloud.commander.gwt.client.ComponentContext;
import com.electriccloud.commander.gwt.client.ComponentReadyEventImpl;
import com.electriccloud.commander.gwt.client.HasPresenterHandlers;
import com.electriccloud.commander.gwt.client.ui.ParameterPanelProvider;
import com.google.gwt.user.client.ui.Widget;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.Presenter;

import garreto.client.ui.impl.InternalUIFactoryImpl;

/**
 * A factory for creating InternalComponentBase objects.
 */
public abstract class InternalComponentBaseFactory
        extends ComponentBaseFactory
{
    //~ Constructors ------------------------------------------------------------------------------------

    protected InternalComponentBaseFactory()
    {
        // Every component created by a subclass gets an InternalUIFactoryImpl as its UI factory.
        super(new InternalUIFactoryImpl());
    }

    //~ Methods -----------------------------------------------------------------------------------------

    /**
     * A method which allows subclasses to insert behavior when creating component objects.
     *
     * @param context   The component context used to initialize the component.
     * @param eventBus  The event bus used for the component
     * @param comp      The component just created
     * @param container The container created to wrap the component.
     *
     * @return Either the original container, or a new widget containing the original.
     */
    protected Widget handleExtensionPoints(
            final ComponentContext context,
            final EventBus eventBus,
            final Component comp,
            Widget container)
    {
        // Parameter panels get the base handling, and presenters get a ready event instead. Other
        // components, or any case with a null bus, get neither, and the container comes back
        // unchanged.
        if (comp instanceof ParameterPanelProvider) { //ParameterPanelProvider does not need a 'Ready Event'
            container = super.handleExtensionPoints(context, eventBus, comp, container);
        }
        else if (comp instanceof Presenter && eventBus != null) {

            //Create a HasPresenterHandlers that delegates back to the component
            ComponentReadyEventImpl.fireEvent(
                eventBus,
                context.getUniqueId(),
                new HasPresenterHandlers()
                {

                    public void onBind()
                    {
                        comp.onBind();
                    }

                    public void onHide()
                    {
                        comp.onHide();
                    }

                    public void onReset()
                    {
                        comp.onReset();
                    }

                    public void onReveal()
                    {
                        // Forces a reveal only when the presenter is hidden, so a repeated
                        // onReveal does nothing.
                        if (!((Presenter) comp).isVisible()) {
                            ((Presenter) comp).forceReveal();
                        }
                    }

                    public void onUnbind()
                    {
                        comp.onUnbind();
                    }
                });
        }
        return container;
    }
}
