/*
 * Gathers the library's test classes into one GWTTestSuite, so they run in the order added on a
 * single compile of the module they share rather than one compile per class.
 */
package garreto.client;

import com.google.gwt.junit.tools.GWTTestSuite;

import junit.framework.Test;

/**
 * Every test class of the library, run on one GWT compile of the test module.
 */
public class GarretoSuite
    extends GWTTestSuite
{
    /**
     * JUnit 3 runners find the suite through this static suite() method.
     */
    public static Test suite()
    {
        // The name only labels the suite in reports.
        GWTTestSuite suite = new GWTTestSuite("garreto client library");
        suite.addTestSuite(garreto.client.ui.WidgetsTest.class);
        suite.addTestSuite(garreto.client.view.PresentersTest.class);
        suite.addTestSuite(garreto.client.HelpersTest.class);
        suite.addTestSuite(garreto.client.ui.FormsTest.class);
        suite.addTestSuite(garreto.client.StartTest.class);
        suite.addTestSuite(garreto.client.ComponentsTest.class);
        suite.addTestSuite(garreto.client.ui.PickersTest.class);
        suite.addTestSuite(garreto.client.RequestsTest.class);
        suite.addTestSuite(garreto.client.ui.ParameterPanelsTest.class);
        suite.addTestSuite(garreto.client.ui.CredentialParameterTest.class);
        return suite;
    }
}
