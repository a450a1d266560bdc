// Part of the stand-in for the build server's client SDK (not available): the logging interface.
package com.electriccloud.commander.gwt.client.util;

import com.electriccloud.commander.client.responses.CommanderError;

public interface Log
{
    enum LogLevel
    {
        DEBUG,
        WARN,
        ERROR,
        OFF
    }

    void debug(String msg);

    void debug(Throwable e);

    void debug(CommanderError e);

    void warn(String msg);

    void warn(Throwable e);

    void warn(CommanderError e);

    void error(String msg);

    void error(Throwable e);

    void error(CommanderError e);

    boolean isDebugEnabled();

    boolean isWarnEnabled();

    boolean isErrorEnabled();

    void setLogLevel(LogLevel logLevel);
}
