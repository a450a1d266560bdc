/*
 * Tests the pickers an InternalUIFactory creates and a few picker classes built directly, each fed
 * from the server's data through the request manager. Loads are asynchronous, so each test calls
 * delayTestFinish and polls with when until the suggest boxes or option lists fill, then finishes
 * inside the last callback. suggestions reads a box's options by asking its oracle for default
 * suggestions. Value change handlers record into events, and the shared error handler fails the
 * test on any server error.
 */
package garreto.client.ui;

import static garreto.client.Dom.*;
import static java.util.Arrays.asList;

import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.client.domain.ObjectType;
import com.electriccloud.commander.client.requests.FindObjectsFilter.EqualsFilter;
import com.electriccloud.commander.client.requests.FindObjectsRequest;
import com.electriccloud.commander.client.requests.GetEmailConfigsRequest;
import com.electriccloud.commander.client.responses.CommanderErrorHandler;
import com.electriccloud.commander.gwt.client.protocol.CommanderRequestManagerImpl;
import com.electriccloud.commander.gwt.client.ui.ValuedListBox;
import com.google.gwt.dom.client.*;
import com.google.gwt.user.client.ui.*;
import com.google.gwt.user.client.ui.SuggestOracle.Suggestion;

import garreto.client.*;
import garreto.client.ui.impl.InternalUIFactoryImpl;
import garreto.client.ui.impl.ProjectPickerImpl;
import garreto.client.ui.impl.SavedFilterPickerImpl;

import java.util.*;
import java.util.function.Supplier;

/** Pickers and loaders (jobs J7-J14) and the shortcut star (J29), fed by the server stand-in's test data. */
public class PickersTest extends GarretoTestCase {
    private InternalUIFactory f;
    private CommanderRequestManager rm;
    /**
     * Values received by value change handlers, in firing order.
     */
    private final List<String> events = new ArrayList<String>();
    /**
     * Any server error handed to a picker or loader fails the test.
     */
    private final CommanderErrorHandler errors = error -> fail(error.toString());

    @Override protected void gwtSetUp() {
        f = new InternalUIFactoryImpl();
        rm = new CommanderRequestManagerImpl();
    }

    /** What the suggest box offers on focus (its default suggestions). */
    static List<String> suggestions(SuggestBox box) {
        // Requests up to 100 default suggestions; the callback copies each replacement string. The
        // list holds only what was added before this returns, so when keeps polling it until it is
        // not empty.
        final List<String> out = new ArrayList<String>();
        box.getSuggestOracle().requestDefaultSuggestions(new SuggestOracle.Request(null, 100), (request, response) -> {
            for (Suggestion s : response.getSuggestions()) {
                out.add(s.getReplacementString());
            }
        });
        return out;
    }

    /** J7: visible projects and promoted plugins with a visible project; the three value forms, each notifying listeners. */
    public void testProjectPicker() {
        final ProjectPickerImpl picker = (ProjectPickerImpl) add(f.createProjectPicker("Default"));
        // Panel children 1 and 2 are the project and plugin suggest boxes; neither is visible at
        // first.
        final SuggestBox projects = (SuggestBox) picker.getPanel().getWidget(1);
        final SuggestBox plugins = (SuggestBox) picker.getPanel().getWidget(2);
        InternalMessages m = f.getInternalMessages();
        NodeList<Element> labels = all(picker, "label");
        // The three radio labels, in order, match the current, project and plugin messages.
        assertEquals(m.projectRadioCurrent() + m.projectRadioProject() + m.projectRadioPlugin(),
            labels.getItem(0).getInnerText() + labels.getItem(1).getInnerText() + labels.getItem(2).getInnerText());
        assertEquals("", picker.getValue());
        assertFalse(projects.isVisible() || plugins.isVisible());
        picker.addValueChangeHandler(event -> events.add(event.getValue()));

        delayTestFinish(10000);
        when(() -> !suggestions(projects).isEmpty() && !suggestions(plugins).isEmpty(), () -> {
            assertEquals(asList("Default", "Tools"), suggestions(projects));
            assertEquals(asList("EC-Git"), suggestions(plugins));

            // Setting a plugin path shows the plugin box and hides the project box.
            picker.setValue("/plugins/EC-Git/project", false);
            assertEquals("/plugins/EC-Git/project", picker.getValue());
            assertTrue(plugins.isVisible() && !projects.isVisible());
            // A plain project name goes into the project box and is also the picker's value.
            picker.setValue("Tools");
            assertEquals("Tools", projects.getValue());
            assertEquals("Tools", picker.getValue());
            picker.setValue("Default", true);
            picker.setValue("");
            enter(projects.getValueBox().getElement(), "Tools");
            // Five changes give five events, in order: the setValue with false still notifies, and
            // setting Default records an empty value, the same value the picker reported at start.
            assertEquals(asList("/plugins/EC-Git/project", "Tools", "", "", "Tools"), events);
            assertEquals("Tools", picker.getValue());
            finishTest();
        });
    }

