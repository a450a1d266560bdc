/*
 * Exercises the library's helpers one job per test: tab history tokens, the refresh timer and its
 * delay rule, JSON and plain HTTP callbacks, logging and loaders, the request proxy and error
 * panel fakes, and the internal resource and message bundles. Callbacks from keep() append every
 * success and failure to the shared results list in arrival order, so assertions index it by call
 * order. Handlers trace into log as space-ended words, which shows both count and order.
 * response() and ClockTimer replace the browser's HTTP answer and clock with fixed ones, so each
 * outcome is fixed.
 */
package garreto.client;

import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.gwt.client.ui.ErrorPanel;
import com.electriccloud.commander.gwt.client.util.Log;
import com.google.gwt.core.client.*;
import com.google.gwt.dom.client.*;
import com.google.gwt.http.client.Header;
import com.google.gwt.http.client.Response;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.resources.client.DataResource;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.TextBox;

import garreto.client.request.*;
import garreto.client.test.FakeCgiRequestProxy;
import garreto.client.test.FakeErrorPanel;
import garreto.client.ui.*;

import java.util.*;
import java.util.logging.*;

/** Helpers (jobs J40-J45) and the rules they rest on. */
public class HelpersTest extends GarretoTestCase {
    /**
     * Callback traces, each entry ending in a space, so a string such as "change change " gives
     * both count and order.
     */
    private final StringBuilder log = new StringBuilder();
    /**
     * Every outcome from keep() callbacks in arrival order: a failure is stored as its Throwable,
     * a success as its value, even when that value is null.
     */
    private final List<Object> results = new ArrayList<Object>();

    /**
     * Each call gives a fresh callback, but all of them write to the same results list, so get(0)
     * and get(1) are the first and second answers.
     */
    private <T> AsyncCallback<T> keep() {
        return new AsyncCallback<T>() {
            public void onSuccess(T result) { results.add(result); }
            public void onFailure(Throwable caught) { results.add(caught); }
        };
    }

    /** An HTTP answer as the browser hands it over. */
    private static Response response(final int status, final String text, final String contentType) {
        return new Response() {
            // Only content-type is answered, matched case-insensitively; every other header is
            // null, so the callbacks can decide only on status, body and content type.
            public String getHeader(String header) { return "content-type".equalsIgnoreCase(header) ? contentType : null; }
            public Header[] getHeaders() { return new Header[0]; }
            public String getHeadersAsString() { return ""; }
            public int getStatusCode() { return status; }
            public String getStatusText() { return ""; }
            public String getText() { return text; }
        };
    }

    /** A RefreshTimer on a clock the test sets. */
    static class ClockTimer extends RefreshTimer {
        long m_now;

        /**
         * getNow reads this field in place of the real clock, so nextDelay sees exactly the
         * elapsed time the test sets; the field starts at 0.
         */
        @Override protected long getNow() { return m_now; }
    }

    /** J40: a history token selects the tab (callback); the tab goes back as the token. */
    public void testTabHistoryManager() {
        TabHistoryManager tabs = new TabHistoryManager(() -> log.append("change "));
        // Firing the new item with true is what hands the token to the manager and yields the
        // first "change ".
        History.newItem("parameters", true);
        assertEquals("parameters", tabs.getTabValue());
        assertEquals("change ", log.toString());

        tabs.setTabValue("steps", false);
        tabs.updateHistory(false);
        // updateHistory writes the current tab value back as the history token.
        assertEquals("steps", History.getToken());
        tabs.setTabValue("steps");
        tabs.setTabValue("details");
        // Two entries in all: the history item gave one, so the calls after it must add exactly
        // one.
        assertEquals("change change ", log.toString());
    }

    /** Rule of J40: token "tab/propertiesPath", split and written back. */
    public void testPropertiesTabTokens() {
        PropertiesTabHistoryManager tabs = new PropertiesTabHistoryManager(() -> log.append("tab "),
                () -> log.append("properties "));
        // The token splits at its first slash: "properties" is the tab and the rest, slashes
        // included, is the properties path.
        History.newItem("properties/ec_customEditors/parameters", true);
        assertEquals("properties", tabs.getTabValue());
        assertEquals("ec_customEditors/parameters", tabs.getPropertiesValue());
        // A token without a slash leaves no path, so the path reads null, not an empty string.
        tabs.parseHistoryToken("summary");
        assertEquals("summary", tabs.getTabValue());
        assertNull(tabs.getPropertiesValue());
        // Each parse reports to both callbacks, tab first, so the two parses give two pairs.
        assertEquals("tab properties tab properties ", log.toString());

        tabs.setTabValue("properties", false);
        tabs.setPropertiesValue("ec_savedSearches", false);
        tabs.updateHistory(false);
        assertEquals("properties/ec_savedSearches", History.getToken());
        // With a null path the token is the tab alone, with no trailing slash.
        tabs.setPropertiesValue(null, false);
        tabs.updateHistory(false);
        assertEquals("properties", History.getToken());
    }

