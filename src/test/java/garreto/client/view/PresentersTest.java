/*
 * Builds the GWTP presenters with their real views, fires page events on an event bus and checks
 * what the views show and which events they fire back. The top layout comes from the ginjector
 * after DelayedBindRegistry.bind, so it listens on the ginjector's own bus; the error popup and
 * object iterator are built by hand on the shared SimpleEventBus and bound explicitly. Handlers
 * registered by the tests append to log, and SimpleEventBus delivers each event synchronously, so
 * the log read right after a fire already holds the result. The widget helper supplies minimal
 * presenter widgets as slot and event content.
 */
package garreto.client.view;

import static garreto.client.Dom.*;

import com.electriccloud.commander.client.responses.CommanderError;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.SimpleEventBus;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.*;
import com.gwtplatform.mvp.client.*;

import garreto.client.GarretoTestCase;
import garreto.client.events.ChangeBreadcrumbs.Breadcrumb;
import garreto.client.events.*;
import garreto.client.gin.CommanderGinjector;
import garreto.client.presenter.*;
import garreto.client.ui.InternalMessages;
import garreto.client.ui.InternalResources;
import garreto.client.ui.impl.InternalUIFactoryImpl;

import java.util.Arrays;
import java.util.logging.Logger;

/** The GWTP presenters with their real views (J36-J38) and the page events (J39). */
public class PresentersTest extends GarretoTestCase {
    /**
     * Supplies the messages and resources the hand-built views need and the assertions compare
     * against.
     */
    private InternalUIFactoryImpl f;
    private InternalMessages m;
    private InternalResources r;
    /**
     * Bus for the hand-built presenters and testPageEvents; testTopLayout uses the ginjector's bus
     * instead.
     */
    private final SimpleEventBus bus = new SimpleEventBus();
    /**
     * Recreated in gwtSetUp, so each test starts with an empty log.
     */
    private StringBuilder log;

    @Override protected void gwtSetUp() {
        f = new InternalUIFactoryImpl();
        m = f.getInternalMessages();
        r = f.getInternalResources();
        log = new StringBuilder();
    }

    /** A plug-in's presenter widget showing a label. */
    private static PresenterWidget<View> widget(EventBus bus, final String text) {
        // Presenter widget over an anonymous ViewImpl whose initializer wraps a Label, so its
        // content's text is exactly text, which tests compare with slot contents.
        return new PresenterWidget<View>(bus, new ViewImpl() {
            {
                initWidget(new Label(text));
            }
        }) { };
    }

