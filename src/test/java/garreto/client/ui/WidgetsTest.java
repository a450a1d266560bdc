/*
 * Builds each internal widget through InternalUIFactoryImpl or its own constructor, passes most of
 * them to the Dom helper add, then drives them with synthetic clicks, key and mouse events and
 * reads back the DOM, getters and handler logs. Click and change handlers write into the shared
 * log, and most assertions compare its full text, so the order of appends mirrors the order in
 * which the widget ran its handlers. The HtmlOrTextString rule test pins the length and markup
 * thresholds that HtmlOrText and its cell use to fold or escape content. Only the popup menu test
 * is asynchronous: it waits on a Timer for the delayed close.
 */
package garreto.client.ui;

import static garreto.client.Dom.*;

import com.electriccloud.commander.client.domain.*;
import com.electriccloud.commander.client.responses.CommanderObject;
import com.electriccloud.commander.gwt.client.ui.IconSize;
import com.google.gwt.dom.client.*;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.user.cellview.client.*;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.*;
import com.google.gwt.view.client.ListDataProvider;

import garreto.client.*;
import garreto.client.ui.impl.HtmlOrTextCell;
import garreto.client.ui.impl.InternalUIFactoryImpl;

import java.util.*;

/** Widgets (jobs J25-J35) as a plug-in builds them with the internal UI factory. */
public class WidgetsTest extends GarretoTestCase {
    /**
     * Factory under test, made anew in gwtSetUp; m holds its messages, which the assertions use as
     * the expected label texts.
     */
    private InternalUIFactory f;
    private InternalMessages m;
    /**
     * Written by the logs handlers and by menu and dialog callbacks; assertions compare its whole
     * content, e.g. two clicks of a logs("go ") handler leave "go go ".
     */
    private final StringBuilder log = new StringBuilder();

    /**
     * gwtSetUp is the GWT test hook that runs before each test method, so the factory and its
     * messages exist before any widget is created.
     */
    @Override protected void gwtSetUp() {
        f = new InternalUIFactoryImpl();
        m = f.getInternalMessages();
    }

    /**
     * Returns a click handler that ignores its event and appends s; the trailing space in the
     * callers' strings keeps successive runs apart in the log.
     */
    private ClickHandler logs(final String s) { return event -> log.append(s); }

    /** J25: icon and text anchors share the URL; a click on either runs the handlers. */
    public void testLinkTable() {
        // The icon-and-URL form: anchor 0 wraps the icon image and anchor 1 the label, both
        // pointing at the given URL; it is never added, as only its markup is checked.
        LinkTable byUrl = f.createLinkTable(f.getInternalResources().editIcon(), "Edit", "edit.html");
        NodeList<Element> anchors = all(byUrl, "a");
        assertEquals(anchors.getItem(0).getAttribute("href"), anchors.getItem(1).getAttribute("href"));
        assertEquals("edit.html", anchors.getItem(1).getAttribute("href"));
        assertEquals(1, anchors.getItem(0).getElementsByTagName("img").getLength());
        assertEquals("Edit", anchors.getItem(1).getInnerText());

        // The handler form has no URL; a click on each anchor must reach the same handler, so the
        // log reads "go " twice.
        LinkTable byHandler = add(f.createLinkTable("Go", logs("go ")));
        click(all(byHandler, "a").getItem(0));
        click(all(byHandler, "a").getItem(1));
        assertEquals("go go ", log.toString());
    }

