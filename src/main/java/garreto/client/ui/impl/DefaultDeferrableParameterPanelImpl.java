package garreto.client.ui.impl;

import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.client.domain.ActualParameter;
import com.electriccloud.commander.client.domain.FormalParameter;
import com.electriccloud.commander.client.responses.CommanderErrorHandler;
import com.electriccloud.commander.client.util.StringUtil;
import com.electriccloud.commander.gwt.client.ui.FormBuilder;
import com.electriccloud.commander.gwt.client.util.Log;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import garreto.client.ui.CredentialParameter;
import garreto.client.ui.DeferrableParameterPanel;
import garreto.client.ui.InternalUIFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NonNls;

/* A subclass of DefaultParameterPanelImpl whose parameters can be deferred until runtime,
  as well as being required.
  TODO: Does this make sense to fit in with the DeferrableParameterPanel interface?
 */
@SuppressWarnings({"AssignmentToCollectionOrArrayFieldFromParameter"})
public class DefaultDeferrableParameterPanelImpl extends DefaultParameterPanelImpl
        implements DeferrableParameterPanel {

    // Boolean added to distinguish periods when the deferral checkboxes should be in Jobstep mode
    private boolean m_deferrable = true;

    // Names of formal parameters that have no matching actual parameter. Rows with these names
    // start with Defer checked. The list is filled only when actual parameters are set.
    private ArrayList<String> m_formalsWithoutActuals = new ArrayList<String>();

    // We need to be able to store required status in auxiliary data so
    // we can use it when we deferrable checkboxes get toggled.
    // TODO: is this the right name?
    private final Map<String, Boolean> m_requiredFields;

    public DefaultDeferrableParameterPanelImpl(CommanderRequestManager requestManager,
                                               Log log,
                                               InternalUIFactory uiFactory,
                                               CommanderErrorHandler errorHandler,
                                               boolean requireFormals,
                                               @NonNls String divId) {

        super(requestManager, log, uiFactory, errorHandler, requireFormals, divId);

        // Set ID for the form builder
        getFormBuilder().setId(divId + "-ddpp"); // ddpp = default deferrable parameter panel

        /* This  map holds the info on required parameters by hashing the parameter name
           onto required flag. */
        this.m_requiredFields = new HashMap<String, Boolean>();
    }

    // Only rows recorded in m_requiredFields are checked. A field fails only if it was originally
    // required, is still marked required (clickDeferButton clears that while deferred) and is
    // empty.
    @Override
    public boolean validate() {
        Map<String, String> values = getValues();
        FormBuilder formBuilder = getFormBuilder();
        boolean success = true;

        formBuilder.clearAllErrors();

        for(Map.Entry<String, Boolean> entry : m_requiredFields.entrySet()) {
            Boolean isRequired = entry.getValue();
            String parameterName = entry.getKey();

            if(isRequired && formBuilder.getPropertyRequired(parameterName)
                    && StringUtil.isEmpty(values.get(parameterName))) {
                formBuilder.setErrorMessage(parameterName, "This field is required.");

                // Even if this returns false, we don't break the loop.
                //  The user should see every single error.
                success = false;
            }
        }
        return success;
    }

    // Row layout after modifyParameters: 0 label, 1 panel holding the field and the deferred
    // message, 2 required marker, 3 Defer checkbox. This syncs the row's visibility to the
    // checkbox state.
    protected void clickDeferButton(String rowId, final FormBuilder formBuilder, boolean isRequired) {
        List<Widget> row = getFormBuilder().getRow(rowId);
        Widget formElement = ((HorizontalPanel) row.get(1)).getWidget(0);
        Widget deferMessage = ((HorizontalPanel) row.get(1)).getWidget(1);
        Widget required = row.get(2);

        CheckBox defer = (CheckBox) row.get(3);
        Boolean showField = !defer.getValue(); // Get the negation of current value

        // show field if checkbox is not checked, and show message if it is checked
        formElement.setVisible(showField);
        deferMessage.setVisible(!showField);

        // Need to set up validation format similarly to DefaultParameterPanelImpl addParameter function
        // Remove messages
        formBuilder.clearErrorMessage(rowId);
        // Check if marked as required
        if (isRequired) formBuilder.setPropertyRequired(rowId, showField);

        required.setVisible(showField);
    }

    /*This process is still a construction of form elements in linear layout, as opposed to a handling of already-
    provided form elements.
    Need to add in row of checkboxes, and change layout of form elements
    Need to keep track of whether or not the checkbox is set to defer
    (and pull in this result in getValues()).
    Also need to provide hooks for clicky nature of checkboxes.
    Toggle allowance for decisions to defer, depending on whether called from jobstep perspective. */
    @Override
    protected void modifyParameters() {
        // Just we get the formal parameters
        if (m_actualParameters != null) {
            // Start from every formal name, then strike out each one that already has an actual
            // value.
            for (FormalParameter formalParameter : m_formalParameters) {
                m_formalsWithoutActuals.add(formalParameter.getName());
            }
            // If they are already in the m_actualParameters list, that means they
            // have been given a value and should not be added to our formal list
            for (ActualParameter actualParameter : m_actualParameters) {
                String name = actualParameter.getName();
                if (m_formalsWithoutActuals.contains(name)) {
                    // Removes only the first occurrence, so a formal name listed twice needs two
                    // matching actuals to disappear.
                    m_formalsWithoutActuals.remove(m_formalsWithoutActuals.indexOf(name));
                }
            }
        }

        final FormBuilder formBuilder = getFormBuilder();

        for (final String rowId : formBuilder.getRowIds()) {

            // Every ordinary row is rebuilt into the four-column layout that clickDeferButton and
            // toggleDeferButtons index into.
            if (!SPECIAL_ROW_IDS.contains(rowId)) {
                List<Widget> oldRow = formBuilder.getRow(rowId);

                Widget formElement = oldRow.get(1);

                // Set up message to be shown when a field is deferred.
                // Make it invisible to begin with, and toggle visibility when button is clicked.
                Label deferMessage = new Label();
                deferMessage.setText("Will be prompted at runtime");
                deferMessage.setVisible(false);

                HorizontalPanel table = new HorizontalPanel();

                // The wrapper panel takes over the field's original id, and the field and the
                // message get suffixed ids. Lookups by the old id therefore find the panel.
                String id = formElement.getElement().getId();
                table.getElement().setId(id);
                formElement.getElement().setId(id + "-element");
                deferMessage.getElement().setId(id+"-deferMessage");
                // Keep the same IDs as FormBuilder gave us (for testing.. among other things)

                table.add(formElement);
                table.add(deferMessage); // Will be hidden with formElement when a field is deferred
                table.setWidth("100%");// Attempting to prevent bad wrapping

                /* We need to check required as a global parameter here, in order to know what the
                status of the required field will be when checkboxes are toggled again.
                Need access to the formBuilder's required field entry.. See if we can use the label's info?
                */

                // Create, set initial visibility of, and format required messages
                Widget required = oldRow.get(2);
                CheckBox defer = new CheckBox();
                // Captured once here. The click handler restores this build-time flag, not
                // whatever the form builder holds when clicked.
                final boolean isRequired = formBuilder.getPropertyRequired(rowId);

                // TODO: Is there a problem with name collision here? would rename to ...getId if so.

                // Store if field is required or not
                // we need to access this later on when validating forms.
                m_requiredFields.put(rowId, isRequired);

                defer.setText("Defer");
                defer.addClickHandler(new ClickHandler() {
                    public void onClick(ClickEvent event) {
                        clickDeferButton(rowId, formBuilder, isRequired);
                    }
                });

                formBuilder.removeRow(rowId);
                formBuilder.addRow(rowId, new Widget[]
                        {
                                oldRow.get(0),
                                table,
                                required,// formBuilder.addRow for required fields doesn't create (order) properly,
                                defer   //so we have to do it afterwards here.
                        });
                // Set required flag for the field, so the formBuilder will do it properly
                formBuilder.setPropertyRequired(rowId, isRequired);
            }
        }

        // Sets the initial checkbox state, so formals without actuals start deferred and their
        // fields hidden.
        toggleDeferButtons(m_deferrable);
    }

    private void toggleDeferButtons(boolean show) {
        FormBuilder formBuilder = getFormBuilder();
        for (String rowId : formBuilder.getRowIds()) {
            if (!SPECIAL_ROW_IDS.contains(rowId)) {
                List<Widget> row = formBuilder.getRow(rowId);
                CheckBox defer = (CheckBox) row.get(3);
                if(show) {
                    // The click handler reacts only to clicks, not to value changes, so the row is
                    // synced by the explicit clickDeferButton call below.
                    defer.setValue(m_formalsWithoutActuals.contains(rowId), true);
                }
                else defer.setValue(false, true); // Setting to false as we are removing

                // Initialize visibility of appropriate widget(s)
                clickDeferButton(rowId, formBuilder, m_requiredFields.get(rowId));
                row.get(3).setVisible(show);
            }
        }
    }

    @Override
    protected void getAndSaveParameterNameAndValue(String rowId, Map<String, String> result) {
        List<Widget> row = getFormBuilder().getRow(rowId);
        if (row.size() < 4) { // free-form name/value rows have no Defer box
            super.getAndSaveParameterNameAndValue(rowId, result);
            return;
        }

        // Check the checkbox, bool true if "Defer" is set -- we won't save it
        CheckBox defer = (CheckBox) row.get(3);
        boolean deferred = defer.getValue();

        //We need to know if the panel is in in defer-capable mode, so we know whether to listen to checkbox here.
        if (m_deferrable && deferred) {
            return;
        }

        // The field sits at index 0 of the wrapper panel built in modifyParameters.
        Widget formElement = ((HorizontalPanel) row.get(1)).getWidget(0);
        if (formElement instanceof CredentialParameter) {
            saveCredentialParameter(rowId, (CredentialParameter) formElement, result);
            return;
        }
        saveParameterNameAndValue(rowId, result, row.get(0), formElement);
    }

    // Returns the internal list itself, so changes made through it affect which rows start
    // deferred.
    protected ArrayList<String> getFormalsWithoutActuals() {
        return m_formalsWithoutActuals;
    }

    // Rows are reset only on an actual change. Turning deferral off unchecks every box. Turning it
    // on rechecks only formals without actuals, so manual choices are lost.
    public void setDeferrable(boolean deferrable) {
        if(this.m_deferrable != deferrable) {
            toggleDeferButtons(deferrable); // Toggle the visibility of the defer buttons
        }
        // Assigned after toggling. toggleDeferButtons works from its argument, not from this
        // field.
        this.m_deferrable = deferrable;
    }

    @Override
    public void setFormalParameters(Collection<FormalParameter> formalParameters) {
        super.setFormalParameters(formalParameters);

        // Keyed by formal parameter name, which modifyParameters later overwrites using the row
        // id.
        for(FormalParameter formalParameter : formalParameters) {
            // Store if field is required or not
            // we need to access this later on when validating forms.
            m_requiredFields.put(formalParameter.getName(), formalParameter.isRequired());
        }
    }
}
