package garreto.client;

import com.google.gwt.junit.client.GWTTestCase;

/**
 * Base of the library's tests: all run on one module, the library plus the server stand-in's servlets.
 */
public abstract class GarretoTestCase
    extends GWTTestCase
{
    @Override
    public String getModuleName()
    {
        return "garreto.GarretoTest";
    }
}
