/*
 * Declares one CommanderError field, which CriticalCommanderErrorEvent also carries.
 */
package garreto.client.events;

public class CriticalCommanderError {

  @com.gwtplatform.dispatch.annotation.Order(1)
  com.electriccloud.commander.client.responses.CommanderError error;
}