    /** J41: start runs once after the period; refreshes during a run merge into one. */
    public void testRefreshTimer() {
        final RefreshTimer timer = new RefreshTimer();
        final int[] runs = {0};
        timer.setCommand(() -> runs[0]++);
        timer.setPeriod(100);
        // Started twice, it must still have run once by the 400 ms check, four periods in, so
        // start gives one run and does not repeat.
        timer.start();
        timer.start();
        delayTestFinish(5000);
        new Timer() {
            @Override public void run() {
                assertEquals(1, runs[0]);
                // Two refreshes before refreshDone must not run the command now; runs stays at 1.
                timer.refresh();
                timer.refresh();
                assertEquals(1, runs[0]);
                // refreshDone releases the pending refreshes as a single run, which the deferred
                // check sees as runs reaching 2.
                timer.refreshDone();
                Scheduler.get().scheduleDeferred(() -> {
                    assertEquals(2, runs[0]);
                    // Closing the second run and cancelling leaves no scheduled run to fire after
                    // the test finishes.
                    timer.refreshDone();
                    timer.cancel();
                    finishTest();
                });
            }
        }.schedule(400);
    }

    /** Rule of J41: next delay = 4 x last run, between period and maximum. */
    public void testRefreshDelayBounds() {
        ClockTimer timer = new ClockTimer();
        timer.setCommand(() -> { });
        // The refresh starts while m_now is 0, so each later m_now is the length of the run.
        timer.refresh();
        timer.m_now = 10;
        // A 10 ms run: 4 x 10 = 40, raised to the default period; for this to give 3000, the
        // default period must be 3000.
        assertEquals(3000, timer.nextDelay());
        timer.m_now = 30000;
        // A 30000 ms run: 4 x 30000 = 120000, cut to the default maximum, which must therefore be
        // 100000.
        assertEquals(100000, timer.nextDelay());

        timer.setPeriod(1000);
        timer.setMaxDelay(5000);
        timer.m_now = 600;
        // A 600 ms run: 4 x 600 = 2400 lies between 1000 and 5000 and is kept.
        assertEquals(2400, timer.nextDelay());
        timer.m_now = 2000;
        // A 2000 ms run: 4 x 2000 = 8000 is cut to the maximum of 5000.
        assertEquals(5000, timer.nextDelay());
        timer.cancel();
    }

    /** J42: a JSON answer arrives as a JSO; JsUtils makes lists and maps of it. */
    public void testJsonCallback() {
        // The JSON callback hands the parsed body to keep()'s onSuccess as a JavaScriptObject.
        JSONResponseCallback<JavaScriptObject> callback = new JSONResponseCallback<JavaScriptObject>(keep());
        callback.onResponseReceived(null, response(200,
                "{\"name\":\"P\",\"count\":2,\"tags\":[\"a\",\"b\"],\"rows\":[{\"k\":\"v\"}]}", "application/json"));
        // Wrapping the object in a JSONObject gives typed access to its array members.
        JSONObject json = new JSONObject((JavaScriptObject) results.get(0));
        Map<String, String> map = JsUtils.toMap(json.getJavaScriptObject());
        assertEquals("P", map.get("name"));
        // toMap keeps string members as they are; the number 2 comes back as "", not as "2".
        assertEquals("", map.get("count"));
        JsArrayString tags = json.get("tags").isArray().getJavaScriptObject().cast();
        // toList copies a JS string array into a Java list in element order.
        assertEquals(Arrays.asList("a", "b"), JsUtils.toList(tags));
        JsArray<JavaScriptObject> rows = json.get("rows").isArray().getJavaScriptObject().cast();
        List<JavaScriptObject> list = JsUtils.toList(rows);
        assertEquals("v", JsUtils.toMap(list.get(0)).get("k"));

        callback.onResponseReceived(null, response(200, "", "application/json"));
        // An empty JSON body counts as a success with null; a failure would have stored a
        // Throwable here.
        assertNull(results.get(1));
    }

