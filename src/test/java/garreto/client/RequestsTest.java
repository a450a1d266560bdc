/*
 * Runs Commander requests through one request manager and checks what the callbacks receive. Each
 * test builds requests from the manager's factory and attaches callbacks that assert on the
 * response. Callbacks append markers to a shared log, so the order they ran in can be checked. The
 * requests are then sent with doRequest, and a trailing lambda checks the log and calls
 * finishTest. delayTestFinish comes before each send, so the asynchronous callbacks still run
 * inside the test.
 */
package garreto.client;

import static java.util.Arrays.asList;

import com.electriccloud.commander.client.CommanderRequestFactory;
import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.client.domain.Procedure;
import com.electriccloud.commander.client.domain.Property;
import com.electriccloud.commander.client.domain.PropertySheet;
import com.electriccloud.commander.client.requests.FindObjectsRequest;
import com.electriccloud.commander.client.requests.GetProcedureRequest;
import com.electriccloud.commander.client.requests.GetPropertiesRequest;
import com.electriccloud.commander.client.requests.GetPropertyRequest;
import com.electriccloud.commander.client.requests.SetPropertyRequest;
import com.electriccloud.commander.client.responses.*;
import com.electriccloud.commander.gwt.client.protocol.CommanderRequestManagerImpl;

import garreto.client.ui.impl.ProcedurePickerImpl;

import java.util.*;

/** The request layer as the library uses it (issue 3): batches, filters, errors and property sheets. */
public class RequestsTest extends GarretoTestCase {
    private CommanderRequestManager rm;
    private CommanderRequestFactory factory;
    /**
     * Holds the markers the callbacks append. Comparing the whole string checks which callbacks
     * ran and in what order.
     */
    private final StringBuilder log = new StringBuilder();
    /**
     * Used by callbacks that expect success: any server error fails the test with the error's
     * text.
     */
    private final CommanderErrorHandler errors = error -> fail(error.toString());

    /**
     * Every request below comes from this manager's factory and is sent through it.
     */
    @Override protected void gwtSetUp() {
        rm = new CommanderRequestManagerImpl();
        factory = rm.getRequestFactory();
    }

    /**
     * One batch: the procedure picker's AND/OR visibility filter finds the visible procedures of one project,
     * an unknown project reaches the error handler, then the ChainedCallback runs once, last.
     */
    public void testBatchWithFilterAndError() {
        final List<String> names = new ArrayList<String>();
        // The picker builds the filtered find request for project "Default". This test checks only
        // its results.
        FindObjectsRequest find = new ProcedurePickerImpl(rm).getFindObjectsRequest("Default");
        find.setCallback(new FindObjectsResponseCallback() {
            public void handleResponse(FindObjectsResponse response) {
                // For each hit, the objectId must start with "procedure-", and the "procedure"
                // child supplies the project and name. Names are collected in response order, so
                // the later comparison with build, cleanup, runTests also checks that order.
                for (CommanderObject hit : response.getObjects()) {
                    CommanderObject procedure = hit.getChild("procedure");
                    assertEquals("Default", procedure.get("projectName"));
                    assertTrue(hit.get("objectId").startsWith("procedure-"));
                    names.add(procedure.get("procedureName"));
                }
                // Appended once per response, after all hits are checked.
                log.append("found ");
            }

            public void handleError(CommanderError error) {
                fail(error.toString());
            }
        });
        // Asks for a procedure in a project that does not exist. The handler given to
        // DefaultProcedureCallback checks the code and message, and handleResponse fails if a
        // procedure comes back.
        GetProcedureRequest missing = factory.createGetProcedureRequest();
        missing.setProjectName("Nowhere");
        missing.setProcedureName("build");
        missing.setCallback(new DefaultProcedureCallback(error -> {
            assertEquals("NoSuchProject", error.getCode());
            assertEquals("Project 'Nowhere' does not exist", error.getMessage());
            log.append("error ");
        }) {
            @Override public void handleResponse(Procedure response) {
                fail("found " + response);
            }
        });

        // Without this the test would return before any callback ran. It now waits up to 10
        // seconds for finishTest.
        delayTestFinish(10000);
        // Runs after both requests' callbacks. Trace: the find appends "found ", the failed lookup
        // appends "error ", then this appends "complete", giving "found error complete".
        rm.doRequest(() -> {
            log.append("complete");
            assertEquals("found error complete", log.toString());
            assertEquals(asList("build", "cleanup", "runTests"), names);
            finishTest();
        }, find, missing);
    }

