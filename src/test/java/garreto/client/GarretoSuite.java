package garreto.client;

import com.google.gwt.junit.tools.GWTTestSuite;

import junit.framework.Test;

/**
 * Every test class of the library, run on one GWT compile of the test module.
 */
public class GarretoSuite
    extends GWTTestSuite
{
    public static Test suite()
    {
        GWTTestSuite suite = new GWTTestSuite("garreto client library");
        suite.addTestSuite(garreto.client.ui.WidgetsTest.class);
        suite.addTestSuite(garreto.client.view.PresentersTest.class);
        suite.addTestSuite(garreto.client.HelpersTest.class);
        return suite;
    }
}
