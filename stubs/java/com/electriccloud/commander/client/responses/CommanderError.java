// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.responses;

/**
 * Error answered by the server (or the transport) for one request.
 */
public class CommanderError
{
    private final String m_requestId;
    private final String m_code;
    private final String m_message;
    private final String m_details;

    public CommanderError(String requestId, String code, String message, String details)
    {
        m_requestId = requestId;
        m_code = code;
        m_message = message;
        m_details = details;
    }

    public String getCode()
    {
        return m_code;
    }

    public String getDetails()
    {
        return m_details;
    }

    public String getMessage()
    {
        return m_message;
    }

    public String getRequestId()
    {
        return m_requestId;
    }

    @Override
    public String toString()
    {
        return "CommanderError[" + m_requestId + "] " + m_code + ": " + m_message;
    }
}
