// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client;

/**
 * Completion hook of a request batch: called once after every request's own callback ran.
 */
public interface ChainedCallback
{
    void onComplete();
}
