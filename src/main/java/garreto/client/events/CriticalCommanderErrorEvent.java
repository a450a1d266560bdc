package garreto.client.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HasHandlers;
import com.google.web.bindery.event.shared.HandlerRegistration;

/**
 * Event carrying one CommanderError. Equality depends on CommanderError.equals, and two null
 * errors count as equal.
 */
public class CriticalCommanderErrorEvent extends GwtEvent<CriticalCommanderErrorEvent.CriticalCommanderErrorHandler> {

  /**
    * Handler interface for {@link CriticalCommanderErrorEvent} events.
   */
  public interface CriticalCommanderErrorHandler
          extends EventHandler {
      void onCriticalCommanderError(CriticalCommanderErrorEvent event);
  }

  /**
    * Implemented by objects that handle {@link CriticalCommanderErrorEvent} events.
   */
  public interface HasCriticalCommanderErrorHandlers extends HasHandlers {
          HandlerRegistration addCriticalCommanderErrorHandler(CriticalCommanderErrorHandler handler);
  }

  com.electriccloud.commander.client.responses.CommanderError error;

  /**
   * This constructor leaves the error null.
   */
  protected CriticalCommanderErrorEvent() {
  }

  public CriticalCommanderErrorEvent(com.electriccloud.commander.client.responses.CommanderError error) {
    this.error = error;
  }

  /**
   * Fires a CriticalCommanderError event on all registered handlers in the handler
   * manager. If no such handlers exist, this method will do nothing.
   *
   * @param source the source of the handlers
   */
  public static void fire(final HasHandlers source, com.electriccloud.commander.client.responses.CommanderError error) {
    final CriticalCommanderErrorEvent eventInstance = new CriticalCommanderErrorEvent(error);
    source.fireEvent(eventInstance);
  }

   /**
   * Fires a CriticalCommanderError event on all registered handlers in the handler
   * manager. If no such handlers exist, this method will do nothing.
   *
   * @param source the source of the handlers
   */
  public static void fire(final HasHandlers source, final CriticalCommanderErrorEvent eventInstance) {
    source.fireEvent(eventInstance);
  }

  /**
   * Handlers must register against getType() to be reached by fire().
   */
  private static final Type<CriticalCommanderErrorHandler> TYPE = new Type<CriticalCommanderErrorHandler>();

  /**
   * Gets the type associated with this event.
   *
   * @return returns the handler type
   */
  public static Type<CriticalCommanderErrorHandler> getType() {
    return TYPE;
  }

  @Override
  public Type<CriticalCommanderErrorHandler> getAssociatedType() {
    return TYPE;
  }

  @Override
  protected void dispatch(CriticalCommanderErrorHandler handler) {
    handler.onCriticalCommanderError(this);
  }

  public com.electriccloud.commander.client.responses.CommanderError getError() {
    return error;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
      if (obj == null) {
              return false;
      }
      if (getClass() != obj.getClass()) {
              // Exact class match, so subclass instances never compare equal.
              return false;
      }
    CriticalCommanderErrorEvent other = (CriticalCommanderErrorEvent) obj;
      if (error == null) {
        if (other.error != null) {
                return false;
        }
      } else if (!error.equals(other.error)) {
              return false;
      }
      return true;
  }

  @Override
  public int hashCode() {
      int hashCode = 23;
      // A null error hashes as 1, giving 852; otherwise the result is 851 plus the error's hash.
      hashCode = (hashCode * 37) + (error == null ? 1 : error.hashCode());
      return hashCode;
  }

  @Override
  public String toString() {
      return "CriticalCommanderErrorEvent[" + error + "]";
  }
}
