// Part of the stand-in for the build server's client SDK (not available): lifecycle calls the host makes.
package com.electriccloud.commander.gwt.client;

/**
 * The lifecycle of a component or panel, driven by the host page: bind, reveal, reset, hide, unbind.
 */
public interface HasPresenterHandlers
{
    void onBind();

    void onHide();

    void onReset();

    void onReveal();

    void onUnbind();
}
