// Part of the stand-in for the build server's client SDK (not available): base class of hosted components.
package com.electriccloud.commander.gwt.client;

import com.electriccloud.commander.client.CommanderRequestFactory;
import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.client.responses.CommanderErrorHandler;
import com.electriccloud.commander.client.util.StringUtil;
import com.electriccloud.commander.gwt.client.protocol.CommanderRequestManagerImpl;
import com.electriccloud.commander.gwt.client.ui.UIFactory;
import com.electriccloud.commander.gwt.client.util.Log;
import com.google.gwt.user.client.ui.Widget;

/**
 * A component hosted by the page: {@link ComponentBaseFactory} gives it its UI factory, request manager, log and
 * context, then asks it for its widget ({@link #doInit()}). Without a factory the request manager and the log are
 * created on first use. Errors go to the log unless a subclass handles them.
 */
public abstract class ComponentBase
    implements Component
{
    private UIFactory               m_uiFactory;
    private ComponentContext        m_componentContext;
    private CommanderRequestManager m_requestManager;
    private Log                     m_log;

    private final CommanderErrorHandler m_errorHandler = new CommanderErrorHandler()
    {
        public void handleError(CommanderError error)
        {
            getLog().error(error);
        }
    };

    /** Creates the component's widget; called once, after the UI factory and the context are set. */
    public abstract Widget doInit();

    public UIFactory getUIFactory()
    {
        return m_uiFactory;
    }

    public void setUIFactory(UIFactory uiFactory)
    {
        m_uiFactory = uiFactory;
    }

    public ComponentContext getComponentContext()
    {
        return m_componentContext;
    }

    public void setComponentContext(ComponentContext componentContext)
    {
        m_componentContext = componentContext;
    }

    /** The unique id of this component instance (from its context), null before the context is set. */
    public String getUniqueId()
    {
        return m_componentContext == null ? null : m_componentContext.getUniqueId();
    }

    public CommanderRequestManager getRequestManager()
    {
        if (m_requestManager == null) {
            m_requestManager = new CommanderRequestManagerImpl();
        }
        return m_requestManager;
    }

    protected CommanderRequestFactory getRequestFactory()
    {
        return getRequestManager().getRequestFactory();
    }

    public Log getLog()
    {
        if (m_log == null) {
            m_log = new ConsoleLog();
        }
        return m_log;
    }

    public CommanderErrorHandler getCommanderErrorHandler()
    {
        return m_errorHandler;
    }

    public void onBind()
    {
    }

    public void onHide()
    {
    }

    public void onReset()
    {
    }

    public void onUnbind()
    {
    }

    void setRequestManager(CommanderRequestManager requestManager)
    {
        m_requestManager = requestManager;
    }

    void setLog(Log log)
    {
        m_log = log;
    }

    /** The log of components the host does not give one: the browser console, from WARN up by default. */
    static final class ConsoleLog
        implements Log
    {
        private LogLevel m_level = LogLevel.WARN;

        public void debug(String msg)
        {
            log(LogLevel.DEBUG, "debug", msg);
        }

        public void debug(Throwable e)
        {
            log(LogLevel.DEBUG, "debug", String.valueOf(e));
        }

        public void debug(CommanderError e)
        {
            log(LogLevel.DEBUG, "debug", format(e));
        }

        public void warn(String msg)
        {
            log(LogLevel.WARN, "warn", msg);
        }

        public void warn(Throwable e)
        {
            log(LogLevel.WARN, "warn", String.valueOf(e));
        }

        public void warn(CommanderError e)
        {
            log(LogLevel.WARN, "warn", format(e));
        }

        public void error(String msg)
        {
            log(LogLevel.ERROR, "error", msg);
        }

        public void error(Throwable e)
        {
            log(LogLevel.ERROR, "error", String.valueOf(e));
        }

        public void error(CommanderError e)
        {
            log(LogLevel.ERROR, "error", format(e));
        }

        public boolean isDebugEnabled()
        {
            return isEnabled(LogLevel.DEBUG);
        }

        public boolean isWarnEnabled()
        {
            return isEnabled(LogLevel.WARN);
        }

        public boolean isErrorEnabled()
        {
            return isEnabled(LogLevel.ERROR);
        }

        public void setLogLevel(LogLevel logLevel)
        {
            m_level = logLevel;
        }

        private boolean isEnabled(LogLevel level)
        {
            return level.ordinal() >= m_level.ordinal();
        }

        private void log(LogLevel level, String method, String msg)
        {
            if (isEnabled(level)) {
                console(method, msg);
            }
        }

        private static String format(CommanderError e)
        {
            return "[" + e.getRequestId() + "] " + StringUtil.formatError(e);
        }

        private static native void console(String method, String msg) /*-{
            if ($wnd.console && $wnd.console[method]) {
                $wnd.console[method](msg);
            }
        }-*/;
    }
}
