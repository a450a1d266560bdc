/*
 * Exception for a non-200 HTTP response that records the status code, the body text and whether
 * the body is HTML.
 */
package garreto.client.request;

import com.google.gwt.http.client.Response;

import org.jetbrains.annotations.NonNls;

/**
 * Wraps an HTTP response that did not have an OK status.
 */
public class ServiceException
    extends Exception {

    @NonNls
    private static final String TEXT_HTML = "text/html";
    @NonNls
    private static final String CONTENT_TYPE = "content-type";

    private final int m_statusCode;

    private final String m_detail;

    private final boolean m_html;

    public ServiceException(Response response) {
        super(response.getStatusText());
        m_statusCode = response.getStatusCode();
        m_detail = response.getText();
        boolean isHtml;
        try {
            // String.valueOf turns a missing header into "null", so that case, like any exception
            // thrown here, counts as not HTML.
            isHtml = String.valueOf(response.getHeader(CONTENT_TYPE)).startsWith(TEXT_HTML);
        } catch (Exception e) {
            isHtml = false;
        }
        m_html = isHtml;
    }

    public String getDetail() {
        return m_detail;
    }

    @Override
    public String getMessage() {
        // The status text given to the constructor is not used here: status 404 with body "gone"
        // yields "Status: 404Details: gone", and a null body prints NULL.
        return "Status: " + m_statusCode + "Details: " + 
               (m_detail == null ? "NULL" : m_detail);
    }

    public int getStatusCode() {
        return m_statusCode;
    }
    
    /**
     * @return whether the response content type was HTML
     */
    public boolean isHtml() {
        return m_html;
    }
}
