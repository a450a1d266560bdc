/*
 * Declares two String fields, title first and subtitle second.
 */
package garreto.client.events;

public class PageHeading {

  @com.gwtplatform.dispatch.annotation.Order(1)
  String title;
  @com.gwtplatform.dispatch.annotation.Order(2)
  String subtitle;
}
