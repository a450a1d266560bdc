package garreto.client.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HasHandlers;
import com.google.web.bindery.event.shared.HandlerRegistration;

public class ChangeTitleEvent extends GwtEvent<ChangeTitleEvent.ChangeTitleHandler> {

  /**
    * Handler interface for {@link ChangeTitleEvent} events.
   */
  public interface ChangeTitleHandler
          extends EventHandler {
      void onChangeTitle(ChangeTitleEvent event);
  }

  /**
    * Implemented by objects that handle {@link ChangeTitleEvent} events.
   */
  public interface HasChangeTitleHandlers extends HasHandlers {
          HandlerRegistration addChangeTitleHandler(ChangeTitleHandler handler);
  }

  String title;
  String subtitle;

  protected ChangeTitleEvent() {
  }

  public ChangeTitleEvent(String title, String subtitle) {
    this.title = title;
    this.subtitle = subtitle;
  }

  /**
   * Fires a ChangeTitle event on all registered handlers in the handler
   * manager. If no such handlers exist, this method will do nothing.
   *
   * @param source the source of the handlers
   */
  public static void fire(final HasHandlers source, String title, String subtitle) {
    final ChangeTitleEvent eventInstance = new ChangeTitleEvent(title, subtitle);
    source.fireEvent(eventInstance);
  }

   /**
   * Fires a ChangeTitle event on all registered handlers in the handler
   * manager. If no such handlers exist, this method will do nothing.
   *
   * @param source the source of the handlers
   */
  public static void fire(final HasHandlers source, final ChangeTitleEvent eventInstance) {
    source.fireEvent(eventInstance);
  }

  private static final Type<ChangeTitleHandler> TYPE = new Type<ChangeTitleHandler>();

  /**
   * Gets the type associated with this event.
   *
   * @return returns the handler type
   */
  public static Type<ChangeTitleHandler> getType() {
    return TYPE;
  }

  @Override
  public Type<ChangeTitleHandler> getAssociatedType() {
    return TYPE;
  }

  @Override
  protected void dispatch(ChangeTitleHandler handler) {
    handler.onChangeTitle(this);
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
    ChangeTitleEvent other = (ChangeTitleEvent) obj;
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
      return "ChangeTitleEvent[" + title + "," + subtitle + "]";
  }
}
