// Part of the stand-in for the build server's client SDK (not available): a panel listing error messages.
package com.electriccloud.commander.gwt.client.ui;

import com.electriccloud.commander.client.responses.CommanderError;

public interface ErrorPanel extends HasWidget, HasId {

    void addError(SimpleErrorBox error);

    void addErrorMessage(String errorMessage);

    void addErrorMessage(CommanderError error);

    void addErrorMessage(String msgPrefix, Throwable exception);

    void addPostAddHandler(PostAddHandler handler);

    void clearErrorMessages();

    /** Told after an error has been added to the panel. */
    interface PostAddHandler {
        void onPostAdd(SimpleErrorBox error);
    }
}
