/*
 * Extends the base form builder so parameter forms can show project pickers, saved-filter pickers
 * and credential widgets made by the internal UI factory. createFormElement swaps in those widgets
 * by element type, and the id, alignment and emptiness hooks then treat credential rows apart from
 * other rows. setValues lets a credential row be filled from separate username and password keys.
 * It tries every entry before throwing one exception that lists all problems.
 */
package garreto.client.ui.impl;

import com.electriccloud.commander.client.util.StringUtil;
import com.electriccloud.commander.gwt.client.ui.impl.FormBuilderImpl;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.xml.client.Node;

import garreto.client.ui.CredentialParameter;
import garreto.client.ui.InternalStyles;
import garreto.client.ui.InternalUIFactory;
import garreto.client.ui.ProjectPicker;
import garreto.client.ui.SavedFilterPicker;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Relies on the factory given to the constructor, since getUIFactory casts the stored factory back
 * to InternalUIFactory.
 */
class InternalFormBuilderImpl extends FormBuilderImpl {

    public static final String PROJECT = "project";
    public static final String SAVED_FILTER = "savedSearch";

    public InternalFormBuilderImpl(InternalUIFactory uiFactory) {
        super(uiFactory);
    }

    @Override
    protected FormBuilderRow createFormElement(Node n, @NotNull String type, String label, String property, String description, String defaultValue, boolean required, IsWidget formWidget) {
        // For these types the widget passed in is ignored and the factory makes a fresh one. For
        // "credential", the factory's result is used only if it is also a widget; otherwise the
        // base builder handles the element.
        if (PROJECT.equals(type)) {
            formWidget = getUIFactory().createProjectPicker();
            return new FormBuilderRow(required, label, description, property, defaultValue, null, 0, formWidget, false);
        } else if ("credential".equals(type)) {
            HasValue<String> credentialParameter = getUIFactory().createCredentialParameter();
            if (credentialParameter instanceof IsWidget) {
                formWidget = (IsWidget) credentialParameter;
                return new FormBuilderRow(required, label, description, property, defaultValue, null, 0, formWidget, false);
            } else {
                return super.createFormElement(n, type, label, property, description, defaultValue, required, formWidget);
            }
        } else if (SAVED_FILTER.equals(type)) {
            formWidget = getUIFactory().createSavedFilterPicker();
            return new FormBuilderRow(required, label, description, property, defaultValue, null, 0, formWidget, false);
        }
        return super.createFormElement(n, type, label, property, description, defaultValue, required, formWidget);
    }

    private InternalUIFactory getUIFactory() {
        return (InternalUIFactory)m_uiFactory;
    }

    @Override
    public boolean isEmpty(Widget w) {
        if (w instanceof CredentialParameter) {
            CredentialParameter param = (CredentialParameter) w;
            // A credential counts as empty only when both username and value are empty, so a
            // username with no password is not empty.
            return StringUtil.isEmpty(param.getUsername()) && StringUtil.isEmpty(param.getValue());
        }
        return super.isEmpty(w);
    }

    @Override
    public void setValue(String propertyName, String value) {
        super.setValue(propertyName, value);
    }

    @Override
    public void setValues(@NotNull Map<String, String> values, boolean ignoreMismatches) {
        // Errors are collected instead of thrown at once, so every valid entry is still applied
        // before one IllegalArgumentException reports all failures. ignoreMismatches silences only
        // missing-row errors, not errors raised while setting a value.
        StringBuilder errorBuf = new StringBuilder();
        for (Map.Entry<String, String> mapEntry : values.entrySet()) {
            HasValue<String> w = (HasValue<String>) getWidget(mapEntry.getKey(), 1);
            if (w == null) {
                //A credential's username and password keys have no row; they are set with the credential, before or after them.
                String credentialName = mapEntry.getKey().replaceFirst("_(username|password)$", "");
                // Example: with {cred: null, cred_username: u}, the key cred_username has no row
                // and strips to cred. That key maps to null and its widget is a
                // CredentialParameter, so nothing is reported. If cred were absent or had a
                // non-null value, the username key would be reported as a missing row.
                if (!ignoreMismatches && !(values.containsKey(credentialName) && values.get(credentialName) == null
                             && getWidget(credentialName, 1) instanceof CredentialParameter)) {
                    errorBuf.append("No row with id \"").append(mapEntry.getKey()).append("\" exists in the table.\n");
                }
                continue;
            }
            try {
                // A null value means the credential is filled from its companion keys: for key
                // cred it reads cred_username and cred_password, either of which is null when
                // absent. A non-null value takes the normal path instead.
                if (mapEntry.getValue() == null && w instanceof CredentialParameter) {
                    String credentialName = mapEntry.getKey();
                    ((CredentialParameter) w).setUsername(values.get(credentialName + "_username"));
                    ((CredentialParameter) w).setPassword(values.get(credentialName + "_password"));
                    continue;
                }
                setValueForWidget(w, mapEntry.getKey(), mapEntry.getValue());
            } catch (IllegalArgumentException e) {
                errorBuf.append(e.getMessage()).append("\n");
            }
        }
        String errors = errorBuf.toString();
        if (!errors.isEmpty()) {
            throw new IllegalArgumentException(errors);
        }
    }

    @Override
    protected void setWidgetAlignment(String propertyName, Widget widget) {
        // The base alignment runs first. Credential and saved-filter rows are then aligned to the
        // top, and all three picker kinds get their own label style on cells 0 and 2.
        super.setWidgetAlignment(propertyName, widget);
        InternalStyles css = getUIFactory().getInternalResources().css();
        if (widget instanceof CredentialParameter) {
            setRowVerticalAlignment(propertyName, HasVerticalAlignment.ALIGN_TOP);
            setStyleName(propertyName, 0, css.credentialLabel());
            setStyleName(propertyName, 2, css.credentialLabel());
        } else if (widget instanceof SavedFilterPicker) {
            setRowVerticalAlignment(propertyName, HasVerticalAlignment.ALIGN_TOP);
            setStyleName(propertyName, 0, css.savedFilterLabel());
            setStyleName(propertyName, 2, css.savedFilterLabel());
        } else if (widget instanceof ProjectPicker) {
            setStyleName(propertyName, 0, css.projectPickerLabel());
            setStyleName(propertyName, 2, css.projectPickerLabel());
        }
    }

    @Override
    protected void setWidgetId(String propertyName, Widget widget) {
        super.setWidgetId(propertyName, widget);
        if (widget instanceof CredentialParameter) {
            // Recording the name before reading the size numbers credentials from 1 in the order
            // their ids are set: the first becomes id + "_cred1", the second id + "_cred2".
            m_credentialFields.add(propertyName);
            ((CredentialParameter) widget).setId(getId() + "_cred" + m_credentialFields.size());
        }
    }
}