    /** J8: a change of the project box clears the value (firing) and loads the visible procedures. */
    public void testProcedurePicker() {
        ProcedurePicker picker = f.createProcedurePicker();
        final SuggestBox box = (SuggestBox) picker.getWidget();
        TextBox project = new TextBox();
        picker.setProjectBox(project);
        picker.setValue("stale");
        picker.addValueChangeHandler(event -> events.add(event.getValue()));

        // Firing the project box's change clears "stale" to an empty value, which notifies once,
        // and starts loading Default's procedures.
        project.setValue("Default", true);
        assertEquals("", picker.getValue());
        assertEquals(asList(""), events);
        delayTestFinish(10000);
        when(() -> !suggestions(box).isEmpty(), () -> {
            assertEquals(asList("build", "cleanup", "runTests"), suggestions(box));
            finishTest();
        });
    }

    /** J9 and OptionListLoader (J14): a plug-in's own loader gets the visible credentials' names. */
    public void testCredentialPicker() {
        CredentialPicker picker = f.createCredentialPicker();
        // The plug-in loader receives the credential names, and the test finishes inside it, so
        // refreshOptions must reach this callback.
        picker.setOptionLoader(options -> {
            assertEquals(asList("deployKey"), options);
            finishTest();
        });
        delayTestFinish(10000);
        picker.refreshOptions("Default");
    }

    /** J10: the project box refreshes all three pickers; the workflow box refreshes the state pickers. */
    public void testWorkflowAndStateDefinitionPickers() {
        final WorkflowDefinitionPicker workflows = f.createWorkflowDefinitionPicker();
        final StateDefinitionPicker starting = f.createStateDefinitionPicker(true);
        final StateDefinitionPicker states = f.createStateDefinitionPicker(false);
        TextBox project = new TextBox();
        workflows.setProjectBox(project);
        for (StateDefinitionPicker picker : asList(starting, states)) {
            picker.setProjectBox(project);
            picker.setWorkflowDefinitionBox(workflows);
        }
        // The workflow is set before the project change, so the state pickers load release's
        // states.
        workflows.setValue("release");
        // One project change refreshes the workflow picker and both state pickers.
        project.setValue("Default", true);

        final SuggestBox workflowBox = (SuggestBox) workflows.getWidget();
        final SuggestBox startingBox = (SuggestBox) starting.getWidget();
        final SuggestBox statesBox = (SuggestBox) states.getWidget();
        delayTestFinish(10000);
        when(() -> !suggestions(workflowBox).isEmpty() && !suggestions(startingBox).isEmpty()
                && !suggestions(statesBox).isEmpty(), () -> {
            assertEquals(asList("release"), suggestions(workflowBox));
            // The picker created with true offers only start, while the other offers every state
            // of release.
            assertEquals(asList("start", "qa", "done"), suggestions(statesBox));
            assertEquals(asList("start"), suggestions(startingBox));

            // Firing a workflow change reloads the state pickers; the starting picker then offers
            // begin.
            workflows.setValue("experiment", true);
            when(() -> suggestions(startingBox).contains("begin"), () -> {
                assertEquals(asList("begin"), suggestions(startingBox));
                finishTest();
            });
        });
    }

