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
    extends AbstractCommanderRequest<Schedule>
    implements GetScheduleRequest
{
    private DefaultScheduleCallback m_callback;

    public GetScheduleRequestImpl()
    {
        super("getSchedule");
    }

    public void setCallback(DefaultScheduleCallback callback)
    {
        m_callback = callback;
        setErrorHandler(callback);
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
    void handleResponse(CommanderObjectJsImpl response)
    {
        if (m_callback != null) {
            CommanderObjectJsImpl object = (CommanderObjectJsImpl) response.getChild("schedule");

            m_callback.handleResponse(object == null ? null : new ScheduleImpl(object));
        }
    }
}