    /** Rule of J42: a status other than 200 fails with a ServiceException. */
    public void testServiceException() {
        DefaultRequestCallback<String> callback = new DefaultRequestCallback<String>(this.<String>keep());
        // A content type with a charset parameter still counts as HTML, as isHtml below shows.
        callback.onResponseReceived(null, response(503, "<html>down</html>", "text/html;charset=iso-8859-1"));
        callback.onResponseReceived(null, response(404, "no such page", "text/plain"));
        // Both non-200 answers reach onFailure, so results holds two ServiceExceptions in call
        // order.
        ServiceException down = (ServiceException) results.get(0);
        assertEquals(503, down.getStatusCode());
        assertEquals("<html>down</html>", down.getDetail());
        assertTrue(down.isHtml());
        // The message carries both the status code and the body text.
        assertTrue(down.getMessage().contains("503") && down.getMessage().contains("<html>down</html>"));
        // A text/plain answer is not HTML.
        assertFalse(((ServiceException) results.get(1)).isHtml());
    }

    /** J43: LoggerLog levels and error format; Loader errors to its panel; FormValueWrapper. */
    public void testLoggingAndLoader() {
        Logger logger = Logger.getLogger("garreto.HelpersTest");
        // Keeps these records away from the parent loggers' handlers; logged() still collects
        // them, and its handler is removed at tear-down.
        logger.setUseParentHandlers(false);
        List<String> records = logged(logger);
        LoggerLog loggerLog = new LoggerLog(logger);
        // At WARN, debug is dropped while warn and error pass; they map to WARNING and SEVERE, and
        // after DEBUG is set, debug maps to FINE.
        loggerLog.setLogLevel(Log.LogLevel.WARN);
        loggerLog.debug("hidden");
        loggerLog.warn("careful");
        // A CommanderError is logged as four labelled lines, RequestId, Code, Message and Details,
        // each ending in a newline.
        loggerLog.error(new CommanderError("4", "NoSuchProject", "Project 'X' does not exist", "in /projects"));
        loggerLog.setLogLevel(Log.LogLevel.DEBUG);
        loggerLog.debug("shown");
        assertEquals(Arrays.asList("WARNING careful",
                "SEVERE RequestId: 4\nCode: NoSuchProject\nMessage: Project 'X' does not exist\nDetails: in /projects\n",
                "FINE shown"), records);

        final FakeErrorPanel panel = new FakeErrorPanel();
        new Loader(null, null, panel) {
            @Override public void load() {
                // The loader sends the error to its panel as "code: message"; the null details do
                // not appear in the text.
                logErrorMessage(new CommanderError("5", "AccessDenied", "No access", null));
            }
        }.load();
        assertEquals(Arrays.asList("AccessDenied: No access"), panel.getErrorMessages());

        // setValue with true must both fire a value change, which logs "typed", and put the text
        // into the TextBox.
        FormValue<String> value = new FormValueWrapper(new TextBox());
        value.addValueChangeHandler(event -> log.append(event.getValue()));
        value.setValue("typed", true);
        assertEquals("typed", log.toString());
        assertEquals("typed", ((TextBox) value.getWidget()).getText());
    }

    /** J45, S15: the fake proxy answers each id with its text as a success; FakeErrorPanel. */
    public void testFakes() {
        FakeCgiRequestProxy proxy = new FakeCgiRequestProxy("EC-Test", "test.cgi");
        // Responses are keyed by the query string that the proxy builds from the request
        // parameters.
        proxy.addResponse("cmd=list&method=all", "a,b");
        Map<String, String> params = new HashMap<String, String>();
        params.put("cmd", "list");
        params.put("method", "all");
        // issueGetRequest returns the query string it built, which here matches the added
        // response.
        assertEquals("cmd=list&method=all", proxy.issueGetRequest(params, new DefaultRequestCallback<String>(this.<String>keep())));
        params.remove("method");
        // No response is stored for "cmd=list", so the callback gets a success with null, the
        // second entry in results.
        proxy.issueGetRequest(params, new DefaultRequestCallback<String>(this.<String>keep()));
        assertEquals(Arrays.asList("a,b", null), results);
        // Every issued query is recorded, whether it had a response or not.
        assertEquals(Arrays.asList("cmd=list&method=all", "cmd=list"), proxy.getIssuedRequests());

        ErrorPanel panel = new FakeErrorPanel.UIFactory().createErrorPanel();
        // The panel joins the prefix and the exception's message into one line.
        panel.addErrorMessage("Saving failed: ", new RuntimeException("disk full"));
        assertEquals(Arrays.asList("Saving failed: disk full"), ((FakeErrorPanel) panel).getErrorMessages());
    }