    /** J11: refreshing clears the value and loads every resource pool. */
    public void testResourcePoolPicker() {
        final ResourcePoolPicker picker = f.createResourcePoolPicker();
        picker.setValue("stale");
        // Refreshing empties the value at once, before the pools arrive.
        picker.refreshOptions();
        assertEquals("", picker.getValue());
        delayTestFinish(10000);
        // This picker is itself the suggest box, so it is cast directly.
        when(() -> !suggestions((SuggestBox) picker).isEmpty(), () -> {
            assertEquals(asList("linux", "windows"), suggestions((SuggestBox) picker));
            finishTest();
        });
    }

    /** J12: configured pickers load the resources and refill the zones, keeping the selected zone. */
    public void testResourceAndZonePickers() {
        final SuggestBox box = new SuggestBox();
        ResourcePicker resources = new ResourcePicker(rm);
        // The value wrapper and the suggest wrapper both wrap the same box.
        resources.configure(new FormValueWrapper(box), new SuggestBoxWrapper(box), errors);
        resources.refreshOptions();

        final ValuedListBox list = f.createValuedListBox();
        // dmz is added and selected first, to check that the reload keeps it.
        list.addItem("dmz");
        list.setValue("dmz");
        final ZonePicker zones = f.createZonePicker();
        zones.configure(list, errors);
        zones.refreshOptions();

        delayTestFinish(10000);
        when(() -> !suggestions(box).isEmpty() && zones.getZoneSize() > 0, () -> {
            assertEquals(asList("local", "edge1"), suggestions(box));
            assertEquals(2, zones.getZoneSize());
            // After the reload the list holds default first and dmz, with dmz still selected; the
            // picker's widget is the list itself.
            assertEquals(2, all(list, "option").getLength());
            assertEquals("default", all(list, "option").getItem(0).getInnerText());
            assertEquals("dmz", list.getValue());
            assertSame(list.asWidget(), zones.getWidget());
            finishTest();
        });
    }

    /** J13: a project's saved searches become the filter options; a chosen filter notifies listeners (S9). */
    public void testSavedFilterPicker() {
        final SavedFilterPickerImpl picker = (SavedFilterPickerImpl) add(f.createSavedFilterPicker());
        picker.addValueChangeHandler(event -> events.add(event.getValue()));
        // Firing the project picker loads Default's saved searches into the option list.
        picker.getProjectPicker().setValue("Default", true);

        delayTestFinish(10000);
        when(() -> picker.getOptionList() != null, () -> {
            assertEquals(asList("failedJobs", "myJobs"), picker.getOptionList());
            assertEquals(asList("failedJobs", "myJobs"), suggestions(picker.getFilterPicker()));
            enter(picker.getFilterPicker().getValueBox().getElement(), "myJobs");
            // A chosen filter is reported as its full path under the project's ec_savedSearches.
            assertEquals(asList("/projects/Default/ec_savedSearches/myJobs"), events);

            // A plugin path sets the project picker to the plugin's project, and the value comes
            // back unchanged; this call adds no event.
            picker.setValue("/plugins/EC-Git/project/ec_savedSearches/gitJobs");
            assertEquals("/plugins/EC-Git/project", picker.getProjectPicker().getValue());
            assertEquals("/plugins/EC-Git/project/ec_savedSearches/gitJobs", picker.getValue());
            // With true, the change notifies; it also reloads the options for Tools.
            picker.setValue("/projects/Tools/ec_savedSearches/lintRuns", true);
            assertEquals(asList("/projects/Default/ec_savedSearches/myJobs", "/projects/Tools/ec_savedSearches/lintRuns"),
                events);
            when(() -> asList("lintRuns").equals(picker.getOptionList()), () -> {
                assertEquals(asList("lintRuns"), suggestions(picker.getFilterPicker()));
                finishTest();
            });
        });
    }