    /** J26: presets carry icon, label and target; the run action adds the menu arrow. */
    public void testPageHeaderActions() {
        // Only delete is added, as it is the one whose click is dispatched; the log and run
        // actions are checked for markup alone.
        PageHeaderAction delete = add(f.createDeleteAction(logs("delete")));
        PageHeaderAction logAction = f.createLogAction("job.log");
        PageHeaderAction run = f.createRunAction(new RunOptionsMenu("Run", "runNow.html", "runLater.html"), true);

        assertTrue(delete.asWidget().getElement().hasClassName(f.getInternalResources().css().action()));
        assertEquals(m.delete(), text(delete).trim());
        // As in LinkTable, anchor 1 is the text link; clicking it runs the handler given to
        // createDeleteAction.
        click(all(delete, "a").getItem(1));
        assertEquals("delete", log.toString());

        assertEquals(m.viewLog(), text(logAction).trim());
        assertEquals("job.log", all(logAction, "a").getItem(1).getAttribute("href"));

        // The URL form of RunOptionsMenu puts the run-now URL on the first anchor; endsWith
        // compares only the tail of the href.
        assertTrue(all(run, "a").getItem(0).getAttribute("href").endsWith("runNow.html"));
        // Image 0 is the action's icon and image 1 the arrow the run action adds for its menu.
        assertTrue(all(run, "img").getItem(1).hasClassName("menuArrow"));
    }

    /** J27: the arrow opens the two run choices; choosing one runs it and closes the menu. */
    public void testRunOptionsMenu() {
        // Handler form: the first handler answers a click on the main link, the second a click on
        // the Run... item, as the clicks below show.
        RunOptionsMenu menu = add(new RunOptionsMenu("Run", logs("now "), logs("later ")));
        Element arrow = all(menu, "img").getItem(0);
        assertTrue(arrow.getAttribute("src").endsWith("lib/images/icn_arrow.gif"));

        // Hovering the arrow opens the menu and swaps the arrow to its down image; closing swaps
        // it back.
        mouseOver(arrow);
        assertTrue(menu.getMenu().isOpen());
        assertTrue(arrow.getAttribute("src").endsWith("lib/images/icn_arrow_down.gif"));
        List<Widget> items = menu.getMenu().getMenuItems();
        assertEquals("Run Immediately", ((Anchor) items.get(0)).getText());
        assertEquals("Run...", ((Anchor) items.get(1)).getText());
        assertTrue(shown(items.get(1).getElement()));

        // Choosing Run... runs only the second handler and closes the menu; a later click on the
        // main link runs the first, so the log grows to "later now ".
        click(items.get(1));
        assertEquals("later ", log.toString());
        assertFalse(menu.getMenu().isOpen());
        assertTrue(arrow.getAttribute("src").endsWith("lib/images/icn_arrow.gif"));
        click(menu.getLink());
        assertEquals("later now ", log.toString());

        // Built from a job, the run link takes the job's id; the job helper answers "job-7" for
        // jobId, hence the href tail.
        RunOptionsMenu again = add(RunOptionsMenu.createRunOptionsMenu(job("completed", "success")));
        assertTrue(again.getLink().getHref().endsWith("runProcedure?runNow=1&jobId=job-7"));
    }

    /** J28: a click opens the items; leaving closes them a second later; Open/Close fire,
     *  once for closeMenu() and never for closeMenu(false). */
    public void testPopupMenu() {
        Label opener = new Label("Actions");
        // The menu holds Copy, a separator and Paste; the open and close handlers record each
        // event in log.
        final PopupMenu menu = add(new PopupMenu(opener, false, true));
        final Label copy = new Label("Copy");
        menu.addMenuItem(copy);
        menu.addMenuSeparator();
        menu.addMenuItem(new Label("Paste"));
        menu.addOpenHandler(event -> log.append("open "));
        menu.addCloseHandler(event -> log.append("close"));

        // Clicking the opener opens the menu, shows its items and fires the open event exactly
        // once.
        click(opener);
        assertTrue(menu.isOpen());
        assertTrue(shown(copy.getElement()));
        assertEquals("open ", log.toString());

        // Leaving the opener does not close the menu at once: it is still open right after
        // mouseOut, and the close is checked later in the timer.
        mouseOut(opener.getElement());
        assertTrue(menu.isOpen());
        // The test stays pending for up to 5000 ms until finishTest; the timer fires at 1500 ms,
        // after the one-second close delay with half a second to spare.
        delayTestFinish(5000);
        new Timer() {
            @Override public void run() {
                assertFalse(menu.isOpen());
                // Closing detaches the items as well as reporting the menu closed, and the close
                // handler has run once.
                assertFalse(copy.isAttached());
                assertEquals("open close", log.toString());
                // A second menu, with only a close handler, shows which close calls fire:
                // closeMenu(false) adds nothing, closeMenu() adds " closed", and openMenu logs
                // nothing as it has no open handler, so the log ends "open close closed".
                PopupMenu clicked = add(new PopupMenu(new Label("More"), false, false));
                clicked.addCloseHandler(event -> log.append(" closed"));
                clicked.openMenu();
                clicked.closeMenu(false);
                clicked.openMenu();
                clicked.closeMenu();
                assertEquals("open close closed", log.toString());
                finishTest();
            }
        }.schedule(1500);
    }

