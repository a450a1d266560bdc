/*
 * Builds a run link followed by a drop-down arrow whose menu offers Run Immediately and Run...
 * entries. The two public constructors, one taking URLs and one taking click handlers, both first
 * call the private constructor. That constructor builds the arrow image, the PopupMenu that opens
 * on hovering it, and the main link; the public constructor then adds the two entries. Open and
 * close events from the menu swap the arrow between its closed and open images. Static factories
 * fill in the URL form for procedures, jobs, workflow definitions and workflows.
 */
package garreto.client.ui;

import com.electriccloud.commander.client.domain.Job;
import com.electriccloud.commander.client.domain.Procedure;
import com.electriccloud.commander.client.domain.Workflow;
import com.electriccloud.commander.client.domain.WorkflowDefinition;
import com.electriccloud.commander.gwt.client.util.CommanderUrlBuilder;
import com.electriccloud.commander.gwt.client.util.CommanderUrlFactory;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.CloseEvent;
import com.google.gwt.event.logical.shared.CloseHandler;
import com.google.gwt.event.logical.shared.OpenEvent;
import com.google.gwt.event.logical.shared.OpenHandler;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;

import org.jetbrains.annotations.NonNls;

public class RunOptionsMenu
    extends Composite
{

    // Constants
    static final String MENU_CLOSED_IMAGE_URL = CommanderUrlBuilder.createUrl("lib/images/icn_arrow.gif").buildString();

    static final String MENU_OPEN_IMAGE_URL = CommanderUrlBuilder.createUrl("lib/images/icn_arrow_down.gif").buildString();

    static final String RUN_NOW_TEXT = "Run Immediately";

    static final String RUN_AFTER_INPUT_TEXT = "Run...";

    static final String RUN_TEXT = "Run";

    static final String RUN_AGAIN_TEXT = "Run Again";

    @NonNls
    private static final String TEST_MENU_ARROW = "menuArrow";

    private final Anchor m_link;

    private final PopupMenu m_menu;

    private final Image m_menuImage;

    /**
     * Handler attached to the main link; null when the menu was built from URLs.
     */
    private final ClickHandler m_actionClickHandler;

    public RunOptionsMenu(
        String text,
        String runNowUrl,
        String runAfterInputUrl)
    {
        // The ClickHandler cast is needed: with a bare null this call would also match this
        // class's own String constructor and be ambiguous.
        this(text, (ClickHandler) null, runNowUrl);

        // URL entries are plain links, so choosing one navigates without closing the menu; the
        // main link goes to the run-now URL.
        m_menu.addMenuItem(new Anchor(RUN_NOW_TEXT, runNowUrl));
        m_menu.addMenuItem(new Anchor(RUN_AFTER_INPUT_TEXT, runAfterInputUrl));
    }

    public RunOptionsMenu(
        String text,
        ClickHandler runNowHandler,
        ClickHandler runAfterInputHandler)
    {
        // The String cast selects the private constructor; the run-now handler becomes the main
        // link's action, so the link and the Run Immediately entry act alike.
        this(text, runNowHandler, (String) null);

        Anchor runNowLink = new Anchor(RUN_NOW_TEXT);
        Anchor runLaterLink = new Anchor(RUN_AFTER_INPUT_TEXT);

        runNowLink.addClickHandler(runNowHandler);
        runLaterLink.addClickHandler(runAfterInputHandler);

        m_menu.addMenuItem(runNowLink);
        m_menu.addMenuItem(runLaterLink);

        // Each entry and the main link also close the menu on click; otherwise the popup would
        // stay shown until the pointer left it.
        ClickHandler closeMenuClickHandler = new ClickHandler()
        {
            public void onClick(ClickEvent event) {
                m_menu.closeMenu();
            }
        };

        runNowLink.addClickHandler(closeMenuClickHandler);
        runLaterLink.addClickHandler(closeMenuClickHandler);
        m_link.addClickHandler(closeMenuClickHandler);
    }

    private RunOptionsMenu(
        String text,
        ClickHandler actionClickHandler,
        String runNowUrl)
    {
        m_actionClickHandler = actionClickHandler;

        m_menuImage = new Image(MENU_CLOSED_IMAGE_URL);
        // setStyleName replaces any existing style names, and addStyleName then appends the marker
        // name.
        m_menuImage.setStyleName(InternalResources.INSTANCE.css().link());
        m_menuImage.addStyleName(TEST_MENU_ARROW);

        // The one-argument constructor enables both auto-open and auto-close, so hovering the
        // arrow opens the menu and leaving it closes it after one second.
        m_menu = new PopupMenu(m_menuImage);

        // Because the menu fires these events only on state changes, the arrow image stays in step
        // with whether the menu is open.
        m_menu.addOpenHandler(new OpenHandler<PopupMenu>() {
            public void onOpen(OpenEvent<PopupMenu> event) {
                m_menuImage.setUrl(MENU_OPEN_IMAGE_URL);
            }
        });

        m_menu.addCloseHandler(new CloseHandler<PopupMenu>() {
            public void onClose(CloseEvent<PopupMenu> event) {
                m_menuImage.setUrl(MENU_CLOSED_IMAGE_URL);
            }
        });

        HorizontalPanel panel = new HorizontalPanel();
        initWidget(panel);

        // Without a URL the anchor has no target and acts only through its click handlers.
        if (runNowUrl != null) {
            m_link = new Anchor(text, runNowUrl);
        } else {
            m_link = new Anchor(text);
        }

        if (actionClickHandler != null) {
            m_link.addClickHandler(actionClickHandler);
        }

        panel.add(m_link);
        panel.add(m_menu);
    }

    /**
     * The true URL backs the main link and Run Immediately; the false URL backs Run....
     */
    public static RunOptionsMenu createRunOptionsMenu(Procedure procedure) {
        return new RunOptionsMenu(RUN_TEXT,
                                  CommanderUrlFactory.createRunProcedureUrl(procedure, true),
                                  CommanderUrlFactory.createRunProcedureUrl(procedure, false));
    }

    /**
     * Existing jobs get the Run Again label; the URLs follow the same true/false split.
     */
    public static RunOptionsMenu createRunOptionsMenu(Job job) {
        return new RunOptionsMenu(RUN_AGAIN_TEXT,
                                  CommanderUrlFactory.createRunProcedureUrl(job, true),
                                  CommanderUrlFactory.createRunProcedureUrl(job, false));
    }

    public static RunOptionsMenu createRunOptionsMenu(WorkflowDefinition workflowDefinition) {
        return new RunOptionsMenu(RUN_TEXT,
                                  CommanderUrlFactory.createRunWorkflowUrl(workflowDefinition, true),
                                  CommanderUrlFactory.createRunWorkflowUrl(workflowDefinition, false));
    }

    public static RunOptionsMenu createRunOptionsMenu(Workflow workflow) {
        return new RunOptionsMenu(RUN_AGAIN_TEXT,
                                  CommanderUrlFactory.createRunWorkflowUrl(workflow, true),
                                  CommanderUrlFactory.createRunWorkflowUrl(workflow, false));
    }

    public ClickHandler getActionClickHandler() {
        return m_actionClickHandler;
    }

    public Anchor getLink() {
        return m_link;
    }

    public PopupMenu getMenu() {
        return m_menu;
    }

}
