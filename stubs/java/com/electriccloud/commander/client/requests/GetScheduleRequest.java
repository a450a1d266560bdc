// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.client.requests;

import com.electriccloud.commander.client.domain.Schedule;
import com.electriccloud.commander.client.responses.DefaultScheduleCallback;

/**
 * getSchedule.
 */
public interface GetScheduleRequest
    extends CommanderRequest<Schedule>
{
    void setCallback(DefaultScheduleCallback callback);

    void setProjectName(String projectName);

    void setScheduleName(String scheduleName);
}