    /**
     * Reads the computed style, so rules from injected stylesheets count, not only the inline
     * style.
     */
    private static native String computed(Element e, String property) /*-{
        return $wnd.getComputedStyle(e, null)[property];
    }-*/;

    private static void images(ImageResource... images) {
        for (ImageResource image : images) {
            // Each image needs a positive width and height and a non-empty URI; the image's name
            // labels any failure.
            assertTrue(image.getName(), image.getWidth() > 0 && image.getHeight() > 0);
            assertTrue(image.getName(), image.getSafeUri().asString().length() > 0);
        }
    }

    private static void data(DataResource... data) {
        for (DataResource d : data) {
            // Each data resource needs a non-empty URI.
            assertTrue(d.getName(), d.getSafeUri().asString().length() > 0);
        }
    }

    /** Non-empty, and all different if asked. */
    private static void filled(boolean distinct, String... values) {
        Set<String> set = new HashSet<String>();
        for (String v : values) {
            // Set.add returns false for a repeat, which fails only when distinct is true; for
            // example, ("a", "a") fails on the second "a", while with distinct false only null or
            // blank values fail.
            assertTrue(v != null && v.trim().length() > 0 && (set.add(v) || !distinct));
        }
    }

    /** J44: every image, data resource and CSS class of the internal bundle resolves. */
    public void testImagesAndStyles() {
        InternalResources r = GWT.create(InternalResources.class);
        images(r.accessControlIcon(), r.addIconSmall(), r.backButton(), r.backButtonDisabled(), r.deleteIcon(),
                r.deleteIconSmall(), r.editIcon(), r.favOffIcon(), r.favOnIcon(), r.folderClosedIcon(),
                r.folderOpenIcon(), r.helpIconSmall(), r.linkIcon(), r.logIcon(), r.refreshStartIcon(),
                r.refreshStopIcon(), r.runIcon(), r.saveIcon(), r.settingsIcon(), r.simplePagerFastForward(),
                r.simplePagerFastForwardDisabled(), r.simplePagerFirstPage(), r.simplePagerFirstPageDisabled(),
                r.simplePagerLastPage(), r.simplePagerLastPageDisabled(), r.simplePagerNextPage(),
                r.simplePagerNextPageDisabled(), r.simplePagerPreviousPage(), r.simplePagerPreviousPageDisabled(),
                r.stopIcon(), r.treeCollapseButton(), r.treeExpandButton(), r.jobSuccessLarge(), r.jobSuccessSmall(),
                r.jobErrorLarge(), r.jobErrorSmall());
        data(r.cellTableHeaderImage(), r.linkBackgroundImage(), r.linkBackgroundImageHover());

        InternalStyles s = r.css();
        s.ensureInjected();
        // Injection is otherwise queued; flushing now lets getComputedStyle below see the
        // noDisplay rule.
        StyleInjector.flush();
        // With distinct true, each CSS accessor must give its own non-blank class name.
        filled(true, s.action(), s.action2(), s.actionList(), s.actionListInline(), s.actionListMenu(),
                s.actionListMenuItem(), s.activeRow(), s.addParameter(), s.alignProcedureBox(), s.alignRight(),
                s.alignWidgetLeft(), s.alignWidgetRight(), s.bottomRight(), s.breadcrumb(), s.breadcrumbContainer(),
                s.breadcrumbSeparator(), s.browseLink(), s.browsePanel(), s.buttonAlign(), s.buttonContainer(),
                s.collapsiblePanel_expander(), s.confirmationDialog(), s.corner_image(), s.credentialLabel(),
                s.credentialPickerLabel(), s.DefaultParameterPanel(), s.defaultParameterPanelButton(),
                s.defaultParameterPanelParameters(), s.divider(), s.dockPanel(), s.editLabel(), s.emptyTable(),
                s.evenRow(), s.formHelpIcon(), s.formHelpIconButton(), s.formLabel(), s.gwtTabBar(),
                s.gwtTabBarFirst(), s.gwtTabBarItem(), s.gwtTabBarItemSelected(), s.gwtTabPanelBottom(),
                s.hiddenFocusGuard(), s.hoverable(), s.inlineTable(), s.jobStatus(), s.jobStatus2(),
                s.jobStatus_text(), s.labelAlign(), s.link(), s.linkHtml(), s.medium_header(),
                s.medium_header_title(), s.menu(), s.message(), s.middleCenterInner(), s.middleLeftInner(),
                s.middleRight(), s.no_underline(), s.noDisplay(), s.nowrap(), s.oddRow(), s.paddedRow(),
                s.pageBreadcrumbs(), s.parameterName(), s.parameterValue(), s.projectPicker(), s.projectPickerLabel(),
                s.projectPickerSuggestBox(), s.propertiesTab(), s.removeLinkTable(), s.removeParameter(),
                s.removeParameterLink(), s.rightAlign(), s.rowShade(), s.savedFilterLabel(), s.savedFilterPicker(),
                s.searchFilter(), s.small_header(), s.small_header_title(), s.spacedTable(), s.subForm(),
                s.topRight(), s.verticalTabPanel());
        HeaderStyles h = r.headerStyle();
        h.ensureInjected();
        filled(true, h.header(), h.header_actionList(), h.header_actionSeparator(), h.header_left(), h.header_table(),
                h.header_title(), h.header_title2(), h.header_titleSeparator(), h.header_titleWithLink(),
                h.headerRule(), h.largeHeader(), h.mediumHeader(), h.pageHeader(), h.smallHeader());
        filled(true, r.cellTableStyle().actions(), r.cellTableStyle().cellTableEmpty());
        filled(true, r.topLayoutStyle().breadcrumb(), r.topLayoutStyle().frame_content(), r.topLayoutStyle().pageAction(),
                r.topLayoutStyle().pageActionList(), r.topLayoutStyle().summaryPanel());
        filled(true, r.simplePagerStyle().pageDetails(), r.cellTreeStyle().cellTreeItem());

        DivElement div = Document.get().createDivElement();
        div.setClassName(s.noDisplay());
        Document.get().getBody().appendChild(div);
        // The noDisplay class must compute to display none on an attached element.
        assertEquals("none", computed(div, "display"));
        div.removeFromParent();
        // The static INSTANCE bundle must give the same class name as a bundle made with
        // GWT.create.
        assertEquals(InternalResources.INSTANCE.css().noDisplay(), s.noDisplay());
    }

