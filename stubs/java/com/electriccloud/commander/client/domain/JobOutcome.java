// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.domain;

/**
 * Outcome of a job or job step.
 */
public enum JobOutcome
{
    success, warning, error, skipped
}