    /** J36: the revealed layout follows the page events and fills its slots. */
    public void testTopLayout() {
        // The ginjector is made by GWT.create; DelayedBindRegistry.bind must run before presenters
        // are fetched and events fired, so the presenters are bound and listen on its event bus.
        CommanderGinjector ginjector = GWT.create(CommanderGinjector.class);
        DelayedBindRegistry.bind(ginjector);
        EventBus events = ginjector.getEventBus();
        TopLayoutPresenter layout = ginjector.getTopLayoutPresenter().get();
        // forceReveal shows the layout without navigating to a place; once revealed, its iterator
        // panel already holds a widget.
        layout.forceReveal();
        TopLayoutView view = (TopLayoutView) layout.getView();
        assertTrue(view.m_iteratorPanel.iterator().hasNext());

        // An empty subtitle hides both subtitle and separator; a non-empty one shows them.
        PageHeadingEvent.fire(events, "Jobs", "");
        assertEquals("Jobs", view.m_title.getText());
        assertFalse(view.m_subtitle.isVisible() || view.m_separator.isVisible());
        PageHeadingEvent.fire(events, "Jobs", "job_12");
        assertEquals("job_12", view.m_subtitle.getText());
        assertTrue(view.m_subtitle.isVisible() && view.m_separator.isVisible());

        // The title event joins title and subtitle with " - " into both the window title and the
        // shortcuts name.
        ChangeTitleEvent.fire(events, "Jobs", "job_12");
        assertEquals("Jobs - job_12", Window.getTitle());
        assertEquals("Jobs - job_12", view.m_shortcuts.getName());

        // Each breadcrumb becomes an anchor in order; the second carries the Jobs name and link.
        ChangeBreadcrumbsEvent.fire(events, Arrays.asList(new Breadcrumb("Home", "home.html"),
                new Breadcrumb("Jobs", "jobs.html")));
        NodeList<Element> crumbs = view.m_breadcrumbsPanel.getElement().getElementsByTagName("a");
        assertEquals("Jobs", crumbs.getItem(1).getInnerText());
        assertEquals("jobs.html", crumbs.getItem(1).getAttribute("href"));

        // The reveal events place the given presenter widget in the summary and actions panels.
        RevealTopSummaryEvent.fire(events, widget(events, "Summary of job_12"));
        assertEquals("Summary of job_12", text(view.m_summaryPanel));
        RevealTopActionsEvent.fire(events, widget(events, "Abort"));
        assertEquals("Abort", text(view.m_actionsPanel));

        // A severe record on the root logger appears in the log panel; setting main content
        // afterwards leaves the log panel empty.
        Logger.getLogger("").severe("connection lost");
        assertTrue(text(view.m_logPanel).contains("connection lost"));
        layout.setInSlot(TopLayoutPresenter.TYPE_SetMainContent, widget(events, "Job details"));
        assertEquals("Job details", text((Widget) view.m_mainContentPanel));
        assertEquals(0, view.m_logPanel.getWidgetCount());

        // A critical error opens a popup showing its message; the popup's first button closes it.
        CriticalCommanderErrorEvent.fire(events, new CommanderError("7", "NoSuchJob", "Job 'job_13' does not exist", ""));
        PopupPanel popup = popup("gwt-PopupPanel");
        assertTrue(popup.isShowing() && text(popup).contains("Job 'job_13' does not exist"));
        click(popup.getElement().getElementsByTagName("button").getItem(0));
        assertFalse(popup.isShowing());
        // Detaches the revealed layout so it does not stay in the page after the test.
        view.asWidget().removeFromParent();
    }

    /** J37: the popup pages through the added errors; Dismiss empties it. */
    public void testErrorPopup() {
        // Built by hand with a GWT.create binder and bound explicitly, as no ginjector creates it
        // here.
        CommanderErrorPopupView view = new CommanderErrorPopupView(bus,
                GWT.<CommanderErrorPopupView.Binder>create(CommanderErrorPopupView.Binder.class), m, r);
        CommanderErrorPopupPresenter popup = new CommanderErrorPopupPresenter(bus, view);
        popup.bind();
        // Two errors queue up; the first has an empty details string, shown as the noDetails
        // message, and the counter reads 1 of 2.
        popup.addError(new CommanderError("1", "NoSuchProject", "Project 'X' does not exist", ""));
        popup.addError(new CommanderError("2", "AccessDenied", "Access denied", "user u may not modify"));
        view.show();
        assertEquals("Project 'X' does not exist", view.m_shortError.getText());
        assertEquals("NoSuchProject", view.m_errorCode.getText());
        assertEquals(m.noDetails(), view.m_detailsWidget.getText());
        assertEquals(m.xOfY(1, 2), view.m_iteratorText.getText());

        // Next moves to the second error and then stops at the end, still 2 of 2; Back returns to
        // the first.
        click(view.m_iteratorNext);
        assertEquals("Access denied", view.m_shortError.getText());
        assertEquals("user u may not modify", view.m_detailsWidget.getText());
        assertEquals(m.xOfY(2, 2), view.m_iteratorText.getText());
        click(view.m_iteratorNext);
        assertEquals(m.xOfY(2, 2), view.m_iteratorText.getText());
        click(view.m_iteratorBack);
        assertEquals("Project 'X' does not exist", view.m_shortError.getText());

        // Dismiss hides the popup and clears its list: the next error is counted 1 of 1 and shown
        // at once, and null details are accepted.
        click(view.m_dismissButton);
        assertFalse(view.m_widget.isShowing());
        popup.addError(new CommanderError("3", "Timeout", "Request timed out", null));
        assertEquals(m.xOfY(1, 1), view.m_iteratorText.getText());
        assertEquals("Request timed out", view.m_shortError.getText());
    }

