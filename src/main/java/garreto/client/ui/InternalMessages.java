package garreto.client.ui;

import com.google.gwt.i18n.client.LocalizableResource;
import com.google.gwt.i18n.client.Messages;
import com.google.gwt.safehtml.shared.SafeHtml;

/**
 * Localized messages for internal UI widgets.
 */
@LocalizableResource.Generate(
    format = "com.google.gwt.i18n.rebind.format.PropertiesFormat",
    locales = "default")
public interface InternalMessages extends Messages {


    //-------------------------------------------------------------------

    SafeHtml badHtmlError(String messageText);

    //-------------------------------------------------------------------

    String accessControl();

    /**
     * Each method name is the key of its text in the message properties, so renaming a method
     * needs a matching key.
     */
    String actionLabel();

    String add();

    /* begin ssh form messages */
    String agentGroupEmpty();

    /**
     * Belongs to the ssh form group marked above, like the other *Empty messages beside it.
     */
    String agentPasswordEmpty();

    String agentUserEmpty();
    /* end ssh form messages */

    String artifactVersion();

    String camErrorMsg();

    String camPublishMsg();

    String camPublishNewerInstallerMsg();

    String cancel();

    String change();

    String confirmStop();


    String delete();

    String details();

    String edit();

    String emptyTable();

    String finish();

    String hideFullText();

    /* begin ssh form messages */
    String hostListEmpty();
    /* end ssh form messages */

    String next();

    String noDetails();

    String none();

    String ok();

    // A label for a table column
    String parameters();

    // A label for a table column
    String parametersLabel();

    String platformText();

    String previous();

    // A label for a table column
    String procedure();

    // A label for a table column
    String procedureLabel();

    String project();

    // A label for a table column
    String projectLabel();

    // Text for radio button label
    String projectRadioCurrent();

    // Text for radio button label
    String projectRadioPlugin();

    // Text for radio button label
    String projectRadioProject();

    String remove();

    String showFullText();

    /* begin ssh form messages */
    String sshPasswordEmpty();

    String sshPrivateKeyPathEmpty();

    String sshPublicKeyPathEmpty();

    String sshUserEmpty();
    /* end ssh form messages */

    String startRefresh();

    // A label for a table column
    String stateDefinition();

    // A label for a table column
    String stateDefinitionLabel();

    String stopRefresh();

    String stopWorkflow();

    /**
     * The argument fills the first placeholder of the message text.
     */
    String stopWorkflowName(String workflowDefinitionName);

    // A label for a table column
    String subprocedureLabel();

    // A label for a table column
    String subworkflowLabel();

    /**
     * Each summary text takes one name as its placeholder argument.
     */
    String summaryRun(String manageProcedureName);

    String summarySubTitle(String componentName);

    String summaryTitle(String pluginName);

    /**
     * Subtitle for the target state after installation.
     */
    String targetInstallSubTitle();

    String targetStateLabel();

    /**
     * Subtitle for the target state after upgrade.
     */
    String targetUpgradeSubTitle();

    /**
     * The found and not-found titles take different versions: the latest one here, the installed
     * one below.
     */
    String versionFoundTitle(String latestVersion);

    String versionNotFoundTitle(String installedVersion);

    // View Log link text
    String viewLog();

    /**
     * Title for the Installation Wizard's Choose Version panel.
     */
    String welcomeInstallTitle();

    /**
     * Title for the Upgrade Wizard's Choose Version panel.
     *
     */
    String welcomeUpgradeTitle();

    // A label for a table column
    String workflow();

    // A label for a table column
    String workflowDefinition();

    // A label for a table column
    String workflowDefinitionLabel();

    // A label for a table column
    String workflowLabel();

    /**
     * Text for the option counter, '1 of 2' for example.
     */
    String xOfY(int index, int limit);

}
