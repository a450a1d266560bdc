/*
 * Exercises the parameter panels an InternalUIFactory builds, against procedures the request
 * manager answers for. Each test adds a panel to the page, drives its DOM through the Dom helpers,
 * and then checks getValues and validate. Asynchronous tests call delayTestFinish before loading
 * and finishTest from the last callback. render fetches a procedure's formal parameters, feeds
 * them to the panel and then runs a continuation. A static run counter, bumped on tear down, makes
 * a response that arrives after its test ended do nothing; tear down also deletes the window
 * globals the native helpers create.
 */
package garreto.client.ui;

import static garreto.client.Dom.*;

import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.client.domain.ActualParameter;
import com.electriccloud.commander.client.domain.FormalParameter;
import com.electriccloud.commander.client.requests.GetFormalParametersRequest;
import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.client.responses.CommanderErrorHandler;
import com.electriccloud.commander.client.responses.FormalParameterListCallback;
import com.electriccloud.commander.gwt.client.HasPresenterHandlers;
import com.electriccloud.commander.gwt.client.SimpleActualParameter;
import com.electriccloud.commander.gwt.client.protocol.CommanderRequestManagerImpl;
import com.electriccloud.commander.gwt.client.ui.ParameterPanelProcessor;
import com.electriccloud.commander.gwt.client.util.Log;
import com.google.gwt.dom.client.*;
import com.google.gwt.user.client.ui.*;

import garreto.client.*;
import garreto.client.ui.impl.DefaultParameterPanelImpl;
import garreto.client.ui.impl.InternalUIFactoryImpl;
import garreto.client.ui.impl.ParameterPanelWidgetImpl;

import java.util.*;
import java.util.logging.*;

/** Parameter panels (jobs J16-J21) built by the internal UI factory on the stand-in's procedures. */
public class ParameterPanelsTest extends GarretoTestCase {
    /**
     * Count of finished tests, shared across instances. render captures it, so a callback from an
     * earlier test sees a different count and skips its work. For example, a request sent while
     * this is 3 is ignored once tear down has made it 4.
     */
    private static int s_run;
    private InternalUIFactory f;
    private CommanderRequestManager rm;
    private Log log;
    /**
     * Codes of errors that the panels report through handler; the default panel test asserts that
     * none arrive.
     */
    private final List<String> errors = new ArrayList<String>();
    /**
     * Records the error code instead of failing, so a test can assert on the collected errors
     * after the panel has finished.
     */
    private final CommanderErrorHandler handler = error -> errors.add(error.getCode());

    /**
     * A fresh factory, request manager and log for each test, so no loaded state carries over
     * between tests.
     */
    @Override protected void gwtSetUp() {
        f = new InternalUIFactoryImpl();
        rm = new CommanderRequestManagerImpl();
        log = new LoggerLog(Logger.getLogger("t3"));
    }

    @Override protected void gwtTearDown() {
        super.gwtTearDown();
        // Bumping the count here is what turns late callbacks from this test into no-ops in
        // render.
        s_run++;
        // Deletes Parameters and the reset counter, so a later pluggable panel does not find this
        // test's custom panel script on the window.
        removeGlobals();
    }

    /** Renders the panel with a procedure's formals as the stand-in answers them (and the actuals if any), then runs then. */
    private void render(final RenderableParameterPanelWidget panel, String project, String procedure,
            final List<ActualParameter> actuals, final Runnable then) {
        // Snapshot of the run count, compared again inside the callback.
        final int run = s_run;
        GetFormalParametersRequest request = rm.getRequestFactory().createGetFormalParametersRequest()
                .setProjectName(project).setProcedureName(procedure);
        request.setCallback(new FormalParameterListCallback() {
            public void handleResponse(List<FormalParameter> response) {
                // Only the test that sent the request may touch the panel; a stale response is
                // dropped without rendering.
                if (run == s_run) {
                    panel.setFormalParameters(response);
                    // Actuals are applied after the formals and before render, so render sees
                    // both; with null, the panel renders from the formals alone.
                    if (actuals != null) {
                        panel.setActualParameters(actuals);
                    }
                    panel.render();
                    // The continuation runs after render, so its assertions see the built DOM.
                    then.run();
                }
            }
            // Any server error while fetching formals fails the running test.
            public void handleError(CommanderError error) { fail(error.getMessage()); }
        });
        rm.doRequest(request);
    }