    /** J14: a batch loads named objects into suggest boxes; focus shows the list, a pick fires ValueChange. */
    public void testSuggestBoxPlumbing() {
        final SuggestBox parameters = add(new SuggestBox());
        final SuggestBox emails = new SuggestBox();
        // Finds the formal parameters of procedures named lint; the loader fills parameters with
        // each object's formalParameterName.
        FindObjectsRequest find = rm.getRequestFactory().createFindObjectsRequest(ObjectType.formalParameter);
        find.addFilter(new EqualsFilter("procedureName", "lint"));
        find.setCallback(new SuggestBoxLoaderCallback(errors, parameters, "formalParameterName", "formalParameter"));
        // The email picker builds its own load request; both requests go to the server in one
        // batch.
        GetEmailConfigsRequest mail = new EmailConfigPicker(emails).createLoadRequest(rm.getRequestFactory(), errors);
        parameters.addValueChangeHandler(event -> events.add(event.getValue()));

        delayTestFinish(10000);
        // The callback runs after both responses, so both boxes are already filled.
        rm.doRequest(() -> {
            assertEquals(asList("target", "strict"), suggestions(parameters));
            assertEquals(asList("default", "alerts"), suggestions(emails));
            // The first email config becomes the box's value.
            assertEquals("default", emails.getValue());

            // A focus event on the text box opens the suggestion popup.
            parameters.getValueBox().getElement().dispatchEvent(Document.get().createFocusEvent());
            List<Element> items = new ArrayList<Element>();
            PopupPanel list = popup("gwt-SuggestBoxPopup");
            assertNotNull("gwt-SuggestBoxPopup", list);
            NodeList<Element> cells = all(list, "td");
            for (int i = 0; i < cells.getLength(); i++) {
                // Only cells with the item class are suggestions; the popup's other cells are
                // skipped.
                if (cells.getItem(i).hasClassName("item")) {
                    items.add(cells.getItem(i));
                }
            }
            assertEquals(2, items.size());
            assertEquals("strict", items.get(1).getInnerText());
            // Clicking the second item picks strict and fires ValueChange, which when waits for.
            click(items.get(1));
            when(() -> !events.isEmpty(), () -> {
                assertEquals(asList("strict"), events);
                assertEquals("strict", parameters.getValue());
                finishTest();
            });
        }, find, mail);
    }

    /** J29: the star lists the saved shortcuts, adds the page on a click and removes it on the next. */
    public void testShortcutStar() {
        // The timestamp makes the page's URL unique, so it is not already among the saved
        // shortcuts.
        final String url = "/commander/link/jobsPage?s=Jobs&t2=" + System.currentTimeMillis();
        ShortcutStar star = add(new ShortcutStar(url, "My jobs"));
        final Element icon = all(star, "img").getItem(0);
        // Moving the mouse over the star opens its action menu popup.
        mouseOver(icon);
        PopupPanel actions = popup(InternalResources.INSTANCE.css().actionListMenu());
        assertNotNull(InternalResources.INSTANCE.css().actionListMenu(), actions);
        final Element menu = actions.getElement();
        // Joins each menu link as text=href; so one string check can look for a link and its
        // target.
        final Supplier<String> anchors = () -> {
            StringBuilder s = new StringBuilder();
            NodeList<Element> list = menu.getElementsByTagName("a");
            for (int i = 0; i < list.getLength(); i++) {
                s.append(list.getItem(i).getInnerText()).append('=').append(list.getItem(i).getAttribute("href")).append(';');
            }
            return s.toString();
        };

        delayTestFinish(10000);
        when(() -> anchors.get().contains("Failed jobs"), () -> {
            assertTrue(anchors.get().startsWith("Add current page="));
            assertTrue(anchors.get().contains("Failed jobs=/commander/link/jobsPage?s=Jobs&filter=failed;"));
            assertFalse(anchors.get().contains("My jobs"));
            // The star starts off, offering "Add current page", and the saved Failed jobs shortcut
            // is listed.
            assertTrue(icon.getAttribute("src").endsWith("icn_favoriteoff_down.gif"));

            // A click adds the page: the icon turns on and the menu offers removal and lists My
            // jobs with this URL.
            click(icon);
            when(() -> icon.getAttribute("src").endsWith("icn_favoriteon_down.gif"), () -> {
                assertTrue(anchors.get().startsWith("Remove current page="));
                assertTrue(anchors.get().contains("My jobs=" + url + ";"));

                // A second click removes the page again, while the other saved shortcuts stay.
                click(icon);
                when(() -> icon.getAttribute("src").endsWith("icn_favoriteoff_down.gif"), () -> {
                    assertFalse(anchors.get().contains("My jobs"));
                    assertTrue(anchors.get().contains("Failed jobs"));
                    finishTest();
                });
            });
        });
    }
}
