/*
 * Parses a history token, and updates history with or without a change event.
 */
package garreto.client;

public interface HistoryManager {
    void parseHistoryToken(String historyToken);

    void updateHistory(boolean fireHistoryChangeEvent);
}
