package garreto.client.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HasHandlers;
import com.google.web.bindery.event.shared.HandlerRegistration;

public class PageHeadingEvent extends GwtEvent<PageHeadingEvent.PageHeadingHandler> {

  /**
    * Handler interface for {@link PageHeadingEvent} events.
   */
  public interface PageHeadingHandler
          extends EventHandler {
      void onPageHeading(PageHeadingEvent event);
  }

  /**
    * Implemented by objects that handle {@link PageHeadingEvent} events.
   */
  public interface HasPageHeadingHandlers extends HasHandlers {
          HandlerRegistration addPageHeadingHandler(PageHeadingHandler handler);
  }

  String title;
  String subtitle;

  protected PageHeadingEvent() {
  }

  public PageHeadingEvent(String title, String subtitle) {
    this.title = title;
    this.subtitle = subtitle;
  }

  /**
   * Fires a PageHeading event on all registered handlers in the handler
   * manager. If no such handlers exist, this method will do nothing.
   *
   * @param source the source of the handlers
   */
  public static void fire(final HasHandlers source, String title, String subtitle) {
    final PageHeadingEvent eventInstance = new PageHeadingEvent(title, subtitle);
    source.fireEvent(eventInstance);
  }

   /**
   * Fires a PageHeading event on all registered handlers in the handler
   * manager. If no such handlers exist, this method will do nothing.
   *
   * @param source the source of the handlers
   */
  public static void fire(final HasHandlers source, final PageHeadingEvent eventInstance) {
    source.fireEvent(eventInstance);
  }

  private static final Type<PageHeadingHandler> TYPE = new Type<PageHeadingHandler>();

  /**
   * Gets the type associated with this event.
   *
   * @return returns the handler type
   */
  public static Type<PageHeadingHandler> getType() {
    return TYPE;
  }

  @Override
  public Type<PageHeadingHandler> getAssociatedType() {
    return TYPE;
  }

  @Override
  protected void dispatch(PageHeadingHandler handler) {
    handler.onPageHeading(this);
  }

  public String getTitle() {
    return title;
  }

  public String getSubtitle() {
    return subtitle;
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
              return false;
      }
    PageHeadingEvent other = (PageHeadingEvent) obj;
      if (title == null) {
        if (other.title != null) {
                return false;
        }
      } else if (!title.equals(other.title)) {
              return false;
      }
      if (subtitle == null) {
        if (other.subtitle != null) {
                return false;
        }
      } else if (!subtitle.equals(other.subtitle)) {
              return false;
      }
      return true;
  }

  @Override
  public int hashCode() {
      int hashCode = 23;
      hashCode = (hashCode * 37) + (title == null ? 1 : title.hashCode());
      hashCode = (hashCode * 37) + (subtitle == null ? 1 : subtitle.hashCode());
      return hashCode;
  }

  @Override
  public String toString() {
      return "PageHeadingEvent[" + title + "," + subtitle + "]";
  }
}
