// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client;

import com.electriccloud.commander.client.requests.CommanderRequest;

import java.util.Collection;

/**
 * Sends requests to the server; each request's own callback gets its answer.
 */
public interface CommanderRequestManager
{
    /** Sends one request. */
    void doRequest(CommanderRequest<?> request);

    /** Sends the requests as one batch, then calls {@code callback.onComplete()} (when not null). */
    void doRequest(ChainedCallback callback, CommanderRequest<?>... requests);

    /** Sends the requests as one batch, then calls {@code callback.onComplete()} (when not null). */
    void doRequest(ChainedCallback callback, Collection<? extends CommanderRequest<?>> requests);

    CommanderRequestFactory getRequestFactory();
}
