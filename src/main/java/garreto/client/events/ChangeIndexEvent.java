package garreto.client.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HasHandlers;
import com.google.web.bindery.event.shared.HandlerRegistration;

public class ChangeIndexEvent extends GwtEvent<ChangeIndexEvent.ChangeIndexHandler> {

  /**
    * Handler interface for {@link ChangeIndexEvent} events.
   */
  public interface ChangeIndexHandler
          extends EventHandler {
      void onChangeIndex(ChangeIndexEvent event);
  }

  /**
    * Implemented by objects that handle {@link ChangeIndexEvent} events.
   */
  public interface HasChangeIndexHandlers extends HasHandlers {
          HandlerRegistration addChangeIndexHandler(ChangeIndexHandler handler);
  }

  /**
   * Any int is accepted, including negative values.
   */
  int index;

  protected ChangeIndexEvent() {
  }

  /**
   * Two events are equal exactly when their index values are equal.
   */
  public ChangeIndexEvent(int index) {
    this.index = index;
  }

  /**
   * Fires a ChangeIndex event on all registered handlers in the handler
   * manager. If no such handlers exist, this method will do nothing.
   *
   * @param source the source of the handlers
   */
  public static void fire(final HasHandlers source, int index) {
    final ChangeIndexEvent eventInstance = new ChangeIndexEvent(index);
    source.fireEvent(eventInstance);
  }

   /**
   * Fires a ChangeIndex event on all registered handlers in the handler
   * manager. If no such handlers exist, this method will do nothing.
   *
   * @param source the source of the handlers
   */
  public static void fire(final HasHandlers source, final ChangeIndexEvent eventInstance) {
    source.fireEvent(eventInstance);
  }

  /**
   * This single shared TYPE is what handlers register against through getType().
   */
  private static final Type<ChangeIndexHandler> TYPE = new Type<ChangeIndexHandler>();

  /**
   * Gets the type associated with this event.
   *
   * @return returns the handler type
   */
  public static Type<ChangeIndexHandler> getType() {
    return TYPE;
  }

  @Override
  public Type<ChangeIndexHandler> getAssociatedType() {
    return TYPE;
  }

  @Override
  protected void dispatch(ChangeIndexHandler handler) {
    handler.onChangeIndex(this);
  }

  public int getIndex() {
    return index;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
      if (obj == null) {
              return false;
      }
      // Exact class match, so a subclass instance never equals this one.
      if (getClass() != obj.getClass()) {
              return false;
      }
    ChangeIndexEvent other = (ChangeIndexEvent) obj;
      if (index != other.index) {
        return false;
      }
      return true;
  }

  @Override
  public int hashCode() {
      int hashCode = 23;
      // Integer's hash is the value itself, so index 2 gives 23 * 37 + 2 = 853; very large values
      // wrap around on overflow.
      hashCode = (hashCode * 37) + (new Integer(index).hashCode());
      return hashCode;
  }

  @Override
  public String toString() {
      return "ChangeIndexEvent[" + index + "]";
  }
}
