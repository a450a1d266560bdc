/*
 * Loads custom editors into form builders, drives the property sheet editor page, and fills
 * internal form builders, all against server data. A ComponentBase whose error handler records
 * error codes lets tests check which errors reached the component. The Editor subclass turns the
 * page's cancel, which ends the page after a save, into the test's next step. Asynchronous tests
 * call delayTestFinish, then poll with when() until the editor status is empty or wait for the
 * loader's done callback, and only then assert and call finishTest.
 */
package garreto.client.ui;

import static garreto.client.Dom.*;

import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.client.domain.Credential;
import com.electriccloud.commander.client.domain.Property;
import com.electriccloud.commander.client.requests.GetCredentialRequest;
import com.electriccloud.commander.client.requests.GetPropertyRequest;
import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.client.responses.CommanderErrorHandler;
import com.electriccloud.commander.client.responses.CredentialCallback;
import com.electriccloud.commander.client.responses.PropertyCallback;
import com.electriccloud.commander.gwt.client.ComponentBase;
import com.electriccloud.commander.gwt.client.ui.FormBuilder;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import garreto.client.GarretoTestCase;
import garreto.client.PropertySheetEditor;
import garreto.client.ui.impl.InternalUIFactoryImpl;

import java.util.*;

/** Forms and property sheets (jobs J22-J24): custom editor loading, the property sheet editor page, the internal form builder. */
public class FormsTest extends GarretoTestCase {
    /**
     * The custom editor whose XML supplies rows; a few tests give a missing editor path to reach
     * the fallback or error cases.
     */
    private static final String EDITOR = "/projects/Default/ec_customEditors/serverConfig";
    private static final String SERVER1 = "/projects/Default/ec_configs/server1";
    /**
     * This sheet lives in project Tools, so the editor page that edits it is given "Tools", and
     * the saved credential is read back from that project.
     */
    private static final String LINT1 = "/projects/Tools/ec_configs/lint1";

    private InternalUIFactory f;
    private ComponentBase component;
    /**
     * Each code is followed by a space. One missing-property error gives "NoSuchProperty ", and an
     * empty string means no error reached the component.
     */
    private final StringBuilder errors = new StringBuilder();

    /** The editor page; its Cancel (which leaves the page) runs the test's next step instead. */
    static class Editor extends PropertySheetEditor {
        /**
         * The default does nothing, so a cancel before a test sets it has no effect.
         * testPropertySheetEditor replaces it just before clicking OK.
         */
        Runnable m_onCancel = () -> { };

        Editor(String sheet, String editor, String project) {
            // "ed" is the id prefix, giving element ids such as "ed_host" that tests find with
            // byId.
            super("ed", "Server", "Settings", sheet, editor, project);
        }

        @Override public void cancel() { m_onCancel.run(); }
    }

    @Override protected void gwtSetUp() {
        f = new InternalUIFactoryImpl();
        // Only its error handler is used here, so doInit builds nothing.
        component = new ComponentBase() {
            @Override public Widget doInit() { return null; }

            @Override public CommanderErrorHandler getCommanderErrorHandler() {
                return error -> errors.append(error.getCode()).append(' ');
            }
        };
    }

    /**
     * Gives the editor the test's UI factory, then attaches the widget doInit returns, so its
     * elements can be found in the document.
     */
    private Editor show(String sheet, String editorPath, String project) {
        Editor editor = new Editor(sheet, editorPath, project);
        editor.setUIFactory(f);
        add(editor.doInit());
        return editor;
    }

    /**
     * done::run adapts the Runnable to the loader's callback. The credential project is "Default"
     * only when a sheet path is given, and null otherwise.
     */
    private CustomEditorLoader loader(FormBuilder fb, String editorPath, String sheet, Runnable done) {
        CustomEditorLoader loader = new CustomEditorLoader(fb, component, done::run);
        loader.setCustomEditorPath(editorPath);
        loader.setPropertySheetPath(sheet);
        loader.setCredentialProject(sheet == null ? null : "Default");
        return loader;
    }

    /** J22: the custom editor's XML becomes rows; the sheet, its description and the credential's user name fill them. */
    public void testCustomEditorLoader() {
        page("action=editConfiguration");
        final FormBuilder fb = f.createFormBuilder();
        fb.setId("cfg");
        delayTestFinish(15000);
        loader(fb, EDITOR, SERVER1, () -> {
            // Rows follow the editor XML's order. The credential row's value is the credential's
            // name, and its user name is read from the server.
            assertEquals(Arrays.asList("description", "host", "port", "credential"), new ArrayList<String>(fb.getRowIds()));
            assertTrue(fb.getPropertyRequired("host"));
            assertEquals("Main build server", fb.getValue("description"));
            assertEquals("build1.example.com", fb.getValue("host"));
            assertEquals("deployKey", fb.getValue("credential"));
            assertEquals("deploy", fb.getCredential("credential").getUsername());
            assertEquals("", errors.toString());
            finishTest();
        }).load();
    }

