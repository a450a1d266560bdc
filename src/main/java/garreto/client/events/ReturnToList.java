/*
 * Declares no fields; ReturnToListEvent likewise carries no data.
 */
package garreto.client.events;

public class ReturnToList {
}
