// Part of the stand-in for the build server's client SDK (not available): a hosted plug-in component.
package com.electriccloud.commander.gwt.client;

import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.client.responses.CommanderErrorHandler;
import com.electriccloud.commander.gwt.client.util.Log;

public interface Component
{
    ComponentContext getComponentContext();

    CommanderRequestManager getRequestManager();

    Log getLog();

    CommanderErrorHandler getCommanderErrorHandler();

    void onBind();

    void onHide();

    void onReset();

    void onUnbind();
}
