/*
 * Adapts the Commander GWT Log interface to a java.util.logging Logger. Debug, warn and error map
 * to FINE, WARNING and SEVERE, and CommanderErrors are first flattened to text by
 * formatCommanderError. setLogLevel changes the wrapped logger's threshold, which the isXEnabled
 * checks then read.
 */
package garreto.client;

import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.client.util.StringUtil;
import com.electriccloud.commander.gwt.client.util.Log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LoggerLog implements Log {

    private final Logger m_rootLogger;

    public LoggerLog(Logger rootLogger) {
        m_rootLogger = rootLogger;
    }

    /**
     * Builds one line each for request id, code and message, plus a Details line only when the
     * details are non-empty. For example, code C with message M and no details yields three
     * newline-terminated lines.
     */
    public static String formatCommanderError(CommanderError e) {
        StringBuilder response = new StringBuilder();
        response.append("RequestId: " + e.getRequestId() + "\n");
        response.append("Code: " + e.getCode() + "\n");
        response.append("Message: " + e.getMessage() + "\n");
        if (!StringUtil.isEmpty(e.getDetails())) {
            response.append("Details: " + e.getDetails() + "\n");
        }
        return response.toString();
    }


    public void debug(String msg) {
        m_rootLogger.log(Level.FINE, msg);
    }

    public void debug(Throwable e) {
        m_rootLogger.log(Level.FINE, "Exception:", e);
    }


    /**
     * The loggable check skips formatting the error text when FINE is filtered out, and the SEVERE
     * and WARNING overloads below use the same guard.
     */
    public void debug(CommanderError e) {
        if (m_rootLogger.isLoggable(Level.FINE)) {
            debug(formatCommanderError(e));
        }
    }

    public void error(String msg) {
        m_rootLogger.log(Level.SEVERE, msg);
    }

    public void error(Throwable e) {
        m_rootLogger.log(Level.SEVERE, "Exception:", e);
    }

    public void error(CommanderError e) {
        if (m_rootLogger.isLoggable(Level.SEVERE)) {
            error(formatCommanderError(e));
        }
    }

    public void warn(String msg) {
        m_rootLogger.log(Level.WARNING, msg);
    }

    public void warn(Throwable e) {
        m_rootLogger.log(Level.WARNING, "Exception:", e);
    }

    public void warn(CommanderError e) {
        if (m_rootLogger.isLoggable(Level.WARNING)) {
            warn(formatCommanderError(e));
        }
    }

    public boolean isDebugEnabled() {
        if(m_rootLogger.isLoggable(Level.FINE)) {
            return true;
        }
        return false;
    }

    public boolean isErrorEnabled() {
        if(m_rootLogger.isLoggable(Level.SEVERE)) {
            return true;
        }
        return false;
    }

    public boolean isWarnEnabled() {
        if(m_rootLogger.isLoggable(Level.WARNING)) {
            return true;
        }
        return false;
    }

    /**
     * Any level other than DEBUG, ERROR or WARN turns the logger off entirely, and a null level
     * throws when the switch reads it.
     */
    public void setLogLevel(Log.LogLevel logLevel) {
        switch (logLevel) {
            case DEBUG:
                m_rootLogger.setLevel(Level.FINE);
                break;
            case ERROR:
                m_rootLogger.setLevel(Level.SEVERE);
                break;
            case WARN:
                m_rootLogger.setLevel(Level.WARNING);
                break;
            default:
                m_rootLogger.setLevel(Level.OFF);
                break;
        }

    }
}
