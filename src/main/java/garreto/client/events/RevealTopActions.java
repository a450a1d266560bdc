/*
 * Declares one field holding a GWTP PresenterWidget of any type.
 */
package garreto.client.events;

public class RevealTopActions {

  @com.gwtplatform.dispatch.annotation.Order(1)
  com.gwtplatform.mvp.client.PresenterWidget<?> content;
}
