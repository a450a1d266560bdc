// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.responses;

/**
 * Callback of findObjects forwarding errors to a handler.
 */
public abstract class DefaultFindObjectsResponseCallback
    implements FindObjectsResponseCallback
{
    private final CommanderErrorHandler m_errorHandler;

    protected DefaultFindObjectsResponseCallback(CommanderErrorHandler errorHandler)
    {
        m_errorHandler = errorHandler;
    }

    /** Forwards the error to the handler given to the constructor. */
    public void handleError(CommanderError error)
    {
        if (m_errorHandler != null) {
            m_errorHandler.handleError(error);
        }
    }

    public abstract void handleResponse(FindObjectsResponse response);
}