    /** J30: safe HTML rendered, unsafe shown as text under an error, long text folded. */
    public void testHtmlOrText() {
        // Content wrapped in <html> is taken as HTML; with only allowed tags the <b> is rendered
        // as a real element.
        HtmlOrText h = add(f.createHtmlOrText("<html><b>bold</b> text</html>"));
        assertEquals("bold", all(h, "b").getItem(0).getInnerText());

        // A script tag fails the check: no script element is created, the raw markup appears as
        // text together with the list of allowed tags, and the first div carries the error class.
        h.setContent("<html><script>alert(1)</script></html>");
        assertEquals(0, all(h, "script").getLength());
        assertTrue(text(h).contains("<script>alert(1)</script>"));
        assertTrue(text(h).contains(HtmlOrTextString.SAFE_TAGS_LIST));
        assertEquals("error", all(h, "div").getItem(0).getClassName());

        // 100 copies of "word " make 500 characters, past the 400-character short-paragraph limit,
        // so the text is folded behind a show-full-text link.
        String words = "word ".repeat(100);
        h.setContent(words);
        // Anchor 0 is the show link, anchor 1 the hide link; only one is shown at a time and a
        // click swaps them.
        Element more = all(h, "a").getItem(0);
        Element less = all(h, "a").getItem(1);
        assertEquals(m.showFullText(), more.getInnerText());
        assertTrue(shown(more) && !shown(less));
        click(more);
        assertTrue(shown(less) && !shown(more));
        // The full text is compared without the trailing space that repeat leaves.
        assertTrue(less.getParentElement().getInnerText().contains(words.trim()));
    }

    /** J30, S6: only the cell's own link toggles; links of safe HTML are left alone. */
    public void testHtmlOrTextCell() {
        // One cell instance renders both values below, as a cell serves every value it is given.
        HtmlOrTextCell cell = f.createHtmlOrTextCell();
        CellWidget<String> safe = add(new CellWidget<String>(cell, "<html><a name=\"n\">link</a> and text</html>"));
        Element link = all(safe, "a").getItem(0);
        // Clicking a link that belongs to the HTML content must not re-render the cell: assertSame
        // checks that the very same element is still in place, which a re-render would replace.
        click(link);
        assertSame(link, all(safe, "a").getItem(0));

        // "line of text " repeated 40 times is 520 characters, over the paragraph limit, so the
        // cell adds its own show link as anchor 0, and a click swaps it for the hide text.
        CellWidget<String> longText = add(new CellWidget<String>(cell, "line of text ".repeat(40)));
        assertTrue(text(longText).contains(m.showFullText()));
        click(all(longText, "a").getItem(0));
        assertTrue(text(longText).contains(m.hideFullText()));
    }

