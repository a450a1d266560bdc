// Part of the stand-in for the build server's client SDK (not available): URLs that run procedures and workflows.
package com.electriccloud.commander.gwt.client.util;

import com.electriccloud.commander.client.domain.Job;
import com.electriccloud.commander.client.domain.Procedure;
import com.electriccloud.commander.client.domain.Workflow;
import com.electriccloud.commander.client.domain.WorkflowDefinition;
import com.electriccloud.commander.client.responses.CommanderObject;

/**
 * URLs of the web UI's "runProcedure" and "runWorkflow" pages (under {@link CommanderUrlBuilder#getBase()}).
 * {@code runNow} true adds "runNow=1" (run immediately); false leaves the page asking for the parameters.
 * The Job, Workflow and WorkflowDefinition types carry no members of their own: the URL names the object when it
 * is also a {@link CommanderObject} (its jobId, or its projectName and workflow / workflow definition name).
 */
public final class CommanderUrlFactory
{
    private CommanderUrlFactory()
    {
    }

    /** Runs the procedure, named by its object id ("objectId" parameter, e.g. "procedure-12"). */
    public static String createRunProcedureUrl(Procedure procedure, boolean runNow)
    {
        return create("runProcedure", runNow).setParameter("objectId", procedure.getObjectId()).buildString();
    }

    public static String createRunProcedureUrl(Job job, boolean runNow)
    {
        return name(create("runProcedure", runNow), job, "jobId").buildString();
    }

    public static String createRunWorkflowUrl(WorkflowDefinition workflowDefinition, boolean runNow)
    {
        return name(create("runWorkflow", runNow), workflowDefinition, "projectName", "workflowDefinitionName")
            .buildString();
    }

    public static String createRunWorkflowUrl(Workflow workflow, boolean runNow)
    {
        return name(create("runWorkflow", runNow), workflow, "projectName", "workflowName").buildString();
    }

    /** Adds the object's fields that are set as parameters of the same names. */
    private static CommanderUrlBuilder name(CommanderUrlBuilder url, Object object, String... fields)
    {
        if (object instanceof CommanderObject) {
            for (String field : fields) {
                String value = ((CommanderObject) object).get(field);

                if (value != null) {
                    url.setParameter(field, value);
                }
            }
        }

        return url;
    }

    private static CommanderUrlBuilder create(String page, boolean runNow)
    {
        CommanderUrlBuilder url = CommanderUrlBuilder.createLinkUrl(page);

        return runNow ? url.setParameter("runNow", "1") : url;
    }
}
