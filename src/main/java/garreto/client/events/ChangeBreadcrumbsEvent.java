package garreto.client.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HasHandlers;
import com.google.web.bindery.event.shared.HandlerRegistration;

/**
 * Event carrying a breadcrumb list. Two events are equal when their lists are equal, or when both
 * lists are null.
 */
public class ChangeBreadcrumbsEvent extends GwtEvent<ChangeBreadcrumbsEvent.ChangeBreadcrumbsHandler> {

  /**
    * Handler interface for {@link ChangeBreadcrumbsEvent} events.
   */
  public interface ChangeBreadcrumbsHandler
          extends EventHandler {
      void onChangeBreadcrumbs(ChangeBreadcrumbsEvent event);
  }

  /**
    * Implemented by objects that handle {@link ChangeBreadcrumbsEvent} events.
   */
  public interface HasChangeBreadcrumbsHandlers extends HasHandlers {
          HandlerRegistration addChangeBreadcrumbsHandler(ChangeBreadcrumbsHandler handler);
  }

  private java.util.List<ChangeBreadcrumbs.Breadcrumb> m_breadcrumbs;

  /**
   * This constructor leaves m_breadcrumbs null.
   */
  protected ChangeBreadcrumbsEvent() {
  }

  public ChangeBreadcrumbsEvent(java.util.List<ChangeBreadcrumbs.Breadcrumb> breadcrumbs) {
    // The caller's list is stored, not copied, so later changes to it show through getBreadcrumbs
    // and also change equals and hashCode.
    m_breadcrumbs = breadcrumbs;
  }

  /**
   * Fires a ChangeBreadcrumbs event on all registered handlers in the handler
   * manager. If no such handlers exist, this method will do nothing.
   *
   * @param source the source of the handlers
   */
  public static void fire(final HasHandlers source, java.util.List<ChangeBreadcrumbs.Breadcrumb> breadcrumbs) {
    final ChangeBreadcrumbsEvent eventInstance = new ChangeBreadcrumbsEvent(breadcrumbs);
    source.fireEvent(eventInstance);
  }

   /**
   * Fires a ChangeBreadcrumbs event on all registered handlers in the handler
   * manager. If no such handlers exist, this method will do nothing.
   *
   * @param source the source of the handlers
   */
  public static void fire(final HasHandlers source, final ChangeBreadcrumbsEvent eventInstance) {
    source.fireEvent(eventInstance);
  }

  /**
   * All instances share this one static TYPE; handlers must be registered against getType() to
   * receive the event.
   */
  private static final Type<ChangeBreadcrumbsHandler> TYPE = new Type<ChangeBreadcrumbsHandler>();

  /**
   * Gets the type associated with this event.
   *
   * @return returns the handler type
   */
  public static Type<ChangeBreadcrumbsHandler> getType() {
    return TYPE;
  }

  @Override
  public Type<ChangeBreadcrumbsHandler> getAssociatedType() {
    return TYPE;
  }

  @Override
  protected void dispatch(ChangeBreadcrumbsHandler handler) {
    handler.onChangeBreadcrumbs(this);
  }

  public java.util.List<ChangeBreadcrumbs.Breadcrumb> getBreadcrumbs() {
    return m_breadcrumbs;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
      if (obj == null) {
              return false;
      }
      // Comparing exact classes means an instance of a subclass is never equal to this class.
      if (getClass() != obj.getClass()) {
              return false;
      }
    ChangeBreadcrumbsEvent other = (ChangeBreadcrumbsEvent) obj;
      if (m_breadcrumbs == null) {
        if (other.m_breadcrumbs != null) {
                return false;
        }
      } else if (!m_breadcrumbs.equals(other.m_breadcrumbs)) {
              return false;
      }
      return true;
  }

  @Override
  public int hashCode() {
      int hashCode = 23;
      // A null list hashes as 1, giving 23 * 37 + 1 = 852.
      hashCode = (hashCode * 37) + (m_breadcrumbs == null ? 1 : m_breadcrumbs.hashCode());
      return hashCode;
  }

  @Override
  public String toString() {
      return "ChangeBreadcrumbsEvent[" + m_breadcrumbs + "]";
  }
}
