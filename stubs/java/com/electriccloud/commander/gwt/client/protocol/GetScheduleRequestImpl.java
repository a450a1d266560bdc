// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.gwt.client.protocol;

import com.electriccloud.commander.client.domain.Schedule;
import com.electriccloud.commander.client.domain.impl.ScheduleImpl;
import com.electriccloud.commander.client.requests.GetScheduleRequest;
import com.electriccloud.commander.client.responses.DefaultScheduleCallback;
import com.electriccloud.commander.gwt.client.protocol.json.CommanderObjectJsImpl;

/**
 * The getSchedule request.
 */
public class GetScheduleRequestImpl
    extends AbstractCommanderRequest<Schedule, DefaultScheduleCallback>
    implements GetScheduleRequest
{
    public GetScheduleRequestImpl()
    {
        super("getSchedule");
    }

    public void setProjectName(String projectName)
    {
        setArgument("projectName", projectName);
    }

    public void setScheduleName(String scheduleName)
    {
        setArgument("scheduleName", scheduleName);
    }

    @Override
    void handleResponse(DefaultScheduleCallback callback, CommanderObjectJsImpl response)
    {
        CommanderObjectJsImpl object = response.getChild("schedule");

        callback.handleResponse(object == null ? null : new ScheduleImpl(object));
    }
}
