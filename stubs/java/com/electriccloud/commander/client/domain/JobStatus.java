// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.domain;

/**
 * Status of a job or job step.
 */
public enum JobStatus
{
    pending, runnable, scheduled, running, completed
}
