package garreto.client.ui;

import com.electriccloud.commander.client.domain.Job;
import com.electriccloud.commander.client.domain.JobOutcome;
import com.electriccloud.commander.client.domain.JobStatus;
import com.electriccloud.commander.client.domain.JobStep;
import com.electriccloud.commander.gwt.client.ui.IconSize;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * Shows the status of a job or job step as an icon next to a message.
 */
public class JobStatusBox
        extends Composite {
    // -------------------------------------------------------------------------
    // Public classes

    /**
     * Choices of icon sizes.
     */
    public enum IconSizes {
        /**
         * setSize maps LARGE to IconSize.medium and SMALL to IconSize.small.
         */
        LARGE,
        SMALL,
    }

    // -------------------------------------------------------------------------
    // Fields

    /**
     * The status icon.
     */
    private final Image m_icon = new Image();

    /**
     * The status we're displaying; kept for rebuildImageUrl.
     */
    private CombinedJobStatus m_status;

    /**
     * Current icon size; updated by {@link #setSize(IconSizes)}.
     */
    @NotNull
    private IconSize m_size;

    /**
     * The label showing the status message.
     */
    private Label m_messageLabel;

    // -------------------------------------------------------------------------
    // Public methods

    /**
     * Constructor that defaults to small style icons.
     */
    public JobStatusBox(Job job) {
        // Size and status must be set before rebuildImageUrl, which reads both. init runs last
        // because it builds the label from the status.
        m_size = IconSize.small;
        m_status = CombinedJobStatus.fromJob(job);
        rebuildImageUrl();
        init();
    }

    /**
     * Constructor that defaults to small style icons.
     */
    public JobStatusBox(JobStep jobstep) {
        m_size = IconSize.small;
        m_status = CombinedJobStatus.fromJobStep(jobstep);
        rebuildImageUrl();
        init();
    }

    /**
     * Update the displayed status from the given job.
     */
    public void recalculateStatus(Job job) {
        m_status = CombinedJobStatus.fromJob(job);
        // The label exists only after init, and every constructor runs init.
        m_messageLabel.setText(m_status.getMessage());
        rebuildImageUrl();
    }

    /**
     * Update the status from the given status values and refresh the icon.
     */
    void calculateStatus(JobStatus status, JobOutcome jobOutcome, boolean isCriticalErrorExisted, boolean isJobStep) {
        // Package-private. Updates the label text and the icon together, like recalculateStatus.
        m_status = CombinedJobStatus.fromStatus(status, jobOutcome, isCriticalErrorExisted, isJobStep);
        m_messageLabel.setText(m_status.getMessage());
        rebuildImageUrl();
    }

    /**
     * Update the icon for the current status and size.
     */
    void rebuildImageUrl() {
        // One pixel string sets both height and width, so the icon is always square.
        String px_size = m_size.getPixels();

        m_icon.setUrl(m_status.createImageUrl(m_size));
        m_icon.setHeight(px_size);
        m_icon.setWidth(px_size);
    }

    /**
     * Build the grid holding the icon and the message.
     */
    private void init() {
        // One row and two columns: the icon in column 0 and the message in column 1.
        Grid grid = new Grid(1, 2);

        grid.setWidget(0, 0, m_icon);
        m_messageLabel = new Label(m_status.getMessage());
        grid.setWidget(0, 1, m_messageLabel);

        InternalStyles styles = InternalResources.INSTANCE.css();
        grid.getCellFormatter().setStyleName(0, 1, styles.jobStatus_text());
        grid.addStyleName(styles.jobStatus());
        initWidget(grid);
    }

    /**
     * Get the icon image.
     */
    @NotNull
    public Image getIcon() {
        return m_icon;
    }

    /**
     * Get the status message.
     */
    public String getMessage() {
        return m_status.getMessage();
    }

    /**
     * Set the ID of the box and derived IDs of the icon and the message.
     */
    public void setId(@NonNls String newId) {
        getElement().setId(newId);
        // Derived ids: for example, newId "job" gives "job-icon" and "job-message".
        m_icon.getElement().setId(newId + "-icon");
        m_messageLabel.getElement().setId(newId + "-message");
    }

    /**
     * Set the size of the icon.
     */
    @NotNull
    public JobStatusBox setSize(IconSizes iconSize) {
        // Removing first clears "large" when switching back to SMALL.
        m_messageLabel.removeStyleName("large");

        if (iconSize == IconSizes.LARGE) {
            m_size = IconSize.medium;
            m_messageLabel.addStyleName("large");
        } else {
            m_size = IconSize.small;
        }
        rebuildImageUrl();
        // Returns this so the call can be chained after construction.
        return this;
    }
}
