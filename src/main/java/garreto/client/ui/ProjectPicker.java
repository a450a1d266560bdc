/*
 * String form field for a project, also exposing a name and id.
 */
package garreto.client.ui;

import com.electriccloud.commander.gwt.client.ui.HasId;
import com.google.gwt.user.client.ui.HasName;

import garreto.client.FormValue;

public interface ProjectPicker extends FormValue<String>, HasName, HasId {
}