    /** J44: every message resolves, with its arguments. */
    public void testMessages() {
        InternalMessages m = GWT.create(InternalMessages.class);
        // Duplicates are allowed here because distinct is false; each text only has to be
        // non-blank.
        filled(false, m.accessControl(), m.actionLabel(), m.add(), m.agentGroupEmpty(), m.agentPasswordEmpty(),
                m.agentUserEmpty(), m.artifactVersion(), m.camErrorMsg(), m.camPublishMsg(),
                m.camPublishNewerInstallerMsg(), m.cancel(), m.change(), m.confirmStop(), m.delete(), m.details(),
                m.edit(), m.emptyTable(), m.finish(), m.hideFullText(), m.hostListEmpty(), m.next(), m.noDetails(),
                m.none(), m.ok(), m.parameters(), m.parametersLabel(), m.platformText(), m.previous(), m.procedure(),
                m.procedureLabel(), m.project(), m.projectLabel(), m.projectRadioCurrent(), m.projectRadioPlugin(),
                m.projectRadioProject(), m.remove(), m.showFullText(), m.sshPasswordEmpty(),
                m.sshPrivateKeyPathEmpty(), m.sshPublicKeyPathEmpty(), m.sshUserEmpty(), m.startRefresh(),
                m.stateDefinition(), m.stateDefinitionLabel(), m.stopRefresh(), m.stopWorkflow(),
                m.subprocedureLabel(), m.subworkflowLabel(), m.targetInstallSubTitle(), m.targetStateLabel(),
                m.targetUpgradeSubTitle(), m.viewLog(), m.welcomeInstallTitle(), m.welcomeUpgradeTitle(),
                m.workflow(), m.workflowDefinition(), m.workflowDefinitionLabel(), m.workflowLabel());
        // Each one-argument message must contain its argument "W1".
        for (String withArgument : new String[] {m.stopWorkflowName("W1"), m.summaryRun("W1"),
                m.summarySubTitle("W1"), m.summaryTitle("W1"), m.versionFoundTitle("W1"), m.versionNotFoundTitle("W1")}) {
            assertTrue(withArgument, withArgument.contains("W1"));
        }
        assertTrue(m.badHtmlError("b, i").asString().contains("b, i"));
        // xOfY must show both numbers, as the pager's "x of y" text needs.
        assertTrue(m.xOfY(3, 7).contains("3") && m.xOfY(3, 7).contains("7"));
        InlineHelpMessages help = GWT.create(InlineHelpMessages.class);
        // The inline help bundle is checked through a single message.
        assertTrue(help.actualParameterName().length() > 0);
    }
}
