// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.requests;

/**
 * Common supertype of the requests; T is the type of the answer given to the request's callback.
 */
public interface CommanderRequest<T>
{
}
