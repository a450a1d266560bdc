package garreto.client;

import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.gwt.client.ui.SimpleErrorBox;

/**
 * A panel that collects error boxes. Each overload adds one message, and clearErrorMessages
 * removes every message shown.
 */
public interface HasErrorPanel
{

    /**
     * Add an error message to the error panel.
     *
     * @param errorBox The error box with errors in it.
     */
    public void addErrorMessage(SimpleErrorBox errorBox);

    /**
     * Add an error message to the error panel.
     *
     * @param message The message to create the error box from.
     */
    public void addErrorMessage(String message);

    /**
     * Add an error message to the error panel.
     *
     * @param error The error to show.
     */
    public void addErrorMessage(CommanderError error);

    /**
     * Add an error message to the error panel.
     *
     * @param message The message to create the error box from.
     * @param cause The exception that caused the error.
     */
    public void addErrorMessage(String message, Throwable cause);

    /**
     * Clear out the error messages currently showing.
     */
    public void clearErrorMessages();
}
