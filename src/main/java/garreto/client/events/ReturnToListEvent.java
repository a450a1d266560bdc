package garreto.client.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HasHandlers;
import com.google.web.bindery.event.shared.HandlerRegistration;

/**
 * Event with no payload that only signals a return to the list.
 */
public class ReturnToListEvent extends GwtEvent<ReturnToListEvent.ReturnToListHandler> {

  /**
    * Handler interface for {@link ReturnToListEvent} events.
   */
  public interface ReturnToListHandler
          extends EventHandler {
      void onReturnToList(ReturnToListEvent event);
  }

  /**
    * Implemented by objects that handle {@link ReturnToListEvent} events.
   */
  public interface HasReturnToListHandlers extends HasHandlers {
          HandlerRegistration addReturnToListHandler(ReturnToListHandler handler);
  }

  /**
   * Fires a ReturnToList event on all registered handlers in the handler
   * manager. If no such handlers exist, this method will do nothing.
   *
   * @param source the source of the handlers
   */
  public static void fire(final HasHandlers source) {
    // A new instance is made on every call, with no arguments to pass along.
    final ReturnToListEvent eventInstance = new ReturnToListEvent();
    source.fireEvent(eventInstance);
  }

   /**
   * Fires a ReturnToList event on all registered handlers in the handler
   * manager. If no such handlers exist, this method will do nothing.
   *
   * @param source the source of the handlers
   */
  public static void fire(final HasHandlers source, final ReturnToListEvent eventInstance) {
    source.fireEvent(eventInstance);
  }

  /**
   * Handlers must register against getType() to be reached by fire().
   */
  private static final Type<ReturnToListHandler> TYPE = new Type<ReturnToListHandler>();

  /**
   * Gets the type associated with this event.
   *
   * @return returns the handler type
   */
  public static Type<ReturnToListHandler> getType() {
    return TYPE;
  }

  @Override
  public Type<ReturnToListHandler> getAssociatedType() {
    return TYPE;
  }

  @Override
  protected void dispatch(ReturnToListHandler handler) {
    handler.onReturnToList(this);
  }

  @Override
  public boolean equals(Object obj) {
   // There are no fields to compare, so equality and hash come from the superclass.
   return super.equals(obj);
  }

  @Override
  public int hashCode() {
      return super.hashCode();
  }

  @Override
  public String toString() {
      return "ReturnToListEvent[]";
  }
}
