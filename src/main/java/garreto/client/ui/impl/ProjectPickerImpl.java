/*
 * Composite picker that offers three modes through a radio group: the current project (offered
 * only when one is given), an ordinary project typed into a suggest box, or a plugin typed into a
 * second suggest box. Its value is a project name, an empty string in current mode, or
 * "/plugins/<name>/project" for a plugin, and changes fire ValueChangeEvents from the picker.
 * Construction sends three find-objects requests together. Plain projects feed the project box at
 * once, while plugins and plugin projects wait for the chained callback and reach the plugin
 * loader together. setValue does the reverse, parsing a value into radio choice and box text.
 */
package garreto.client.ui.impl;

import com.electriccloud.commander.client.ChainedCallback;
import com.electriccloud.commander.client.CommanderRequestFactory;
import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.client.domain.ObjectType;
import com.electriccloud.commander.client.requests.CommanderRequest;
import com.electriccloud.commander.client.requests.FindObjectsFilter;
import com.electriccloud.commander.client.requests.FindObjectsRequest;
import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.client.responses.CommanderErrorHandler;
import com.electriccloud.commander.client.responses.FindObjectsResponse;
import com.electriccloud.commander.client.responses.FindObjectsResponseCallback;
import com.electriccloud.commander.client.util.StringUtil;
import com.electriccloud.commander.gwt.client.ui.RadioButtonGroup;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.SuggestBox;
import com.google.gwt.user.client.ui.Widget;

import garreto.client.FindObjectsOptionsListLoader;
import garreto.client.FormValue;
import garreto.client.FormValueWrapper;
import garreto.client.PluginsListLoader;
import garreto.client.ui.InternalMessages;
import garreto.client.ui.InternalStyles;
import garreto.client.ui.InternalUIFactory;
import garreto.client.ui.ProjectPicker;
import garreto.client.ui.SuggestBoxWrapper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NonNls;

/**
 * An implementation of a widget that looks
 * and behaves like a project picker.
 *
 * SuggestBoxes are being used for data entry,
 * with a limit on the number of suggestions shown.
 */
public class ProjectPickerImpl extends Composite implements CommanderErrorHandler, ProjectPicker {

    /**
     * Shared counter giving each picker's radio group a distinct name, e.g. "projectPickerGroup0"
     * then "projectPickerGroup1"; it only ever increases.
     */
    private static int pickerId = 0;
    private static final InternalMessages I18N = GWT.create(InternalMessages.class);


    /**
     * Radio values compared by the radio handler and by setValue to pick a mode.
     */
    @NonNls
    private static final String RADIO_CURRENT = "current";

    @NonNls
    private static final String RADIO_PROJECT = "project";

    @NonNls
    private static final String RADIO_PLUGIN = "plugin";


    private String m_id;
    private String m_name;

    private CommanderRequestFactory m_requestFactory;
    private CommanderRequestManager m_requestManager;

    /**
     * Value reported to callers: a project name, "" for the current project, or a plugin project
     * path.
     */
    String m_value;
    String m_currentProject;


    FormValue<String> m_projectBox;
    private FindObjectsOptionsListLoader m_projectBoxLoader;

    FormValue<String> m_pluginBox;
    private PluginsListLoader m_pluginBoxLoader;
    /**
     * Filled by their own request callbacks and read only in the chained onComplete, where both go
     * to the plugin loader at once.
     */
    private FindObjectsResponse m_pluginsResponse;
    private FindObjectsResponse m_pluginProjectsResponse;

    RadioButtonGroup m_buttonGroup;
    private HorizontalPanel m_panel;

