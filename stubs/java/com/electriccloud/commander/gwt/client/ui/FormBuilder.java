// Part of the stand-in for the build server's client SDK (not available): a FormTable of named, valued fields.
package com.electriccloud.commander.gwt.client.ui;

import com.electriccloud.commander.client.domain.Property;
import com.electriccloud.commander.client.domain.PropertySheet;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.IsWidget;

import java.util.Collection;
import java.util.Map;

/**
 * Fields are rows whose id is the property name: built explicitly, from form XML
 * ({@code <editor><formElement><type/><property/><label/><documentation/><value/><required/>...}),
 * or from properties. Values are read and written by property name.
 */
public interface FormBuilder extends FormTable {

    void addRow(boolean isRequired, String label, String description, String propertyName,
                String defaultValue, HasValue<String> widget);

    void addRowWidget(boolean isRequired, String label, String description, String propertyName,
                      String defaultValue, IsWidget widget);

    /** A field for the property (its name, an input holding its value); sheet properties are skipped. */
    void addRowWithProperty(Property property);

    /** A field from one {@code <formElement>}, with {@code widget} as input when not null; returns the input. */
    HasValue<String> addRowWithXml(String formElementXml, HasValue<String> widget);

    IsWidget addRowWithXmlWidget(String xml, IsWidget widget);

    /** A field for each plain property of the sheet that has no row yet. */
    void addRowsWithPropertySheet(PropertySheet propertySheet);

    /** A field for each {@code <formElement>} of the form XML. */
    void addRowsWithXml(String formDefinitionXml) throws IllegalArgumentException;

    /** Checks the required fields (and credential passwords), setting row errors; false on any error. */
    boolean validate();

    CredentialEditor getCredential(String credentialName);

    /** Property names of the credential fields. */
    Collection<String> getCredentialIds();

    boolean getPropertyRequired(String propertyName);

    String getValue(String propertyName);

    Map<String, String> getValues();

    void setCredentialPassword(String credentialPropertyName, String password);

    void setCredentialRetypePassword(String credentialPropertyName, String retypePassword);

    void setCredentialUsername(String credentialPropertyName, String username);

    void setPropertyRequired(String propertyName, boolean required);

    void setValue(String propertyName, String value);

    /** Sets field values; unknown names and invalid values raise one IllegalArgumentException at the end. */
    void setValues(Map<String, String> values, boolean ignoreMismatches);

    /** Sets each field named by a plain property of the sheet. */
    void setValues(PropertySheet propertySheet);
}
