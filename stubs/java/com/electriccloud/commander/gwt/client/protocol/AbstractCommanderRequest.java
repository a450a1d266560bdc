// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.gwt.client.protocol;

import com.electriccloud.commander.client.requests.CommanderRequest;
import com.electriccloud.commander.client.requests.FindObjectsFilter;
import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.client.responses.CommanderErrorHandler;
import com.electriccloud.commander.gwt.client.protocol.json.CommanderObjectJsImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the request implementations: the server API name, the arguments (element name -> value, in the
 * order set), findObjects filters, the request id and the callback (of type C).
 */
public abstract class AbstractCommanderRequest<T, C extends CommanderErrorHandler>
    implements CommanderRequest<T>
{
    private final String                  m_apiName;
    private final Map<String, String>     m_arguments = new LinkedHashMap<String, String>();
    private final List<FindObjectsFilter> m_filters   = new ArrayList<FindObjectsFilter>();
    private String                        m_requestId;
    private C                             m_callback;

    protected AbstractCommanderRequest(String apiName)
    {
        m_apiName = apiName;
    }

    public String getApiName()
    {
        return m_apiName;
    }

    public Map<String, String> getArguments()
    {
        return m_arguments;
    }

    public List<FindObjectsFilter> getFilters()
    {
        return m_filters;
    }

    public String getRequestId()
    {
        return m_requestId;
    }

    public void setRequestId(String requestId)
    {
        m_requestId = requestId;
    }

    public void addParameters(Map<String, String> parameters)
    {
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            setArgument(entry.getKey(), entry.getValue());
        }
    }

    /** Sets (or, with null, removes) one argument. */
    protected void setArgument(String name, String value)
    {
        if (value == null) {
            m_arguments.remove(name);
        } else {
            m_arguments.put(name, value);
        }
    }

    protected void setArgument(String name, boolean value)
    {
        setArgument(name, value ? "1" : "0");
    }

    /** Remembers the callback that receives the answer or the error. */
    public void setCallback(C callback)
    {
        m_callback = callback;
    }

    /** Passes the answer to the callback, if one is set. */
    void handleResponse(CommanderObjectJsImpl response)
    {
        if (m_callback != null) {
            handleResponse(m_callback, response);
        }
    }

    /** Converts the answer of this request and passes it to the callback. */
    abstract void handleResponse(C callback, CommanderObjectJsImpl response);

    void handleError(CommanderError error)
    {
        if (m_callback != null) {
            m_callback.handleError(error);
        }
    }

    @Override
    public String toString()
    {
        return m_apiName + m_arguments + (m_filters.isEmpty() ? "" : m_filters.toString());
    }
}