    /** J22 rule: when the custom editor does not exist, the sheet's own properties become the rows, description first. */
    public void testFallbackToPropertySheet() {
        final FormBuilder fb = f.createFormBuilder();
        delayTestFinish(15000);
        // The editor path does not exist, so the sheet's properties become the rows. Only
        // description is fixed first, so the other rows are compared as a set.
        loader(fb, "/projects/Default/ec_customEditors/missing", SERVER1, () -> {
            assertEquals("description", fb.getRowIds().iterator().next());
            assertEquals(new HashSet<String>(Arrays.asList("description", "host", "port", "credential")),
                    new HashSet<String>(fb.getRowIds()));
            // Column 1 holds the input; fallback rows get plain text boxes.
            assertTrue(fb.getWidget("host", 1) instanceof TextBox);
            assertEquals("build1.example.com", fb.getValue("host"));
            assertEquals("Main build server", fb.getValue("description"));
            assertEquals("", errors.toString());
            finishTest();
        }).load();
    }

    /** J22, S11: without a sheet path the load still ends, with the editor's rows or, when it is missing, its error. */
    public void testLoadWithoutSheetEnds() {
        final FormBuilder fb = f.createFormBuilder();
        final FormBuilder missing = f.createFormBuilder();
        delayTestFinish(15000);
        // The second loader starts only in the first's done callback. Trace: the first load
        // records no error, the second records "NoSuchProperty ", and that string alone is
        // expected.
        loader(fb, EDITOR, null, () -> {
            assertEquals(4, fb.getRowIds().size());
            assertEquals("8000", fb.getValue("port"));
            loader(missing, "/projects/Default/ec_customEditors/missing", null, () -> {
                assertEquals("NoSuchProperty ", errors.toString());
                // The error leaves the builder with no rows, yet done still runs.
                assertTrue(missing.isEmpty());
                finishTest();
            }).load();
        }).load();
    }

    /** J23: the page shows its load, then OK saves every value and the credential to the server and leaves. */
    public void testPropertySheetEditor() {
        page("action=editConfiguration");
        final Editor editor = show(LINT1, EDITOR, "Tools");
        // Read right after doInit, before any response has arrived.
        assertEquals("Loading...", editor.getStatus());
        delayTestFinish(20000);
        // An empty status marks the end of the load.
        when(() -> editor.getStatus().isEmpty(), () -> {
            FormBuilder fb = (FormBuilder) editor.getFormTable();
            assertEquals("lint.example.com", fb.getValue("host"));
            assertEquals("lint", fb.getCredential("credential").getUsername());

            enter(byId("ed_host"), "lint2.example.com");
            // The retyped password matches, so the credential is not what stops the save.
            fb.setCredentialUsername("credential", "lint-bot");
            fb.setCredentialPassword("credential", "s3cret");
            fb.setCredentialRetypePassword("credential", "s3cret");
            // Set before clicking OK so the cancel that follows the save runs the read-back. The
            // error panel must then be hidden.
            editor.m_onCancel = () -> {
                assertFalse(editor.getErrorPanel().getWidget().isVisible());
                expectStored(editor.getRequestManager(), "lint2.example.com", "lint-bot");
            };
            click(editor.getOkButton());
            // Saving is asynchronous, so the status still shows it right after the click.
            assertEquals("Saving...", editor.getStatus());
        });
    }

    /** Asks the server for the saved host and the credential's user name. */
    private void expectStored(CommanderRequestManager rm, final String host, final String userName) {
        // Each callback writes its slot. On error the code is stored instead, so a failure shows
        // up in the assertion text.
        final String[] got = new String[2];
        GetPropertyRequest property = rm.getRequestFactory().createGetPropertyRequest();
        property.setPropertyName(LINT1 + "/host");
        property.setCallback(new PropertyCallback() {
            public void handleResponse(Property response) { got[0] = response.getValue(); }
            public void handleError(CommanderError error) { got[0] = error.getCode(); }
        });
        GetCredentialRequest credential = rm.getRequestFactory().createGetCredentialRequest();
        credential.setProjectName("Tools");
        credential.setCredentialName("lintKey");
        credential.setCallback(new CredentialCallback() {
            public void handleResponse(Credential response) { got[1] = response.getUserName(); }
            public void handleError(CommanderError error) { got[1] = error.getCode(); }
        });
        // Runs after both callbacks have filled got.
        rm.doRequest(() -> {
            assertEquals(host, got[0]);
            assertEquals(userName, got[1]);
            finishTest();
        }, property, credential);
    }

