/*
 * Read access to the plugin and component identity, plus a writable help link.
 */
package garreto.client;

public interface ComponentController
{
    String getComponentName();
    String getHelpLink();
    String getPluginKey();
    String getPluginName();
    String getPluginProjectPath();
    String getPluginVersion();

    void setHelpLink(String helpLink);
}