    /** J38: hidden without an index; Next asks for the next index; Back returns to the list. */
    public void testObjectIterator() {
        ObjectIteratorView view = new ObjectIteratorView(f,
                GWT.<ObjectIteratorView.Binder>create(ObjectIteratorView.Binder.class));
        ObjectIteratorPresenter iterator = new ObjectIteratorPresenter(bus, view);
        iterator.bind();
        add(view);
        // Handlers record the index asked for and any return to the list.
        bus.addHandler(ChangeIndexEvent.getType(), e -> log.append("index ").append(e.getIndex()));
        bus.addHandler(ReturnToListEvent.getType(), e -> log.append(" list"));
        // Index -1 hides the iterator; index 0 of 3 shows it with the pager at 1 of 3, so the
        // index is zero-based and displayed one-based.
        UpdateIteratorEvent.fire(bus, -1, 3);
        assertFalse(view.asWidget().isVisible());
        UpdateIteratorEvent.fire(bus, 0, 3);
        assertTrue(view.asWidget().isVisible());
        assertTrue(text(view.m_iteratorPager).contains(m.xOfY(1, 3)));

        // Next page fires ChangeIndexEvent with the following index, 1; Back fires
        // ReturnToListEvent.
        click(find(view.m_iteratorPager, "img", "aria-label", "Next page"));
        assertEquals("index 1", log.toString());
        click(view.m_backToList);
        assertEquals("index 1 list", log.toString());
    }

    /** J39: each page event reaches its handlers with what it carries. */
    public void testPageEvents() {
        // One handler per page event type, each appending what its event carries; the log follows
        // the order of the fire calls below.
        bus.addHandler(ChangeBreadcrumbsEvent.getType(), e -> log.append(e.getBreadcrumbs().get(0).getName()));
        bus.addHandler(ChangeIndexEvent.getType(), e -> log.append(" index ").append(e.getIndex()));
        bus.addHandler(CriticalCommanderErrorEvent.getType(), e -> log.append(" error ").append(e.getError().getCode()));
        bus.addHandler(ModelChangedEvent.getType(), e -> log.append(" model"));
        bus.addHandler(ReturnToListEvent.getType(), e -> log.append(" list"));
        bus.addHandler(RevealTopActionsEvent.getType(), e -> log.append(' ').append(text(e.getContent())));
        bus.addHandler(RevealTopSummaryEvent.getType(), e -> log.append(' ').append(text(e.getContent())));
        bus.addHandler(TopSummaryResizeEvent.getType(), e -> log.append(" resize"));
        bus.addHandler(UpdateIteratorEvent.getType(), e -> log.append(" at ").append(e.getIndex()).append('/').append(e.getRowCount()));
        bus.addHandler(ChangeTitleEvent.getType(), e -> log.append(" title ").append(e.getTitle()).append(e.getSubtitle()));
        bus.addHandler(PageHeadingEvent.getType(), e -> log.append(" heading ").append(e.getTitle()).append(e.getSubtitle()));

        // Each fire reaches only its own type's handler, so the expected string is each handler's
        // text in firing order, e.g. UpdateIteratorEvent with 2 and 7 adds " at 2/7".
        ChangeBreadcrumbsEvent.fire(bus, Arrays.asList(new Breadcrumb("Home", "/")));
        ChangeIndexEvent.fire(bus, 4);
        CriticalCommanderErrorEvent.fire(bus, new CommanderError("9", "Boom", "it broke", ""));
        ModelChangedEvent.fire(bus);
        ReturnToListEvent.fire(bus);
        RevealTopActionsEvent.fire(bus, widget(bus, "actions"));
        RevealTopSummaryEvent.fire(bus, widget(bus, "summary"));
        TopSummaryResizeEvent.fire(bus);
        UpdateIteratorEvent.fire(bus, 2, 7);
        ChangeTitleEvent.fire(bus, "T", "S");
        PageHeadingEvent.fire(bus, "H", "s");
        assertEquals("Home index 4 error Boom model list actions summary resize at 2/7 title TS heading Hs", log.toString());
    }
}
