/*
 * Adapts an HTTP RequestCallback to an AsyncCallback. Transport errors and non-200 responses
 * become failures, and a 200 body goes to onResponse, which subclasses override to turn the text
 * into a T.
 */
package garreto.client.request;

import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.Response;
import com.google.gwt.user.client.rpc.AsyncCallback;

public class DefaultRequestCallback<T>
    implements RequestCallback {

    private final AsyncCallback<T> m_callback;

    public DefaultRequestCallback(AsyncCallback<T> callback) {
        m_callback = callback;
    }

    @Override
    public void onError(Request request,
                        Throwable exception) {
        m_callback.onFailure(exception);
    }

    @Override
    public void onResponseReceived(Request request,
                                   Response response) {
        // Only status 200 counts as success; any other status, even another 2xx, fails with a
        // ServiceException built from the response.
        if (response.getStatusCode() == Response.SC_OK) {
            String text = response.getText(); 
            try {
                // Exceptions thrown while the body is handled, including parse errors in
                // subclasses, are reported through onFailure rather than escaping.
                onResponse(text);
            } catch (Exception e) {
                m_callback.onFailure(e);
            }
        } else {
            m_callback.onFailure(new ServiceException(response));
        }
    }

    /**
     * Handles the body of a successful response.
     */
    protected void onResponse(String text) {
        // Unchecked cast: the raw text is passed on as T with no conversion.
        m_callback.onSuccess((T) text);
    }

    /**
     * @return the callback
     */
    public AsyncCallback<T> getCallback() {
        return m_callback;
    }

}