    /** Rule of J30: safe html, short line, short paragraph, cut point. */
    public void testHtmlOrTextStringRules() {
        // p, br and font are among the allowed tags, with br self-closed.
        assertTrue(new HtmlOrTextString("<html><p>a<br/><font>b</font></p></html>").isSafe());
        // Surrounding spaces and an upper-case HTML wrapper still count as HTML, yet the iframe
        // makes isSafe false.
        HtmlOrTextString iframe = new HtmlOrTextString(" <HTML><iframe src=x></iframe></HTML> ");
        assertTrue(iframe.isHtml() && !iframe.isSafe());
        // An event attribute, a style element and a javascript: href each make isSafe false, the
        // first and last on tags that are otherwise allowed.
        assertFalse(new HtmlOrTextString("<html><b onclick=\"alert(1)\">b</b></html>").isSafe());
        assertFalse(new HtmlOrTextString("<html><style>b {}</style></html>").isSafe());
        assertFalse(new HtmlOrTextString("<html><a href=\"javascript:alert(1)\">a</a></html>").isSafe());
        // Entities, a relative href with a query, and the word "JavaScript:" in link text rather
        // than in the href leave isSafe true.
        assertTrue(new HtmlOrTextString("<html><a href=\"/x?a=1&amp;b=2\">&#169; JavaScript:</a></html>").isSafe());

        // A short line has at most 255 characters and no line break: 255 passes, 256 fails, and
        // "a\nb" fails on its newline although only three characters long.
        assertTrue(new HtmlOrTextString("x".repeat(255)).isShortLine());
        assertFalse(new HtmlOrTextString("x".repeat(256)).isShortLine());
        assertFalse(new HtmlOrTextString("a\nb").isShortLine());

        // A short paragraph has at most 400 characters: 400 passes, 401 fails.
        assertTrue(new HtmlOrTextString("y".repeat(400)).isShortParagraph());
        assertFalse(new HtmlOrTextString("y".repeat(401)).isShortParagraph());
        // asShortMultiline cuts long text: 260 z, a space and 200 z (461 characters) are cut at
        // the space after character 260, while 500 z with no space are cut at 300.
        assertEquals(260, new HtmlOrTextString("z".repeat(260) + " " + "z".repeat(200)).asShortMultiline().length());
        assertEquals(300, new HtmlOrTextString("z".repeat(500)).asShortMultiline().length());
    }

    /** J31: pages of 20; the last page holds the rest; an empty table says so. */
    public void testCellTableAndPager() {
        // Made with true, the table carries the actions style; a ListDataProvider feeds it 25
        // strings, so the pager shows 20 and then 5.
        CellTable<String> table = add(f.<String>createCellTable(true));
        TextColumn<String> column = new TextColumn<String>() {
            @Override public String getValue(String s) { return s; }
        };
        table.addColumn(column);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < 25; i++) {
            rows.add("row" + i);
        }
        new ListDataProvider<String>(rows).addDataDisplay(table);
        SimplePager pager = add(f.createPager());
        pager.setDisplay(table);
        // Cell tables render on a deferred schedule; flush renders now so counts and text can be
        // read in the same test step.
        table.flush();
        assertTrue(table.getElement().hasClassName(f.getInternalResources().cellTableStyle().actions()));
        assertEquals(20, table.getVisibleItemCount());
        assertTrue(text(pager).contains("1-20 of 25"));

        // The pager's next-page image is found by its aria-label; after the click the second page
        // holds rows 20 to 24.
        click(find(pager, "img", "aria-label", "Next page"));
        table.flush();
        assertEquals(5, table.getVisibleItemCount());
        assertTrue(text(table).contains("row24") && !text(table).contains("row19"));
        assertTrue(text(pager).contains("21-25 of 25"));

