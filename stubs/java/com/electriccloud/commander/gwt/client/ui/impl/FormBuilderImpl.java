// Part of the stand-in for the build server's client SDK (not available): the default FormBuilder.
package com.electriccloud.commander.gwt.client.ui.impl;

import com.electriccloud.commander.client.domain.Named;
import com.electriccloud.commander.client.domain.Property;
import com.electriccloud.commander.client.domain.PropertySheet;
import com.electriccloud.commander.client.util.StringUtil;
import com.electriccloud.commander.gwt.client.ui.CredentialEditor;
import com.electriccloud.commander.gwt.client.ui.FormBuilder;
import com.electriccloud.commander.gwt.client.ui.RadioButtonGroup;
import com.electriccloud.commander.gwt.client.ui.UIFactory;
import com.electriccloud.commander.gwt.client.ui.ValuedListBox;
import com.electriccloud.commander.gwt.client.util.XmlUtil;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.TextBoxBase;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.xml.client.DOMException;
import com.google.gwt.xml.client.Node;
import com.google.gwt.xml.client.NodeList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A field row is: label, input widget, required marker, the description below; its id is the property name. Form XML element types: entry, textarea,
 * checkbox (checkedValue, uncheckedValue, initiallyChecked), radio and select (option: name,
 * value), credential; other types (project, savedSearch ...) get a text box unless
 * {@link #createFormElement} of a subclass creates their widget.
 */
public class FormBuilderImpl extends FormTableImpl implements FormBuilder {

    protected final UIFactory m_uiFactory;
    protected final Set<String> m_credentialFields = new LinkedHashSet<String>();
    private final Map<String, IsWidget> m_fields = new HashMap<String, IsWidget>();
    private final Map<String, Boolean> m_required = new HashMap<String, Boolean>();

    public FormBuilderImpl(UIFactory uiFactory) {
        m_uiFactory = uiFactory;
    }

    @Override
    public void addRow(boolean isRequired, String label, String description, String propertyName,
                       String defaultValue, HasValue<String> widget) {
        addRowWidget(isRequired, label, description, propertyName, defaultValue, asIsWidget(widget, propertyName));
    }

    @Override
    public void addRowWidget(boolean isRequired, String label, String description, String propertyName,
                             String defaultValue, IsWidget widget) {
        addField(new FormBuilderRow(isRequired, label, description, propertyName, defaultValue, null, 0, widget, false));
    }

    @Override
    public void addRowWithProperty(Property property) {
        if (!property.isSheetProperty()) {
            addPropertyRow(propertyName(property), property.getValue());
        }
    }

    @Override
    public HasValue<String> addRowWithXml(String formElementXml, HasValue<String> widget) {
        IsWidget added = addRowWithXmlWidget(formElementXml, widget == null ? null : asIsWidget(widget, null));

        return added instanceof HasValue ? (HasValue<String>) added : null;
    }

    @Override
    public IsWidget addRowWithXmlWidget(String xml, IsWidget widget) {
        List<Node> formElements = parseFormElements(xml);

        if (formElements.isEmpty()) {
            throw new IllegalArgumentException("The XML has no formElement: " + xml);
        }

        return addXmlRow(formElements.get(0), widget);
    }

    @Override
    public void addRowsWithPropertySheet(PropertySheet propertySheet) {
        for (Map.Entry<String, Property> entry : propertySheet.getProperties().entrySet()) {
            if (!entry.getValue().isSheetProperty() && !containsRow(entry.getKey())) {
                addPropertyRow(entry.getKey(), entry.getValue().getValue());
            }
        }
    }

    @Override
    public void addRowsWithXml(String formDefinitionXml) throws IllegalArgumentException {
        for (Node formElement : parseFormElements(formDefinitionXml)) {
            addXmlRow(formElement, null);
        }
    }

    @Override
    public boolean validate() {
        boolean valid = true;

        clearAllErrors();

        for (String id : getRowIds()) {
            IsWidget field = m_fields.get(id);

            if (field == null) {
                continue;
            }

            Widget widget = field.asWidget();

            if (getPropertyRequired(id) && isEmpty(widget)) {
                setErrorMessage(id, "This field is required.");
                valid = false;
            } else if (widget instanceof CredentialEditorImpl && !((CredentialEditorImpl) widget).passwordsMatch()) {
                setErrorMessage(id, "The passwords do not match.");
                valid = false;
            }
        }

        return valid;
    }

    /**
     * The credential editor of a credential field; for another kind of credential input, an editor
     * giving its value (credential name) and no user name or password.
     */
    @Override
    public CredentialEditor getCredential(String credentialName) {
        IsWidget field = m_fields.get(credentialName);

        if (field instanceof CredentialEditor) {
            return (CredentialEditor) field;
        }

        return field instanceof HasValue ? new CredentialValue((HasValue<String>) field) : null;
    }

    @Override
    public Collection<String> getCredentialIds() {
        List<String> ids = new ArrayList<String>();

        for (String id : m_credentialFields) {
            if (m_fields.containsKey(id)) {
                ids.add(id);
            }
        }

        return ids;
    }

    @Override
    public boolean getPropertyRequired(String propertyName) {
        return Boolean.TRUE.equals(m_required.get(propertyName));
    }

    @Override
    public String getValue(String propertyName) {
        IsWidget field = m_fields.get(propertyName);
        Object value = field instanceof HasValue ? ((HasValue<?>) field).getValue() : null;

        return value == null ? null : value.toString();
    }

    @Override
    public Map<String, String> getValues() {
        Map<String, String> values = new LinkedHashMap<String, String>();

        for (String id : getRowIds()) {
            if (m_fields.containsKey(id)) {
                values.put(id, getValue(id));
            }
        }

        return values;
    }

    @Override
    public void setCredentialPassword(String credentialPropertyName, String password) {
        CredentialEditorImpl editor = credentialEditor(credentialPropertyName);

        if (editor != null) {
            editor.setPassword(password);
        }
    }

    @Override
    public void setCredentialRetypePassword(String credentialPropertyName, String retypePassword) {
        CredentialEditorImpl editor = credentialEditor(credentialPropertyName);

        if (editor != null) {
            editor.setRetypePassword(retypePassword);
        }
    }

    @Override
    public void setCredentialUsername(String credentialPropertyName, String username) {
        CredentialEditorImpl editor = credentialEditor(credentialPropertyName);

        if (editor != null) {
            editor.setUsername(username);
        }
    }

    @Override
    public void setPropertyRequired(String propertyName, boolean required) {
        Widget marker = getWidget(propertyName, 2);

        m_required.put(propertyName, required);

        if (marker instanceof RequiredMarker) {
            marker.setVisible(required);
        }
    }

    /** Sets the value of the named field (fields of no such name are left alone). */
    @Override
    public void setValue(String propertyName, String value) {
        IsWidget field = m_fields.get(propertyName);

        if (field instanceof HasValue) {
            setValueForWidget((HasValue<String>) field, propertyName, value);
        }
    }

    @Override
    public void setValues(Map<String, String> values, boolean ignoreMismatches) {
        StringBuilder errors = new StringBuilder();

        for (Map.Entry<String, String> entry : values.entrySet()) {
            IsWidget field = m_fields.get(entry.getKey());

            if (!(field instanceof HasValue)) {
                if (!ignoreMismatches) {
                    errors.append("No row with id \"").append(entry.getKey()).append("\" exists in the table.\n");
                }

                continue;
            }

            try {
                setValueForWidget((HasValue<String>) field, entry.getKey(), entry.getValue());
            } catch (IllegalArgumentException e) {
                errors.append(e.getMessage()).append("\n");
            }
        }

        if (errors.length() > 0) {
            throw new IllegalArgumentException(errors.toString());
        }
    }

    /** Sets the fields named by the sheet's plain properties; an invalid value is shown as the row's error. */
    @Override
    public void setValues(PropertySheet propertySheet) {
        for (Map.Entry<String, Property> entry : propertySheet.getProperties().entrySet()) {
            if (m_fields.containsKey(entry.getKey()) && !entry.getValue().isSheetProperty()) {
                try {
                    setValue(entry.getKey(), entry.getValue().getValue());
                } catch (IllegalArgumentException e) {
                    setErrorMessage(entry.getKey(), e.getMessage());
                }
            }
        }
    }

    @Override
    public void removeAllRows() {
        super.removeAllRows();
        m_fields.clear();
        m_required.clear();
    }

    @Override
    public void removeRow(String id) {
        super.removeRow(id);
        m_fields.remove(id);
        m_required.remove(id);
    }

    /** Whether a field's input holds no value. */
    public boolean isEmpty(Widget w) {
        if (w instanceof CredentialEditor) {
            CredentialEditor credential = (CredentialEditor) w;

            return StringUtil.isEmpty(credential.getValue()) && StringUtil.isEmpty(credential.getUsername());
        } else if (w instanceof HasValue) {
            Object value = ((HasValue<?>) w).getValue();

            return value == null || value.toString().isEmpty();
        } else if (w instanceof HasText) {
            return StringUtil.isEmpty(((HasText) w).getText());
        }

        return false;
    }

    /**
     * The row for one {@code <formElement>} node: {@code formWidget} as its input when not null,
     * else an input made for {@code type}.
     */
    protected FormBuilderRow createFormElement(Node n, String type, String label, String property,
                                               String description, String defaultValue, boolean required,
                                               IsWidget formWidget) {
        IsWidget widget = formWidget != null ? formWidget : createWidget(n, type, defaultValue);

        return new FormBuilderRow(required, label, description, property, defaultValue, null, 0, widget, false);
    }

    /**
     * Sets a field's input to {@code value}.
     *
     * @throws IllegalArgumentException when a list, radio group or check box has no such value
     */
    protected void setValueForWidget(HasValue<String> widget, String propertyName, String value) {
        String oldValue = widget.getValue();
        widget.setValue(value);

        if ((widget instanceof ValuedListBox || widget instanceof RadioButtonGroup || widget instanceof CheckBoxField)
            && !StringUtil.isEmpty(value) && !value.equals(widget.getValue())) {
            widget.setValue(oldValue);
            throw new IllegalArgumentException("\"" + value + "\" is not a valid value for \"" + propertyName + "\".");
        }
    }

    /** Aligns the row to the top of a multi-line input. */
    protected void setWidgetAlignment(String propertyName, Widget widget) {
        boolean multiLine = widget instanceof TextArea || widget instanceof RadioButtonGroup
            || widget instanceof CredentialEditor;

        setRowVerticalAlignment(propertyName, multiLine ? HasVerticalAlignment.ALIGN_TOP : HasVerticalAlignment.ALIGN_MIDDLE);
    }

    /** Gives the input the element id "formId_propertyName" and notes credential fields. */
    protected void setWidgetId(String propertyName, Widget widget) {
        widget.getElement().setId(StringUtil.isEmpty(getId()) ? propertyName : getId() + "_" + propertyName);

        if (widget instanceof CredentialEditor) {
            m_credentialFields.add(propertyName);
        }
    }

    private void addField(FormBuilderRow row) {
        Widget widget = row.m_widget.asWidget();

        addRow(row.m_property, row.m_description, new Label(row.m_label), widget, new RequiredMarker());
        m_fields.put(row.m_property, row.m_widget);
        setPropertyRequired(row.m_property, row.m_required);

        if (!StringUtil.isEmpty(row.m_defaultValue) && row.m_widget instanceof HasValue) {
            ((HasValue<String>) row.m_widget).setValue(row.m_defaultValue);
        }

        setWidgetAlignment(row.m_property, widget);
        setWidgetId(row.m_property, widget);
    }

    /** The credential editor of the named field, null when it has none. */
    private CredentialEditorImpl credentialEditor(String propertyName) {
        IsWidget field = m_fields.get(propertyName);

        return field instanceof CredentialEditorImpl ? (CredentialEditorImpl) field : null;
    }

    private void addPropertyRow(String name, String value) {
        TextBoxBase input = value != null && value.contains("\n") ? new TextArea() : new TextBox();

        addRowWidget(false, name, null, name, value, input);
    }

    private IsWidget addXmlRow(Node formElement, IsWidget widget) {
        String type = StringUtil.nullToEmpty(childText(formElement, "type")).trim();
        String property = StringUtil.nullToEmpty(childText(formElement, "property")).trim();
        String label = childText(formElement, "label");
        String required = childText(formElement, "required");

        if (property.isEmpty()) {
            throw new IllegalArgumentException("A formElement has no property: " + formElement);
        }

        FormBuilderRow row = createFormElement(formElement, type.isEmpty() ? "entry" : type,
            label == null ? property : label, property, childText(formElement, "documentation"),
            childText(formElement, "value"), isTrue(required), widget);

        addField(row);
        return row.m_widget;
    }

    private IsWidget createWidget(Node n, String type, String defaultValue) {
        if ("textarea".equals(type)) {
            return new TextArea();
        } else if ("checkbox".equals(type)) {
            return new CheckBoxField(childText(n, "checkedValue"), childText(n, "uncheckedValue"),
                isTrue(childText(n, "initiallyChecked")));
        } else if ("radio".equals(type)) {
            RadioButtonGroup group = m_uiFactory.createRadioButtonGroup(DOM.createUniqueId(), defaultValue, new VerticalPanel());

            for (Node option : children(n, "option")) {
                group.addRadio(childText(option, "name"), optionValue(option));
            }

            return group;
        } else if ("select".equals(type)) {
            ValuedListBox listBox = m_uiFactory.createValuedListBox();

            for (Node option : children(n, "option")) {
                listBox.addItem(childText(option, "name"), optionValue(option));
            }

            return listBox;
        } else if ("credential".equals(type)) {
            return new CredentialEditorImpl();
        }

        return new TextBox();
    }

    private static IsWidget asIsWidget(HasValue<String> widget, String propertyName) {
        if (!(widget instanceof IsWidget)) {
            throw new IllegalArgumentException("The input of \"" + propertyName + "\" is not a widget.");
        }

        return (IsWidget) widget;
    }

    private static String propertyName(Property property) {
        if (!(property instanceof Named)) {
            throw new IllegalArgumentException("The property has no name: " + property);
        }

        return ((Named) property).getName();
    }

    private static List<Node> parseFormElements(String xml) {
        try {
            return XmlUtil.getFormElementsFromCustomFormXML(xml);
        } catch (DOMException e) {
            throw new IllegalArgumentException("Could not parse the form XML: " + e.getMessage());
        }
    }

    private static List<Node> children(Node node, String name) {
        List<Node> result = new ArrayList<Node>();

        if (node != null) {
            NodeList children = node.getChildNodes();

            for (int i = 0; i < children.getLength(); i++) {
                if (name.equals(children.item(i).getNodeName())) {
                    result.add(children.item(i));
                }
            }
        }

        return result;
    }

    /** Text of the node's child element {@code name} (not of deeper ones), null when absent. */
    private static String childText(Node node, String name) {
        List<Node> found = children(node, name);

        return found.isEmpty() ? null : XmlUtil.getNodeValue(found.get(0));
    }

    private static String optionValue(Node option) {
        String value = childText(option, "value");

        return value == null ? childText(option, "name") : value;
    }

    private static boolean isTrue(String flag) {
        return "1".equals(flag) || "true".equalsIgnoreCase(flag) || "checked".equalsIgnoreCase(flag);
    }

    /** One field row, made by {@link #createFormElement}. */
    protected static class FormBuilderRow {
        private final boolean m_required;
        private final String m_label;
        private final String m_description;
        private final String m_property;
        private final String m_defaultValue;
        private final IsWidget m_widget;

        /** {@code extra}, {@code colSpan} and {@code hidden} are not supported: pass null, 0 and false. */
        public FormBuilderRow(boolean required, String label, String description, String property,
                              String defaultValue, IsWidget extra, int colSpan, IsWidget widget, boolean hidden) {
            m_required = required;
            m_label = label;
            m_description = description;
            m_property = property;
            m_defaultValue = defaultValue;
            m_widget = widget;
        }
    }

    /** A check box whose value is its checked or unchecked value ("true"/"false" unless given). */
    private static final class CheckBoxField extends Composite implements HasValue<String> {
        private final CheckBox m_box = new CheckBox();
        private final String m_checkedValue;
        private final String m_uncheckedValue;

        CheckBoxField(String checkedValue, String uncheckedValue, boolean initiallyChecked) {
            m_checkedValue = StringUtil.isEmpty(checkedValue) ? "true" : checkedValue;
            m_uncheckedValue = StringUtil.isEmpty(uncheckedValue) ? "false" : uncheckedValue;
            m_box.setValue(initiallyChecked);
            m_box.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
                @Override
                public void onValueChange(ValueChangeEvent<Boolean> event) {
                    ValueChangeEvent.fire(CheckBoxField.this, getValue());
                }
            });
            initWidget(m_box);
        }

        @Override
        public HandlerRegistration addValueChangeHandler(ValueChangeHandler<String> handler) {
            return addHandler(handler, ValueChangeEvent.getType());
        }

        @Override
        public String getValue() {
            return m_box.getValue() ? m_checkedValue : m_uncheckedValue;
        }

        @Override
        public void setValue(String value) {
            setValue(value, false);
        }

        @Override
        public void setValue(String value, boolean fireEvents) {
            m_box.setValue(m_checkedValue.equals(value));

            if (fireEvents) {
                ValueChangeEvent.fire(this, getValue());
            }
        }
    }

    /** A credential input that is not a CredentialEditor: its value, no user name or password. */
    private static final class CredentialValue implements CredentialEditor {
        private final HasValue<String> m_input;

        CredentialValue(HasValue<String> input) {
            m_input = input;
        }

        @Override
        public HandlerRegistration addValueChangeHandler(ValueChangeHandler<String> handler) {
            return m_input.addValueChangeHandler(handler);
        }

        @Override
        public void fireEvent(GwtEvent<?> event) {
            m_input.fireEvent(event);
        }

        @Override
        public String getPassword() {
            return null;
        }

        @Override
        public String getUsername() {
            return null;
        }

        @Override
        public String getValue() {
            return m_input.getValue();
        }

        @Override
        public void setValue(String value) {
            m_input.setValue(value);
        }

        @Override
        public void setValue(String value, boolean fireEvents) {
            m_input.setValue(value, fireEvents);
        }
    }
}
