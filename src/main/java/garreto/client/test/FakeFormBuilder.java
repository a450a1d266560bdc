/*
 * Stub form builder for tests. Every FormBuilder method either does nothing or returns a fixed
 * value, and the FormTable side is inherited from FakeFormTable. It keeps no state, so values set
 * through setValue or setValues are never read back by getValue or getValues.
 */
package garreto.client.test;

import com.electriccloud.commander.client.domain.Property;
import com.electriccloud.commander.client.domain.PropertySheet;
import com.electriccloud.commander.gwt.client.ui.CredentialEditor;
import com.electriccloud.commander.gwt.client.ui.FormBuilder;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.IsWidget;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class FakeFormBuilder extends FakeFormTable implements FormBuilder {

    /**
     * Rows added here are discarded; nothing is stored for later lookup.
     */
    @Override
    public void addRow(boolean isRequired, String label,
                       @Nullable String description, String propertyName,
                       @Nullable String defaultValue, HasValue<String> widget) {}

    @Override
    public void addRowsWithPropertySheet(PropertySheet propertySheet) {}

    @Override
    public void addRowsWithXml(String formDefinitionXml) throws IllegalArgumentException {}

    @Override
    public void addRowWidget(boolean isRequired, String label,
                             String description, String propertyName,
                             String defaultValue, IsWidget widget) {}

    @Override
    public void addRowWithProperty(Property property) {}

    @Override
    public HasValue<String> addRowWithXml(String formElementXml,
                                          @Nullable HasValue<String> widget) {
        // Returns null, not the widget passed in.
        return null;
    }

    @Override
    public IsWidget addRowWithXmlWidget(String xml, IsWidget widget) {
        return null;
    }

    @Override
    public boolean validate() {
        // Always reports the form as invalid, whatever has been set.
        return false;
    }

    @Override
    public CredentialEditor getCredential(String credentialName) {
        return null;
    }

    @Override
    public Collection<String> getCredentialIds() {
        // A fresh empty set on each call, unlike getValues, which returns null.
        return new HashSet<String>();
    }
    @Override
    public boolean getPropertyRequired(String propertyName) {
        // No property is ever reported required, even after setPropertyRequired.
        return false;
    }

    @Override
    public String getValue(String propertyName) {
        // No value is stored, so this is null even right after setValue for the same property.
        return null;
    }

    @Override
    public Map<String, String> getValues() {
        // Null, not an empty map.
        return null;
    }

    @Override
    public void setCredentialPassword(String credentialPropertyName,
                                      String password) {}

    @Override
    public void setCredentialRetypePassword(String credentialPropertyName,
                                            String retypePassword) {}

    @Override
    public void setCredentialUsername(String credentialPropertyName,
                                      String username) {}

    @Override
    public void setPropertyRequired(String propertyName, boolean required) {}

    @Override
    public void setValue(String propertyName, String value) {}

    @Override
    public void setValues(Map<String, String> values,
                          boolean ignoreMismatches) {}

    @Override
    public void setValues(PropertySheet propertySheet) {}
}
