// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.responses;

import com.electriccloud.commander.client.domain.Schedule;

/**
 * Callback of getSchedule forwarding errors to a handler.
 */
public abstract class DefaultScheduleCallback
    implements CommanderErrorHandler
{
    private final CommanderErrorHandler m_errorHandler;

    protected DefaultScheduleCallback(CommanderErrorHandler errorHandler)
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

    public abstract void handleResponse(Schedule response);
}