    /**
     * Builds the map given to setCustomEditorsArguments, keyed projectName and procedureName.
     */
    private static Map<String, String> context(String project, String procedure) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("projectName", project);
        map.put("procedureName", procedure);
        return map;
    }

    /**
     * First input under the element with this id; the checkbox ids are on a wrapper, not on the
     * input itself.
     */
    private static Element input(String id) { return byId(id).getElementsByTagName("input").getItem(0); }

    /** The shown "required" error lines of a panel's form. */
    private static List<Element> errorLines(IsWidget w) {
        // Only rows that are shown and whose whole trimmed text is the required message count.
        // Hidden rows are skipped, so once onHide hides the messages the list is empty.
        List<Element> lines = new ArrayList<Element>();
        NodeList<Element> rows = all(w, "tr");
        for (int i = 0; i < rows.getLength(); i++) {
            if (shown(rows.getItem(i)) && "This field is required.".equals(rows.getItem(i).getInnerText().trim())) {
                lines.add(rows.getItem(i));
            }
        }
        return lines;
    }

    /**
     * Looks up the window function named validateParameterList plus the instance id. It returns
     * that function's result as a string, or "none" when no such function exists, so a removed
     * hook can be told apart from one answering false.
     */
    private static native String callHook(String instanceId, String text) /*-{
        var hook = $wnd["validateParameterList" + instanceId];
        return hook ? String(hook(text)) : "none";
    }-*/;

    /** A host page's custom parameter panel script: values pass through formValue; validate answers ok. */
    private static native void defineParameters() /*-{
        $wnd.__t3resets = 0;
        $wnd.Parameters = {
            ok: false,
            validate: function () { return this.ok; },
            extraParams: { reset: function () { $wnd.__t3resets++; } },
            setData: function () { return [{name: "branch", value: "main"}, {name: "notes", value: "n"}]; },
            formValue: function (v) { return v.toUpperCase(); }
        };
    }-*/;

    /**
     * Reads how many times the script's extraParams.reset has been called.
     */
    private static native int resets() /*-{ return $wnd.__t3resets; }-*/;

    /**
     * Flips the script's ok flag, so its validate starts answering true.
     */
    private static native void acceptParameters() /*-{ $wnd.Parameters.ok = true; }-*/;

    /**
     * Removes both globals that defineParameters creates.
     */
    private static native void removeGlobals() /*-{
        delete $wnd.Parameters;
        delete $wnd.__t3resets;
    }-*/;

    /** J16: Default/build's formals render through the form builder with their custom editors; values. */
    public void testDefaultParameterPanel() {
        // The cast holds for these arguments; the ids inside this panel are prefixed "t3-dpp_".
        final DefaultParameterPanel panel = (DefaultParameterPanel) add(f.createParameterPanel(rm, log, handler, true, false, "t3"));
        panel.setCustomEditorsArguments(context("Default", "build"));
        delayTestFinish(10000);
        // Waits for the notes key, since the values are not complete as soon as render returns;
        // the expected map lists the five formals in the order the panel gives them.
        render(panel, "Default", "build", null, () -> when(() -> panel.getValues().containsKey("notes"), () -> {
            assertEquals("{branch=main, clean=false, flavor=debug, deployCredential=, notes=}", panel.getValues().toString());
            SelectElement flavor = byId("t3-dpp_flavor").cast();
            assertEquals(2, flavor.getOptions().getLength());
            assertEquals("Release build", flavor.getOptions().getItem(1).getText());
            // Emptying branch makes validate fail; filling it again, choosing release and ticking
            // clean makes it pass.
            enter(byId("t3-dpp_branch"), "");
            assertFalse(panel.validate());
            enter(byId("t3-dpp_branch"), "release-2");
            enter(flavor, "release");
            // Clicking the checkbox input turns clean from false to true in the values.
            click(input("t3-dpp_clean"));
            assertTrue(panel.validate());
            assertEquals("{branch=release-2, clean=true, flavor=release, deployCredential=, notes=}",
                    panel.getValues().toString());
            assertTrue(errors.isEmpty());
            finishTest();
        }));
    }

    /** Rule of J16: a radio whose custom editor data has no options sheet is shown as an entry field. */
    public void testChoiceWithoutOptionsIsEntry() {
        final DefaultParameterPanel panel = (DefaultParameterPanel) add(f.createParameterPanel(rm, log, handler, true, false, "t3o"));
        panel.setCustomEditorsArguments(context("Tools", "release"));
        delayTestFinish(10000);
        render(panel, "Tools", "release", null, () -> when(() -> panel.getValues().containsKey("channel"), () -> {
            // The radio parameter channel is rendered as an input of type text, and its value
            // stays stable.
            assertEquals("text", InputElement.as(byId("t3o-dpp_channel")).getType());
            assertEquals("{channel=stable}", panel.getValues().toString());
            finishTest();
        }));
    }

    /** J17: a formal without an actual starts deferred and is left out; deferring a required one lifts the rule. */
    public void testDeferrableParameterPanel() {
        final RenderableParameterPanelWidget panel = add(f.createParameterPanel(rm, log, handler, true, true, "t3d"));
        delayTestFinish(10000);
        // Only target gets an actual. So strict shows its defer message and is left out of the
        // values, while target shows none.
        render(panel, "Tools", "lint", Arrays.<ActualParameter>asList(new SimpleActualParameter("target", "src")), () -> {
            assertEquals("{target=src}", panel.getValues().toString());
            assertTrue(shown(byId("t3d-ddpp_strict-deferMessage")));
            assertFalse(shown(byId("t3d-ddpp_target-deferMessage")));
            enter(byId("t3d-ddpp_target-element"), "");
            assertFalse(panel.validate());
            // Exactly one required error row, for the emptied target.
            assertEquals(1, errorLines(panel).size());
            // Clicks the first checkbox in the panel. After that, validation passes and the values
            // are empty, so target is left out as well.
            click(find(panel, "input", "type", "checkbox"));
            assertTrue(panel.validate());
            assertTrue(panel.getValues().isEmpty());
            finishTest();
        });
    }

    /** S12: a deferrable panel keeps free-form rows and a run-time credential's user name and password. */
    public void testDeferrableFreeFormAndCredentialRows() {
        // Built with false as the fourth argument and never sent to render. The free-form actual
        // a=1 still comes back from getValues.
        RenderableParameterPanelWidget free = add(f.createParameterPanel(rm, log, handler, false, true, "t3f"));
        free.setActualParameters(Arrays.<ActualParameter>asList(new SimpleActualParameter("a", "1")));
        free.render();
        assertEquals("{a=1}", free.getValues().toString());

        // Sets the page's query parameters before the panel is built.
        page("action=runProcedure&projectName=Default&procedureName=build");
        final RenderableParameterPanelWidget panel = add(f.createParameterPanel(rm, log, handler, true, true, "t3s"));
        delayTestFinish(10000);
        render(panel, "Default", "build", null, () -> when(() -> panel.getValues().containsKey("notes"), () -> {
            // Switching to the property view exposes the credential's user name and password
            // fields under the cred1 ids.
            click(find(panel, "img", "title", DefaultParameterPanelImpl.SWITCH_TO_PROPERTY_VIEW));
            enter(byId("t3s-ddpp_cred1_username"), "deploy");
            enter(byId("t3s-ddpp_cred1_password"), "secret");
            Map<String, String> values = panel.getValues();
            // A credential keeps its own key and adds _username and _password keys holding what
            // was entered.
            assertTrue(values.containsKey("deployCredential"));
            assertEquals("deploy", values.get("deployCredential_username"));
            assertEquals("secret", values.get("deployCredential_password"));
            finishTest();
        }));
    }

    /** J18: the panel loads the page's procedure; values are delegated, sorted by name. */
    public void testPluggableParameterPanel() {
        // The pluggable panel takes project and procedure from the page query, so this test never
        // calls render.
        page("projectName=Tools&procedureName=lint");
        // The panel starts its own load; the test only polls for the target key.
        final RenderableParameterPanelWidget panel = add(f.createPluggableParameterPanel(log, "t3p"));
        delayTestFinish(10000);
        when(() -> panel.getValues().containsKey("target"), () -> {
            // The inner panel keeps the formal order (target, strict), while the outer panel sorts
            // by name, giving {strict=0, target=src} once target is filled.
            assertEquals("{target=, strict=0}", ((PluggableParameterPanel) panel).getActualPanel().getValues().toString());
            // target is required and empty, so validation fails until src is entered.
            assertFalse(panel.validate());
            enter(byId("t3p-dpp_target"), "src");
            assertTrue(panel.validate());
            assertEquals("{strict=0, target=src}", panel.getValues().toString());
            finishTest();
        });
    }

    /** J18 on a schedule page: the loader also fetches the schedule's actual parameters for the panel. */
    public void testPluggableParameterPanelOnSchedulePage() {
        // An editSchedule page that names a schedule; branch then reads release from the
        // schedule's actuals rather than main.
        page("action=editSchedule&projectName=Default&scheduleName=nightly&procedureName=build");
        final RenderableParameterPanelWidget panel = add(f.createPluggableParameterPanel(log, "t6s"));
        delayTestFinish(10000);
        when(() -> panel.getValues().containsKey("notes"), () -> {
            assertEquals("release", panel.getValues().get("branch"));
            finishTest();
        });
    }

    /** J19: with the page's hasCustomParameterPanel meta, the host script's Parameters object is the panel. */
    public void testProxiedCustomParameterPanel() {
        // The meta element goes into the document head with the id t3meta, so the panel built next
        // sees hasCustomParameterPanel set to true.
        MetaElement meta = add(Document.get().getHead(), Document.get().createMetaElement(), "t3meta");
        meta.setName("hasCustomParameterPanel");
        meta.setContent("true");
        defineParameters();
        RenderableParameterPanelWidget panel = add(f.createPluggableParameterPanel(log, "t3x"));
        // The panel wraps the divParameterTable element and a hidden input named
        // parameterTableHidden.
        assertTrue(panel.asWidget().getElement().isOrHasChild(byId("divParameterTable")));
        assertEquals("hidden", byId("parameterTableHidden").getAttribute("type"));
        // validate returns the script's ok flag: false first, then true after acceptParameters.
        assertFalse(panel.validate());
        acceptParameters();
        assertTrue(panel.validate());
        // Each value from setData goes through formValue, which upper-cases it: main becomes MAIN
        // and n becomes N.
        assertEquals("{branch=MAIN, notes=N}", panel.getValues().toString());
        // Across the calls above, the panel called extraParams.reset exactly once.
        assertEquals(1, resets());
    }

    /** J20: the widget fetches the named procedure's formals, applies the initial actuals, clears without a name;
     *  another procedure than the page's gets its own custom editors. */
    public void testParameterPanelWidget() {
        // Built directly with the request manager and factory rather than through a factory
        // method.
        final ParameterPanelWidgetImpl widget = add(new ParameterPanelWidgetImpl(rm, f));
        Map<String, String> actuals = new HashMap<String, String>();
        actuals.put("target", "src");
        // The initial actuals map supplies target=src; strict keeps its value 0.
        widget.setInitialContext("Tools", "lint", actuals);
        delayTestFinish(10000);
        when(() -> widget.getValues().containsKey("strict"), () -> {
            assertEquals("{target=src, strict=0}", widget.getValues().toString());
            assertTrue(widget.validate());
            // An empty procedure name clears the widget, so no values remain.
            widget.setContext("Tools", "");
            assertTrue(widget.getValues().isEmpty());
            // Switching to Default/build loads that procedure; its one select element shows that
            // its own custom editors were applied.
            widget.setContext("Default", "build");
            when(() -> widget.getValues().containsKey("notes"), () -> {
                assertEquals(1, all(widget, "select").getLength());
                finishTest();
            });
        });
    }

    /** J21, L1: the legacy form's hook validates, then writes the lines; a credential's on one index. */
    public void testParameterPanelProcessor() {
        // Sets the page to the runProcedure action before the legacy form elements are added.
        page("action=runProcedure&projectName=Default&procedureName=build");
        Element body = Document.get().getBody();
        // The legacy form's textarea that receives the written lines; the processor's hook writes
        // into it by this id.
        final TextAreaElement table = add(body, Document.get().createTextAreaElement(), "ec_parametersTable");
        add(body, Document.get().createHiddenInputElement(), "hiddenParameterPanelSuffix");
        // A field left over from an earlier write; submit empties it.
        final InputElement old = add(body, Document.get().createTextInputElement(), "parameters0_name");
        old.setValue("old");
        final RenderableParameterPanelWidget panel = add(f.createPluggableParameterPanel(log, "t3b"));
        final ParameterPanelProcessor processor = f.createParameterPanelProcessor();
        // Registering the panel installs the window hook for instance __instance_id_0.
        processor.register(panel);
        delayTestFinish(10000);
        when(() -> panel.getValues().containsKey("notes"), () -> {
            click(find(panel, "img", "title", DefaultParameterPanelImpl.SWITCH_TO_PROPERTY_VIEW));
            enter(byId("t3b-dpp_cred1_username"), "deploy");
            enter(byId("t3b-dpp_cred1_password"), "secret");
            // "check" validates and answers true but writes nothing, so the table stays empty.
            assertEquals("true", callHook("__instance_id_0", "check"));
            assertEquals("", table.getValue());
            // "submit" writes one index for each parameter, sorted by name. The credential keeps
            // its single index 2, with _credentialusername and _credentialpassword lines, and
            // parameters_last holds the count, 5.
            assertEquals("true", callHook("__instance_id_0", "submit"));
            assertEquals("parameters0_name=branch\nparameters0_value=main\nparameters1_name=clean\nparameters1_value=false\n"
                    + "parameters2_name=deployCredential\nparameters2_value_credentialusername=deploy\n"
                    + "parameters2_value_credentialpassword=secret\nparameters3_name=flavor\nparameters3_value=debug\n"
                    + "parameters4_name=notes\nparameters4_value=\nparameters_last=5\n", table.getValue());
            // The old parameters0_name field is emptied by the submit.
            assertEquals("", old.getValue());
            ((HasPresenterHandlers) processor).onHide();
            // After onHide the hook no longer exists, so callHook reports none.
            assertEquals("none", callHook("__instance_id_0", "check"));
            finishTest();
        });
    }

    /** Rule of J16: a required parameter left empty gets the error under its own row; onHide clears it. */
    public void testRequiredParameterLeftEmpty() {
        final RenderableParameterPanelWidget panel = add(f.createParameterPanel(rm, log, handler, true, false, "t3r"));
        delayTestFinish(10000);
        // No actuals are given, so the required target starts empty and validate fails.
        render(panel, "Tools", "lint", null, () -> {
            assertFalse(panel.validate());
            List<Element> lines = errorLines(panel);
            assertEquals(1, lines.size());
            // The error row sits right after the parameter's own row, whose text is the label
            // "Directory to check".
            assertEquals("Directory to check", lines.get(0).getPreviousSiblingElement().getInnerText().trim());
            ((HasPresenterHandlers) panel).onHide();
            // onHide hides the error rows, and errorLines skips hidden rows.
            assertTrue(errorLines(panel).isEmpty());
            finishTest();
        });
    }

    /** Error path of J20 and J18: an unknown procedure reaches the widget's log and the loader's panel. */
    public void testUnknownProcedure() {
        // Collects messages logged under the ParameterPanelWidgetImpl logger name.
        final List<String> logged = logged(Logger.getLogger("ParameterPanelWidgetImpl"));
        // The widget asks for a procedure the server does not know.
        add(new ParameterPanelWidgetImpl(rm, f)).setContext("Default", "noSuchProcedure");
        page("projectName=Default&procedureName=noSuchProcedure");
        final RenderableParameterPanelWidget panel = add(f.createPluggableParameterPanel(log, "t3u"));
        delayTestFinish(10000);
        // Waits until the widget has logged and the pluggable panel has replaced its Loading...
        // text with the error.
        when(() -> !logged.isEmpty() && !text(panel).contains("Loading..."), () -> {
            assertTrue(logged.get(0).contains("Code: NoSuchProcedure"));
            assertTrue(text(panel).contains("An error occurred while retrieving the formal parameters"));
            finishTest();
        });
    }
}
