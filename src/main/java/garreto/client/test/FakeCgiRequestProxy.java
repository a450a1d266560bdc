package garreto.client.test;

import com.electriccloud.commander.client.util.StringUtil;
import com.electriccloud.commander.gwt.client.requests.CgiRequestProxy;
import com.google.gwt.http.client.Header;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NonNls;

/**
 * Fake subclass of {@link CgiRequestProxy} to allow for emulating
 * a cgi request and response in testing.  You can add any number of
 * expected responses and the proxy will send the stored response to the
 * provided {@link RequestCallback} based on an id constructed
 * from the params map:
 * "cmd={value}&method={value}" without the {method} if it doesn't exist.
 * see {@link #constructCgiRequestId(Map)}
 *
 * This construct id method must be consistent in the implementation of
 * {@link CgiRequestProxy#issueGetRequest}.
 */
public class FakeCgiRequestProxy extends CgiRequestProxy {

    private final List<String> m_issuedRequests = new ArrayList<String>();
    private final Map<String, String>  m_responses = new HashMap<String,String>();

    public FakeCgiRequestProxy(@NonNls String pluginName,
                               @NonNls String scriptName) {
        super(pluginName, scriptName);
    }

    public static String constructCgiRequestId(Map<String, String> params) {
        return constructCgiRequestId(params.get("cmd"), params.get("method"));
    }

    /**
     * Only cmd and method form the id. Other params are ignored, so requests that differ only in
     * them share one stored response. A null or empty method is left out, and a null cmd gives
     * "cmd=null".
     */
    public static String constructCgiRequestId(String cmd, String method) {
        String requestId = "cmd=" + cmd;
        if (!StringUtil.isEmpty(method)) {
            requestId += "&method=" + method;
        }
        return requestId;
    }

    public void addResponse(String requestId, String response) {
        // A later response for the same id replaces the earlier one.
        m_responses.put(requestId, response);
    }

    @Override
    public String issueGetRequest(Map<String, String> params,
                                RequestCallback callback) {

        String requestId = constructCgiRequestId(params);
        // The callback runs synchronously, before this method returns. It always gets status 200,
        // even when no response was added for the id, in which case the body is null.
        callback.onResponseReceived(null,
                createResponse(m_responses.get(requestId)));
        // The request is recorded only after the callback returns, so a request whose callback
        // throws is not listed.
        m_issuedRequests.add(requestId);
        return requestId;
    }

    /**
     * Helper to stub a simple response.
     */
    private Response createResponse(final String text) {
        return new Response() {

            @Override
            public String getHeader(String header) {
                return null;
            }

            @Override
            public Header[] getHeaders() {
                return null;
            }

            @Override
            public String getHeadersAsString() {
                return null;
            }

            @Override
            public int getStatusCode() {
                return Response.SC_OK;
            }

            @Override
            public String getStatusText() {
                return null;
            }

            @Override
            public String getText() {
                return text;
            }
        };
    }

    public List<String> getIssuedRequests() {
        // Returns the live list, which keeps growing with later requests.
        return m_issuedRequests;
    }
}