    /**
     * Convenience constructor for a picker without a current project.
     */
    public ProjectPickerImpl(InternalUIFactory uiFactory, CommanderRequestManager requestManager) {
        this(uiFactory, requestManager, null);
    }

    
    public ProjectPickerImpl(InternalUIFactory uiFactory, CommanderRequestManager requestManager, String currentProject) {

        m_requestManager = requestManager;
        m_requestFactory = m_requestManager.getRequestFactory();

        m_currentProject = currentProject;
        if (!StringUtil.isEmpty(currentProject)) {
            // Provisional value; the setValue call at the end of the constructor sets it again
            // from the same argument.
            m_value = currentProject;
        }

        // show at most 19 suggestions
        SuggestBox projectBox = new SuggestBox();
        projectBox.setLimit(19);

        m_projectBox = new FormValueWrapper(projectBox);
        // Typing in the project box copies the raw text into m_value and re-fires it from the
        // picker itself, so picker listeners never subscribe to the box.
        m_projectBox.addValueChangeHandler(new ValueChangeHandler<String>() {
            public void onValueChange(ValueChangeEvent<String> stringValueChangeEvent) {
                m_value = stringValueChangeEvent.getValue();
                ValueChangeEvent.fire(ProjectPickerImpl.this,  m_value);
            }
        });

        m_projectBoxLoader =
            new FindObjectsOptionsListLoader(this, new SuggestBoxWrapper(projectBox), "projectName", "project");

        HorizontalPanel projectBoxPanel = new HorizontalPanel();

        InternalStyles styles = uiFactory.getInternalResources().css();
        projectBoxPanel.addStyleName(styles.projectPickerSuggestBox());


        SuggestBox pluginBox = new SuggestBox();
        pluginBox.setLimit(19);

        m_pluginBox = new FormValueWrapper(pluginBox);
        m_pluginBox.addValueChangeHandler(new ValueChangeHandler<String>() {
            public void onValueChange(ValueChangeEvent<String> stringValueChangeEvent) {
                // Choosing a plugin forces the radio to plugin without firing its events, and
                // wraps the name, e.g. "MyPlugin" becomes "/plugins/MyPlugin/project".
                m_buttonGroup.setValue(RADIO_PLUGIN, false);
                m_value = "/plugins/" + stringValueChangeEvent.getValue() + "/project";
                ValueChangeEvent.fire(ProjectPickerImpl.this,  m_value);
            }
        });
        // Hidden at first; the radio handler shows it only in plugin mode.
        m_pluginBox.getWidget().setVisible(false);

        m_pluginBoxLoader = new PluginsListLoader(this, new SuggestBoxWrapper(pluginBox));

        HorizontalPanel pluginBoxPanel = new HorizontalPanel();
        pluginBoxPanel.add(m_pluginBox.getWidget());
        pluginBoxPanel.addStyleName(styles.projectPickerSuggestBox());


        m_panel = new HorizontalPanel();
        initWidget(m_panel);

        HorizontalPanel radioPanel = new HorizontalPanel();
        radioPanel.addStyleName(styles.nowrap());

        // Current mode is the default only when a current project exists; otherwise the picker
        // starts in project mode.
        String defaultRadio = StringUtil.isEmpty(currentProject)? RADIO_PROJECT : RADIO_CURRENT;
        m_buttonGroup = uiFactory.createRadioButtonGroup("projectPickerGroup" + pickerId++, defaultRadio, radioPanel);

        // The "current" radio is added only with a non-empty current project, so in that case the
        // group has three choices, otherwise two.
        if (!StringUtil.isEmpty(currentProject)) {
            m_buttonGroup.addRadio(I18N.projectRadioCurrent(), RADIO_CURRENT);
        }

        m_buttonGroup.addRadio(I18N.projectRadioProject(), RADIO_PROJECT);
        m_buttonGroup.addRadio(I18N.projectRadioPlugin(), RADIO_PLUGIN);

        m_buttonGroup.addValueChangeHandler(new ValueChangeHandler<String>() {

            public void onValueChange(ValueChangeEvent<String> stringValueChangeEvent) {
                String value = stringValueChangeEvent.getValue();

                // Current mode is encoded as an empty value, and both boxes are hidden.
                if (RADIO_CURRENT.equals(value)) {
                    m_value = "";
                    m_projectBox.getWidget().setVisible(false);
                    m_pluginBox.getWidget().setVisible(false);
                    ValueChangeEvent.fire(ProjectPickerImpl.this,  m_value);
                } else if (RADIO_PROJECT.equals(value)) {
                    m_value = m_projectBox.getValue();
                    m_projectBox.getWidget().setVisible(true);
                    m_pluginBox.getWidget().setVisible(false);
                    // In project and plugin modes the event is fired on the box rather than on the
                    // picker, leaving it to the box's own listeners to update m_value and notify
                    // picker listeners; e.g. switching to plugin with "X" typed yields
                    // "/plugins/X/project".
                    ValueChangeEvent.fire(m_projectBox,  m_value);
                } else {
                    m_value = m_pluginBox.getValue();
                    m_projectBox.getWidget().setVisible(false);
                    m_pluginBox.getWidget().setVisible(true);
                    ValueChangeEvent.fire(m_pluginBox,  m_value);
                }
            }
        });

        m_panel.add(m_buttonGroup.getWidget());
        m_panel.add(m_projectBox.getWidget());
        m_panel.add(m_pluginBox.getWidget());

        m_panel.addStyleName(styles.projectPicker());

        // Requests go out before setValue, but their replies arrive asynchronously, so the initial
        // value is set while the option lists are still empty.
        makeRequests();

        // Applies the starting mode: a non-empty current project selects current mode, and null
        // selects project mode with an empty project box.
        setValue(currentProject);
    }



    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<String> handler) {
        return addHandler(handler, ValueChangeEvent.getType());
    }


    /**
     * Errors are handled by the per-request callbacks in makeRequests, which pass them to the
     * loaders; this method does nothing with them.
     */
    public void handleError(CommanderError error) {

    }


    /**
     * The three requests are sent in one doRequest call. The project list is loaded as soon as its
     * reply comes back, while the two plugin replies are only stored. onComplete then passes both
     * stored replies to the plugin loader in one call.
     */
    public void makeRequests() {
        FindObjectsRequest projectsRequest = createProjectsRequest();
        projectsRequest.setCallback(new FindObjectsResponseCallback() {
            public void handleResponse(FindObjectsResponse response) {
                m_projectBoxLoader.handleResponse(response);
            }

            public void handleError(CommanderError error) {
                m_projectBoxLoader.handleError(error);
            }
        });

        FindObjectsRequest pluginsRequest = createPluginsRequest();
        pluginsRequest.setCallback(new FindObjectsResponseCallback() {
            public void handleResponse(FindObjectsResponse response) {
                m_pluginsResponse = response;
            }

            public void handleError(CommanderError error) {
                m_pluginBoxLoader.handleError(error);
            }
        });

        FindObjectsRequest pluginProjectsRequest = createPluginProjectsRequest();
        pluginProjectsRequest.setCallback(new FindObjectsResponseCallback() {
            public void handleResponse(FindObjectsResponse response) {
                m_pluginProjectsResponse = response;
            }

            public void handleError(CommanderError error) {
                m_projectBoxLoader.handleError(error);
            }
        });

        List<CommanderRequest<?>> requests = new ArrayList<CommanderRequest<?>>();
        requests.add(projectsRequest);
        requests.add(pluginsRequest);
        requests.add(pluginProjectsRequest);

        m_requestManager.doRequest(new ChainedCallback() {
            public void onComplete() {
                m_pluginBoxLoader.handleResponse(m_pluginsResponse, m_pluginProjectsResponse);
            }
        }, requests);
    }

    private FindObjectsRequest createPluginProjectsRequest() {

        // Plugin projects: those with a pluginName and ec_visibility of all or pickListOnly.
        FindObjectsRequest request = m_requestFactory.createFindObjectsRequest(ObjectType.project);

        // plugin projects visible everywhere or in pick lists only
        request.addFilter(new FindObjectsFilter.IsNotNullFilter("pluginName"))
                .addFilter(new FindObjectsFilter.OrFilter(new FindObjectsFilter[]{
                        new FindObjectsFilter.EqualsFilter("ec_visibility", "all"),
                        new FindObjectsFilter.EqualsFilter("ec_visibility", "pickListOnly")}));

        return request;
    }


    private FindObjectsRequest createPluginsRequest() {

        FindObjectsRequest request = m_requestFactory.createFindObjectsRequest(ObjectType.plugin);

        // Only plugins whose promoted property equals "1" are listed.
        request.addFilter(new FindObjectsFilter.EqualsFilter("promoted", "1"));

        return request;
    }


    private FindObjectsRequest createProjectsRequest(){

        // Ordinary projects: not hidden and without a pluginName, which keeps plugin projects out
        // of the project box.
        FindObjectsRequest request = m_requestFactory.createFindObjectsRequest(ObjectType.project);

        request.addFilter(new FindObjectsFilter.NotEqualFilter("ec_visibility", "hidden"))
            .addFilter(new FindObjectsFilter.IsNullFilter("pluginName"));

        return request;
    }


    /**
     * The id and name are only stored and returned; nothing here applies them to the widgets.
     */
    public String getId() {
        return m_id;
    }

    public String getName() {
        return m_name;
    }

    public HorizontalPanel getPanel() {
        return m_panel;
    }



    /**
     * Returns the last value set by a box, the radio handler or setValue, which can be null if the
     * picker was built with no current project.
     */
    public String getValue() {
        return m_value;
    }

    public Widget getWidget() {
        return this;
    }

    public void setId(String id) {
        m_id = id;
    }

    public void setName(String name) {
        m_name = name;
    }

    public void setValue(String value) {
        setValue(value, false);
    }
    
    public void setValue(String value, boolean fireEvents) {

        String radioValue;
        String projectBoxValue;
        String pluginBoxValue;

        // A match with the current project wins over the plugin pattern, so the current project's
        // name always selects current mode.
        if (!StringUtil.isEmpty(m_currentProject) && m_currentProject.equals(value)) {
            radioValue = RADIO_CURRENT;
            projectBoxValue = "";
            pluginBoxValue = "";
        } else if (!StringUtil.isEmpty(value) && value.matches("/plugins/.*/project")) {
            radioValue = RADIO_PLUGIN;
            projectBoxValue = "";

            // strip the leading "/plugins/" and trailing "/project"
            value = value.substring(9, value.length() - 8);
            pluginBoxValue = value;
        } else {
            radioValue = RADIO_PROJECT;
            projectBoxValue = StringUtil.nullToEmpty(value);
            pluginBoxValue = "";
        }

        // A box is overwritten only when it gets non-empty text or its mode is chosen; for
        // example, a plugin value leaves the project box text unchanged.
        if(!StringUtil.isEmpty(projectBoxValue) || radioValue.equals(RADIO_PROJECT)) {
            // Passing false keeps the box's listener from firing a picker event for each box
            // update.
            m_projectBox.setValue(projectBoxValue, false);
        }

        if(!StringUtil.isEmpty(pluginBoxValue) || radioValue.equals(RADIO_PLUGIN)) {
            m_pluginBox.setValue(pluginBoxValue, false);
        }

        m_value = value;
        // The group is set without events and then fired by hand, so its handler can set box
        // visibility and m_value for the chosen mode.
        m_buttonGroup.setValue(radioValue, false);
        ValueChangeEvent.fire(m_buttonGroup, radioValue);
    }
}
