/*
 * Builds a form for running a procedure: a project picker, a procedure picker tied to it, and a
 * parameter panel, laid out in a three-row table. Each value change of the procedure picker goes
 * to showProcedure. That method points the parameter panel at the current project and procedure
 * and, once the ginjector exists, fires heading and title events on the shared event bus. On init,
 * the page's projectName and procedureName context values preselect the pickers before the first
 * showProcedure call.
 */
package garreto.example.client;

import com.electriccloud.commander.client.domain.ActualParameter;
import com.electriccloud.commander.client.domain.FormalParameter;
import com.electriccloud.commander.gwt.client.BrowserContext;
import com.electriccloud.commander.gwt.client.ui.ParameterPanel;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Widget;

import garreto.client.GarretoEntryPoint;
import garreto.client.InternalComponentBase;
import garreto.client.events.ChangeTitleEvent;
import garreto.client.events.PageHeadingEvent;
import garreto.client.ui.InternalUIFactory;
import garreto.client.ui.ParameterPanelWidget;
import garreto.client.ui.ProcedurePicker;
import garreto.client.ui.ProjectPicker;
import garreto.client.ui.impl.ParameterPanelWidgetImpl;

import java.util.Collection;
import java.util.Map;

/**
 * A project picker, a procedure picker for the chosen project and the parameters of the chosen procedure.
 * The page's URL parameters projectName and procedureName preselect both.
 */
public class ExampleComponent
        extends InternalComponentBase
{
    private ProjectPicker m_projectPicker;
    private ProcedurePicker m_procedurePicker;
    private ParameterPanelWidget m_parameters;

    @Override
    public Widget doInit()
    {
        InternalUIFactory uiFactory = getUIFactory();

        m_projectPicker = uiFactory.createProjectPicker();
        m_procedurePicker = uiFactory.createProcedurePicker();
        // The link is made before the context values below set either picker.
        m_procedurePicker.setProjectBox(m_projectPicker);
        m_parameters = new ParameterPanelWidgetImpl(getRequestManager(), uiFactory);

        // Only the procedure picker has a handler, so a project change alone does not re-target
        // the parameter panel.
        m_procedurePicker.addValueChangeHandler(new ValueChangeHandler<String>() {
            public void onValueChange(ValueChangeEvent<String> event) {
                showProcedure(event.getValue());
            }
        });

        // The page's legacy form gets the parameter values through validateParameterList<id>("submit").
        uiFactory.createParameterPanelProcessor().register(new ParameterPanel() {
            public Map<String, String> getValues() {
                return m_parameters.getValues();
            }

            // Both setters do nothing, because the panel's parameters come from setContext in
            // showProcedure.
            public void setActualParameters(Collection<ActualParameter> actualParameters) {
            }

            public void setFormalParameters(Collection<FormalParameter> formalParameters) {
            }

            public boolean validate() {
                return m_parameters.validate();
            }
        });

        FlexTable table = new FlexTable();
        table.setText(0, 0, "Project");
        table.setWidget(0, 1, m_projectPicker.getWidget());
        table.setText(1, 0, "Procedure");
        table.setWidget(1, 1, m_procedurePicker.getWidget());
        table.setWidget(2, 0, m_parameters.asWidget());
        // Spanning both columns puts the parameter panel under the labels and the pickers alike.
        table.getFlexCellFormatter().setColSpan(2, 0, 2);

        BrowserContext page = BrowserContext.getInstance();
        String projectName = page.getContextParameter("projectName");
        String procedureName = page.getContextParameter("procedureName");

        if (projectName != null) {
            m_projectPicker.setValue(projectName);
            // The options are loaded for the given project before the procedure is set; a
            // procedureName without a projectName is not selected.
            m_procedurePicker.refreshOptions(projectName);
            if (procedureName != null) {
                m_procedurePicker.setValue(procedureName);
            }
        }
        // This runs even when both names are null, so the panel gets a null procedure and the
        // heading subtitle becomes "".
        showProcedure(procedureName);
        return table;
    }

    private void showProcedure(String procedureName)
    {
        // The project comes from the picker rather than the event, so it is whatever project is
        // currently shown.
        String projectName = m_projectPicker.getValue();

        m_parameters.setContext(projectName, procedureName);
        // The ginjector is null until GarretoEntryPoint.onModuleLoad has run; the panel is still
        // updated, but no heading or title is sent.
        if (GarretoEntryPoint.getGinjector() != null) {
            GarretoEntryPoint.getGinjector().getEventBus().fireEvent(
                new PageHeadingEvent("Run a procedure", procedureName == null ? "" : procedureName));
            GarretoEntryPoint.getGinjector().getEventBus().fireEvent(
                new ChangeTitleEvent("Run a procedure", projectName == null ? "" : projectName));
        }
    }
}
