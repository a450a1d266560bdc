/*
 * Declares no fields; ModelChangedEvent likewise carries no data.
 */
package garreto.client.events;

public class ModelChanged {
}
