package garreto.client.ui;

import com.electriccloud.commander.client.domain.Job;
import com.electriccloud.commander.client.domain.JobOutcome;
import com.electriccloud.commander.client.domain.JobStatus;
import com.electriccloud.commander.client.domain.JobStep;
import com.electriccloud.commander.client.responses.CommanderObject;
import com.electriccloud.commander.client.util.StringUtil;
import com.electriccloud.commander.gwt.client.ui.IconSize;
import com.electriccloud.commander.gwt.client.util.CommanderUrlBuilder;
import com.google.gwt.resources.client.ImageResource;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.Nullable;

/**
 * The state of a job or job step in one value: its status (pending, running,
 * completed...), its outcome (success, warning, error, skipped) and whether a
 * critical error occurred. It gives the message and the icon shown for that
 * state.
 */
public enum CombinedJobStatus {

    PENDING("Pending", "pending"),
    RUNNABLE("Runnable", "runnable"),
    WAITING_FOR_RESOURCE("Waiting for resource", "runnable"),
    RUNNING("Running", "running"),
    RUNNING_WARNING("Running \u2013 warning", "running_warning"),
    RUNNING_ERROR("Running \u2013 error", "running_error"),
    SUCCESS("Completed", "completed_success"),
    WARNING("Completed \u2013 warning", "completed_warning"),
    ERROR("Completed \u2013 error", "completed_error"),
    SKIPPED("Skipped", "completed_skipped"),
    UNKNOWN("Unknown", "unknown");

    @NonNls private static final String STATUS_PENDING = "pending";
    @NonNls private static final String STATUS_SCHEDULED = "scheduled";
    @NonNls private static final String STATUS_RUNNABLE = "runnable";
    @NonNls private static final String STATUS_RUNNING = "running";
    @NonNls private static final String STATUS_COMPLETED = "completed";
    @NonNls private static final String OUTCOME_WARNING = "warning";
    @NonNls private static final String OUTCOME_ERROR = "error";
    @NonNls private static final String OUTCOME_SKIPPED = "skipped";

    private final String m_message;
    @NonNls private final String m_imageName;

    CombinedJobStatus(String message, @NonNls String imageName) {
        m_message = message;
        m_imageName = imageName;
    }

    /**
     * The combined status of a job.
     */
    public static CombinedJobStatus fromJob(@Nullable Job job) {
        return fromObject(job, false);
    }

    /**
     * The combined status of a job step.
     */
    public static CombinedJobStatus fromJobStep(@Nullable JobStep jobStep) {
        return fromObject(jobStep, true);
    }

    /**
     * Combines a status, an outcome and the critical error flag.
     *
     * @param status                 the status of the job or step, null when unknown
     * @param jobOutcome             its outcome, null when unknown
     * @param isCriticalErrorExisted true when a critical error occurred, which makes the outcome an error
     * @param isJobStep              true for a job step, false for a job
     */
    public static CombinedJobStatus fromStatus(
            @Nullable JobStatus status,
            @Nullable JobOutcome jobOutcome,
            boolean isCriticalErrorExisted,
            boolean isJobStep) {
        return fromNames(status == null ? null : status.toString(),
                jobOutcome == null ? null : jobOutcome.toString(),
                isCriticalErrorExisted, isJobStep);
    }

    /**
     * The message describing the state, "Completed – error" for example.
     */
    public String getMessage() {
        return m_message;
    }

    /**
     * The URL of the icon for the state in the given size. Success and error
     * use the icons of the internal resources; the other states use the
     * server's icons named after the size and the state, for example
     * lib/images/icn16px_running.gif.
     */
    public String createImageUrl(IconSize size) {
        InternalResources resources = InternalResources.INSTANCE;
        boolean small = size == IconSize.small;
        ImageResource image = null;
        if (this == SUCCESS) {
            image = small ? resources.jobSuccessSmall() : resources.jobSuccessLarge();
        } else if (this == ERROR) {
            image = small ? resources.jobErrorSmall() : resources.jobErrorLarge();
        }
        if (image != null) {
            return image.getSafeUri().asString();
        }
        return CommanderUrlBuilder.createUrl("lib/images/icn" + size.getPixels() + "_" + m_imageName + ".gif").buildString();
    }

    /**
     * Job and JobStep have no accessors of their own: when the object is a
     * CommanderObject, its "status", "outcome" and "errorCode" fields are read.
     */
    private static CombinedJobStatus fromObject(@Nullable Object object, boolean isJobStep) {
        if (!(object instanceof CommanderObject)) {
            return UNKNOWN;
        }
        CommanderObject commanderObject = (CommanderObject) object;
        return fromNames(commanderObject.get("status"), commanderObject.get("outcome"),
                !StringUtil.isEmpty(commanderObject.get("errorCode")), isJobStep);
    }

    private static CombinedJobStatus fromNames(
            @Nullable String status,
            @Nullable String outcome,
            boolean isCriticalErrorExisted,
            boolean isJobStep) {
        boolean error = isCriticalErrorExisted || OUTCOME_ERROR.equalsIgnoreCase(outcome);
        boolean warning = OUTCOME_WARNING.equalsIgnoreCase(outcome);

        if (STATUS_COMPLETED.equalsIgnoreCase(status)) {
            if (error) {
                return ERROR;
            } else if (warning) {
                return WARNING;
            } else if (OUTCOME_SKIPPED.equalsIgnoreCase(outcome)) {
                return SKIPPED;
            }
            return SUCCESS;
        } else if (STATUS_RUNNING.equalsIgnoreCase(status)) {
            if (error) {
                return RUNNING_ERROR;
            } else if (warning) {
                return RUNNING_WARNING;
            }
            return RUNNING;
        } else if (STATUS_RUNNABLE.equalsIgnoreCase(status)) {
            return isJobStep ? WAITING_FOR_RESOURCE : RUNNABLE;
        } else if (STATUS_PENDING.equalsIgnoreCase(status) || STATUS_SCHEDULED.equalsIgnoreCase(status)) {
            return PENDING;
        }
        return UNKNOWN;
    }
}