    /** A procedure's nested custom-editor sheets (recurse, as the parameter panel asks) and an expanded sheet. */
    public void testNestedSheets() {
        // The project and procedure names go in as request parameters, so the relative sheet path
        // below is resolved under that procedure.
        Map<String, String> context = new HashMap<String, String>();
        context.put("projectName", "Default");
        context.put("procedureName", "build");
        GetPropertiesRequest editors = factory.createGetPropertiesRequest();
        editors.addParameters(context);
        editors.setPath("ec_customEditorData/parameters");
        // recurse brings in nested sheets such as flavor/options. expand false leaves the "$[...]"
        // reference unexpanded, as checked at the options assertion.
        editors.setRecurse(true);
        editors.setExpand(false);
        editors.setCallback(new DefaultPropertySheetCallback(errors) {
            @Override public void handleResponse(PropertySheet sheet) {
                assertEquals(asList("clean", "flavor"), new ArrayList<String>(sheet.getProperties().keySet()));
                assertEquals("true", sheet.getProperties().get("clean").getValue("checkedValue"));
                PropertySheet options = sheet.getProperties().get("flavor").getPropertySheet("options");
                assertEquals("$[/projects/Default/flavorOptions]", options.getValue("propertyPath"));
                log.append("sheets ");
            }
        });
        // expand is true here, so the property comes back as a sheet whose values can be read.
        GetPropertyRequest flavors = factory.createGetPropertyRequest();
        flavors.setPropertyName("/projects/Default/flavorOptions");
        flavors.setExpand(true);
        flavors.setCallback(new DefaultPropertyCallback(errors) {
            @Override public void handleResponse(Property property) {
                assertTrue(property.isSheetProperty());
                assertEquals("2", property.getValue("optionCount"));
                assertEquals("Release build", property.getPropertySheet("option2").getValue("text"));
                log.append("property ");
            }
        });

        delayTestFinish(10000);
        // The expected string ends in a space because this lambda appends no marker of its own.
        rm.doRequest(() -> {
            assertEquals("sheets property ", log.toString());
            finishTest();
        }, editors, flavors);
    }

    /** setProperty as the property sheet editor writes it ("sheet[name]"), then getProperty sees the value. */
    public void testSetThenGetProperty() {
        // The timestamp makes the value differ on every run, so a value stored by an earlier run
        // cannot pass the read-back.
        final String value = "note " + System.currentTimeMillis();
        SetPropertyRequest set = factory.createSetPropertyRequest();
        // The bracket form "t2Notes[latest]" names property "latest" inside sheet t2Notes. The
        // response's name is therefore "latest", and the read uses the slash path.
        set.setPropertyName("/projects/Tools/t2Notes[latest]").setValue(value);
        set.setCallback(new DefaultPropertyCallback(errors) {
            @Override public void handleResponse(Property property) {
                assertEquals("latest", property.getName());
                // The read is created inside the write's callback, so it is sent only after the
                // write has answered. finishTest sits in the read's callback.
                GetPropertyRequest get = factory.createGetPropertyRequest();
                get.setPropertyName("/projects/Tools/t2Notes/latest");
                get.setCallback(new DefaultPropertyCallback(errors) {
                    @Override public void handleResponse(Property read) {
                        assertEquals(value, read.getValue());
                        finishTest();
                    }
                });
                rm.doRequest(get);
            }
        });
        delayTestFinish(10000);
        rm.doRequest(set);
    }
}