        // Made with false and given no rows, the table shows the emptyTable message in its
        // empty-table widget, while the filled table keeps its own hidden.
        CellTable<String> empty = add(f.<String>createCellTable(false));
        empty.addColumn(column);
        empty.setRowData(new ArrayList<String>());
        empty.flush();
        assertEquals(m.emptyTable(), text(empty.getEmptyTableWidget()));
        assertTrue(shown(empty.getEmptyTableWidget().getElement()));
        assertFalse(shown(table.getEmptyTableWidget().getElement()));
    }

    /** A job as the server answers it. */
    private static Job job(final String status, final String outcome) {
        // Local class serving as both the Job and the raw CommanderObject; get answers only
        // status, outcome and jobId, the last always "job-7", and null for any other name.
        class JobObject implements Job, CommanderObject {
            public String get(String name) {
                return "status".equals(name) ? status : "outcome".equals(name) ? outcome : "jobId".equals(name) ? "job-7" : null;
            }

            public CommanderObject getChild(String name) { return null; }
            /**
             * Intrinsic and plain properties are the same here, so getIntrinsic just reads get.
             */
            public String getIntrinsic(String name) { return get(name); }
        }
        return new JobObject();
    }

    /** J32, S14: icon and message follow the status; ids; size; updates. */
    public void testJobStatusBox() {
        // A running job with no outcome maps to RUNNING; setId also names the message element
        // "jsb-message", which byId finds as the box is attached.
        JobStatusBox box = add(new JobStatusBox(job("running", null)));
        box.setId("jsb");
        Element message = byId("jsb-message");
        assertEquals(CombinedJobStatus.RUNNING.getMessage(), message.getInnerText());
        assertTrue(box.getIcon().getUrl().endsWith(CombinedJobStatus.RUNNING.createImageUrl(IconSize.small)));

        // LARGE adds the large class to the message and sizes the icon at IconSize.medium's pixel
        // width, as the assertion pins it.
        box.setSize(JobStatusBox.IconSizes.LARGE);
        assertTrue(message.hasClassName("large"));
        assertEquals(IconSize.medium.getPixels(), box.getIcon().getElement().getStyle().getWidth());

        // recalculateStatus reads status and outcome from the job, completed plus warning giving
        // WARNING; calculateStatus takes the enums directly, completed plus error giving ERROR.
        box.recalculateStatus(job("completed", "warning"));
        assertEquals(CombinedJobStatus.WARNING.getMessage(), message.getInnerText());
        box.calculateStatus(JobStatus.completed, JobOutcome.error, false, false);
        assertEquals(CombinedJobStatus.ERROR.getMessage(), message.getInnerText());
    }

    /** J33: shown at once; OK hides when the callback agrees; Cancel and Escape cancel. */
    public void testConfirmDialog() {
        // A one-element array lets the anonymous callback read a value the test changes later, as
        // captured locals must stay effectively final.
        final boolean[] agree = {false};
        ConfirmDialog.ConfirmDialogCallback callback = new ConfirmDialog.ConfirmDialogCallback() {
            public boolean onOK() {
                log.append("ok ");
                return agree[0];
            }

            public void onCancel() { log.append("cancel "); }
        };
        // The dialog shows itself from the constructor with glass on; button 0 is OK and button 1
        // Cancel.
        ConfirmDialog dialog = new ConfirmDialog("Delete", "Delete project P?", callback);
        assertTrue(dialog.isShowing() && dialog.isGlassEnabled());
        assertTrue(text(dialog).contains("Delete project P?"));
        // OK calls onOK each time but hides only when it returns true: the first click leaves the
        // dialog up, the second, after agree turns true, hides it.
        click(all(dialog, "button").getItem(0));
        assertTrue(dialog.isShowing());
        agree[0] = true;
        click(all(dialog, "button").getItem(0));
        assertFalse(dialog.isShowing());

        // Cancel and Escape, here pressed on the OK button, both call onCancel and hide, giving
        // "ok ok cancel cancel " in all.
        dialog = new ConfirmDialog("Delete", "Delete project Q?", callback);
        click(all(dialog, "button").getItem(1));
        assertFalse(dialog.isShowing());
        dialog = new ConfirmDialog("Delete", "Delete project R?", callback);
        keyDown(all(dialog, "button").getItem(0), KeyCodes.KEY_ESCAPE);
        assertFalse(dialog.isShowing());
        assertEquals("ok ok cancel cancel ", log.toString());
    }

    /** J34, S10: OK hides without a callback or when it agrees; DialogClickHandler re-centres. */
    public void testConfirmationDialog() {
        // A callback returning false keeps the dialog open on OK, while Cancel hides it
        // regardless.
        ConfirmationDialog dialog = new ConfirmationDialog("Stop", "Stop the job?", () -> false);
        dialog.center();
        click(dialog.getOkButton());
        assertTrue(dialog.isShowing());
        click(dialog.getCancelButton());
        assertFalse(dialog.isShowing());

        // With no callback, OK just hides. The DialogClickHandler on the message label centres the
        // dialog again after it is moved to (0, 40): in a 1000-pixel-wide window a 300-pixel
        // dialog returns to left 350.
        dialog = new ConfirmationDialog("Stop", "Stop the job?", null);
        dialog.getMessageLabel().addClickHandler(new DialogClickHandler(dialog));
        dialog.center();
        dialog.setPopupPosition(0, 40);
        click(dialog.getMessageLabel());
        assertEquals((Window.getClientWidth() - dialog.getOffsetWidth()) / 2, dialog.getPopupLeft());
        click(dialog.getOkButton());
        assertFalse(dialog.isShowing());
    }

    /** J35, S8: setValue is silent; typing and Remove change the value and notify. */
    public void testTextBoxGroup() {
        TextBoxGroup group = add(f.createTextBoxGroup());
        final List<List<String>> changes = new ArrayList<List<String>>();
        // Stores each reported value so both the count of events and their lists can be checked.
        group.addValueChangeHandler((ValueChangeEvent<List<String>> event) -> changes.add(event.getValue()));

        // setValue builds one row per string, three here, without firing a change.
        group.setValue(Arrays.asList("a", "b", "c"));
        assertEquals(0, changes.size());
        assertEquals(3, group.getElements().size());

        // Typing in the second row's input fires with the whole list "a", "B", "c"; the second
        // anchor of the first row removes that row and fires "B", "c".
        enter(all(group.getElements().get(1), "input").getItem(0), "B");
        assertEquals(Arrays.asList("a", "B", "c"), changes.get(0));
        click(all(group.getElements().get(0), "a").getItem(1));
        assertEquals(Arrays.asList("B", "c"), changes.get(1));
        // addElement adds a third, empty row that getValue leaves out, so the value stays "B",
        // "c".
        group.addElement();
        assertEquals(3, group.getElements().size());
        assertEquals(Arrays.asList("B", "c"), group.getValue());
    }

    /** Rule of J35: a filter row reads "property,operator[,a[,b]]", showing the operands used. */
    public void testSearchFilterRules() {
        // Inputs 0, 1 and 2 hold the property and the two operands; a hidden operand's parent
        // carries the noDisplay class.
        SearchFilterGroup group = add(f.createSearchFilterGroup());
        SearchFilterGroupElement row = group.addElement();
        NodeList<Element> inputs = all(row, "input");
        Element operator = all(row, "select").getItem(0);
        String hidden = f.getInternalResources().css().noDisplay();

        // With no operator chosen the row reads equals, and only the first operand is shown and
        // used.
        enter(inputs.getItem(0), "priority");
        enter(inputs.getItem(1), "high");
        assertEquals("priority,equals,high", row.getValue());
        assertTrue(inputs.getItem(2).getParentElement().hasClassName(hidden));

        // between shows and uses the second operand too.
        enter(operator, "between");
        enter(inputs.getItem(2), "low");
        assertEquals("priority,between,high,low", row.getValue());
        assertFalse(inputs.getItem(2).getParentElement().hasClassName(hidden));

        // isNull hides the operands and drops them from the value though high and low are still
        // typed; the group's value lists each row's string.
        enter(operator, "isNull");
        assertEquals("priority,isNull", row.getValue());
        assertTrue(inputs.getItem(1).getParentElement().hasClassName(hidden));
        assertEquals(Arrays.asList("priority,isNull"), group.getValue());

        // setValue parses the string back into the operator select and the first operand input.
        row.setValue("owner,notEqual,me");
        assertEquals("notEqual", operator.getPropertyString("value"));
        assertEquals("me", inputs.getItem(1).getPropertyString("value"));
    }
}
