/*
 * Declares one raw EnumSet field, changes, marked first in order.
 */
package garreto.client.events;

public class ModelChangeSet {

  @com.gwtplatform.dispatch.annotation.Order(1)
  java.util.EnumSet changes;
}