    /** J23 rule: OK with a required field left empty sends nothing and shows the message in that row. */
    public void testRequiredFieldStopsSubmit() {
        final Editor editor = show(SERVER1, EDITOR, "Default");
        delayTestFinish(15000);
        when(() -> editor.getStatus().isEmpty(), () -> {
            FormBuilder fb = (FormBuilder) editor.getFormTable();
            // Emptying the required host makes OK fail validation. The message appears only in
            // that row, and the status stays empty because nothing is sent.
            enter(byId("ed_host"), "");
            click(editor.getOkButton());
            assertEquals("This field is required.", fb.getErrorMessage("host"));
            assertNull(fb.getErrorMessage("port"));
            assertEquals("", editor.getStatus());
            finishTest();
        });
    }

    /** J23 error path: a sheet that does not exist reaches the page's error panel, and the load ends. */
    public void testMissingSheetReachesErrorPanel() {
        // No editor path or project: the page loads only the sheet, and that sheet does not exist.
        final Editor editor = show("/projects/Default/ec_configs/missing", null, null);
        delayTestFinish(15000);
        when(() -> editor.getStatus().isEmpty(), () -> {
            Widget panel = editor.getErrorPanel().getWidget();
            // The panel's text doubles as the assertion message, so a failure shows what the panel
            // said.
            assertTrue(text(panel), text(panel).contains("NoSuchProperty"));
            assertTrue(shown(panel.getElement()));
            assertTrue(editor.getFormTable().isEmpty());
            finishTest();
        });
    }

    /** J24: project, savedSearch and credential elements get the library's widgets; values and credentials round trip. */
    public void testInternalFormBuilder() {
        page("action=runProcedure&projectName=Default");
        FormBuilder fb = f.createFormBuilder();
        fb.setId("frm");
        add(fb.getWidget());
        // Four elements: project, savedSearch, a required credential, and a select offering Small
        // and Large.
        fb.addRowsWithXml("<editor>"
                + "<formElement><type>project</type><property>proj</property><label>Project:</label></formElement>"
                + "<formElement><type>savedSearch</type><property>search</property><label>Search:</label></formElement>"
                + "<formElement><type>credential</type><property>cred</property><label>Login:</label><required>1</required></formElement>"
                + "<formElement><type>select</type><property>size</property><label>Size:</label>"
                + "<option><name>Small</name></option><option><name>Large</name></option></formElement>"
                + "</editor>");
        InternalStyles css = f.getInternalResources().css();
        assertTrue(fb.getWidget("proj", 1) instanceof ProjectPicker);
        assertTrue(fb.getWidget("search", 1) instanceof SavedFilterPicker);
        assertTrue(fb.getWidget("cred", 1) instanceof CredentialParameter);
        // The label's parent element carries the credential label class from the internal styles.
        assertTrue(fb.getWidget("cred", 0).getElement().getParentElement().hasClassName(css.credentialLabel()));
        assertTrue(fb.getWidget("proj", 0).getElement().getParentElement().hasClassName(css.projectPickerLabel()));
        assertEquals(Arrays.asList("cred"), new ArrayList<String>(fb.getCredentialIds()));
        assertNotNull(byId("frm_cred1_username"));
        // Fails because the required credential is still empty.
        assertFalse(fb.validate());
        assertEquals("This field is required.", fb.getErrorMessage("cred"));

        // The user name and password go in under "cred_username" and "cred_password", while "cred"
        // itself stays null.
        Map<String, String> values = new LinkedHashMap<String, String>();
        values.put("proj", "Tools");
        values.put("search", "/projects/Default/ec_savedSearches/myJobs");
        values.put("cred_username", "admin");
        values.put("cred", null);
        values.put("cred_password", "pw");
        fb.setValues(values, false);
        CredentialParameter cred = (CredentialParameter) fb.getWidget("cred", 1);
        assertEquals("admin", cred.getUsername());
        assertEquals("pw", cred.getPassword());
        assertTrue(fb.validate());
        // getValues leaves out the credential parts. The select reports Small although setValues
        // never set it; Map equality ignores key order.
        values.keySet().removeAll(Arrays.asList("cred_username", "cred_password"));
        values.put("size", "Small");
        assertEquals(values, fb.getValues());
        // A value the select does not offer throws IllegalArgumentException, and the select keeps
        // its earlier value, Small.
        try {
            fb.setValues(Collections.singletonMap("size", "Huge"), false);
            fail("a value the select does not offer was taken");
        } catch (IllegalArgumentException e) {
            assertEquals("Small", fb.getValues().get("size"));
        }
    }
}
