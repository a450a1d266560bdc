package garreto.client.ui;

import static garreto.client.Dom.*;

import com.google.gwt.dom.client.*;
import com.google.gwt.user.client.ui.*;

import garreto.client.GarretoTestCase;
import garreto.client.ui.impl.InternalUIFactoryImpl;

/** The credential parameter field (job J15): its variant follows the page's action. */
public class CredentialParameterTest extends GarretoTestCase {
    private InternalUIFactory f;

    @Override protected void gwtSetUp() {
        f = new InternalUIFactoryImpl();
    }

    @Override protected void gwtTearDown() {
        super.gwtTearDown();
        // Also clears the counter the field sets, so attachedCount() starts at 0 in the next test.
        removeJQuery();
    }

    /** The field for a page at <moduleBase>page?query, added to the page. */
    private CredentialParameter field(String query) {
        // The page address must be in place first: the field picks its variant from the page's
        // action.
        page(query);
        CredentialParameter field = (CredentialParameter) f.createCredentialParameter();
        // Attached to the document so byId finds the field's inputs.
        add(field.getWidget());
        return field;
    }

    /** A stand-in for the page's jQuery: $(selector).html(content) keeps the content by selector. */
    private static native void defineJQuery() /*-{
        $wnd.__t3html = {};
        $wnd.$ = function (selector) {
            return { html: function (content) { $wnd.__t3html[selector] = content; } };
        };
    }-*/;

    /**
     * A selector never written gives null, not undefined.
     */
    private static native String html(String selector) /*-{
        return $wnd.__t3html[selector] || null;
    }-*/;

    /**
     * 0 until the field has attached a credential.
     */
    private static native int attachedCount() /*-{
        return $wnd.attachedCredentialsSubSectionCount || 0;
    }-*/;

    private static native void removeJQuery() /*-{
        delete $wnd.$;
        delete $wnd.__t3html;
        delete $wnd.attachedCredentialsSubSectionCount;
    }-*/;

    /** J15 on a run page: user name and password inputs with the field's ids; no value. */
    public void testRunTimeCredential() {
        CredentialParameter field = field("action=runProcedure&projectName=Default&procedureName=build");
        // The inputs' ids are this id plus "_username" and "_password".
        field.setId("t3cred");
        Element password = byId("t3cred_password");
        assertEquals("password", password.getAttribute("type"));
        enter(byId("t3cred_username"), "deploy");
        enter(password, "secret");
        assertEquals("deploy", field.getUsername());
        assertEquals("secret", field.getPassword());
        // On a run page the credential goes as user name and password, not as a value.
        assertNull(field.getValue());
    }

    /** J15 on a schedule page: Browse, pick, OK attaches the credential and refreshes the page's subsection. */
    public void testScheduleCredential() {
        // Defined before the field, since attaching refreshes the subsection through $(...).html.
        defineJQuery();
        final CredentialParameter field = field("action=editSchedule&projectName=Default&scheduleName=nightly");
        click(all(field, "a").getItem(0));
        DialogBox dialog = (DialogBox) popup("gwt-DialogBox");
        assertEquals("Pick Credential", dialog.getText());
        NodeList<Element> inputs = all(dialog, "input");
        // The credential name goes into the dialog's last input.
        enter(inputs.getItem(inputs.getLength() - 1), "deployKey");
        // The first button is taken as OK.
        click(all(dialog, "button").getItem(0));
        delayTestFinish(10000);
        // Attaching is asynchronous; wait until the page's counter shows it.
        when(() -> attachedCount() > 0, () -> {
            assertEquals("deployKey", field.getValue());
            assertNull(popup("gwt-DialogBox"));
            assertTrue(html("#attachedCredentialsSubSection").contains("<td>deployKey</td>"));
            finishTest();
        });
    }

    /** J15 where credentials cannot be set: a message instead of an input. */
    public void testCredentialNotSupported() {
        CredentialParameter field = field("action=runWorkflow&projectName=Default");
        assertEquals("Credential parameters are not supported here.", text(field));
        // Only the message: no input is created.
        assertEquals(0, all(field, "input").getLength());
    }
}
