/*
 * Declares one int field, index, which ChangeIndexEvent also carries.
 */
package garreto.client.events;

public class ChangeIndex {

  @com.gwtplatform.dispatch.annotation.Order(1)
  int index;
}
