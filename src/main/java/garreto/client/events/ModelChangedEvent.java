package garreto.client.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HasHandlers;
import com.google.web.bindery.event.shared.HandlerRegistration;

/**
 * Event with no payload; it only signals that a change happened.
 */
public class ModelChangedEvent extends GwtEvent<ModelChangedEvent.ModelChangedHandler> {

  /**
    * Handler interface for {@link ModelChangedEvent} events.
   */
  public interface ModelChangedHandler
          extends EventHandler {
      void onModelChanged(ModelChangedEvent event);
  }

  /**
    * Implemented by objects that handle {@link ModelChangedEvent} events.
   */
  public interface HasModelChangedHandlers extends HasHandlers {
          HandlerRegistration addModelChangedHandler(ModelChangedHandler handler);
  }

  /**
   * Fires a ModelChanged event on all registered handlers in the handler
   * manager. If no such handlers exist, this method will do nothing.
   *
   * @param source the source of the handlers
   */
  public static void fire(final HasHandlers source) {
    // A new instance is made on every call; handlers receive nothing beyond the event itself.
    final ModelChangedEvent eventInstance = new ModelChangedEvent();
    source.fireEvent(eventInstance);
  }

   /**
   * Fires a ModelChanged event on all registered handlers in the handler
   * manager. If no such handlers exist, this method will do nothing.
   *
   * @param source the source of the handlers
   */
  public static void fire(final HasHandlers source, final ModelChangedEvent eventInstance) {
    source.fireEvent(eventInstance);
  }

  /**
   * Handlers must register against getType() to be reached by fire().
   */
  private static final Type<ModelChangedHandler> TYPE = new Type<ModelChangedHandler>();

  /**
   * Gets the type associated with this event.
   *
   * @return returns the handler type
   */
  public static Type<ModelChangedHandler> getType() {
    return TYPE;
  }

  @Override
  public Type<ModelChangedHandler> getAssociatedType() {
    return TYPE;
  }

  @Override
  protected void dispatch(ModelChangedHandler handler) {
    handler.onModelChanged(this);
  }

  @Override
  public boolean equals(Object obj) {
   // There are no fields to compare, so equality and hash come straight from the superclass.
   return super.equals(obj);
  }

  @Override
  public int hashCode() {
      return super.hashCode();
  }

  @Override
  public String toString() {
      return "ModelChangedEvent[]";
  }
}
