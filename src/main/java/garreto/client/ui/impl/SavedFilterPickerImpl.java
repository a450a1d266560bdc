/*
 * A composite that picks a saved filter in two steps: a project, then a filter name under that
 * project's ec_savedSearches property sheet. A change of project calls refreshOptions, which
 * fetches that sheet and loads the names of its nested sheets into the filter suggest box.
 * getValue joins the project and filter into one full path, and setValue splits such a path back
 * into the two boxes. Edits in the filter box are re-fired from this composite with the joined
 * path rather than the bare filter name.
 */
package garreto.client.ui.impl;

import com.electriccloud.commander.client.CommanderRequestFactory;
import com.electriccloud.commander.client.CommanderRequestManager;
import com.electriccloud.commander.client.domain.Property;
import com.electriccloud.commander.client.domain.PropertySheet;
import com.electriccloud.commander.client.requests.GetPropertiesRequest;
import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.client.responses.CommanderErrorHandler;
import com.electriccloud.commander.client.responses.PropertySheetCallback;
import com.electriccloud.commander.client.util.StringUtil;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SuggestBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import garreto.client.ui.InternalUIFactory;
import garreto.client.ui.ProjectPicker;
import garreto.client.ui.SavedFilterPicker;
import garreto.client.ui.SuggestBoxWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 *	UI component for picking Saved Filters.
 */
public class SavedFilterPickerImpl extends Composite 
	implements CommanderErrorHandler, SavedFilterPicker {

	/**
	 * Name of the property sheet under a project that holds one nested sheet per saved filter; it
	 * is used to build and parse every path here.
	 */
	private static String m_savedSearches = "ec_savedSearches";
	private String m_id;
	private String m_name;
	private CommanderRequestFactory m_requestFactory;
	private CommanderRequestManager m_requestManager;
	/**
	 * Replaced on each reply to refreshOptions, and null until the first reply arrives.
	 */
	private List<String> m_optionList;
	private ProjectPicker m_projectPicker;
	private SuggestBox m_filterPicker;
	private SuggestBoxWrapper m_filterPickerLoader;

	public SavedFilterPickerImpl(
			InternalUIFactory uiFactory,
			CommanderRequestManager requestManager) {
		m_requestManager = requestManager;
		m_requestFactory = m_requestManager.getRequestFactory();
		
		VerticalPanel panel = new VerticalPanel();
		panel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		initWidget(panel);

		m_filterPicker = new SuggestBox();
		m_filterPickerLoader = new SuggestBoxWrapper(m_filterPicker);
		m_filterPicker.setLimit(19);
		// Re-fires from the composite so listeners receive the full path from getValue, not just
		// the filter name.
		m_filterPicker.addValueChangeHandler(new ValueChangeHandler<String>() {
			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				ValueChangeEvent.fire(SavedFilterPickerImpl.this, getValue());
			}
		});

		m_projectPicker = new ProjectPickerImpl(
				uiFactory, requestManager);

		// Each new project value reloads the filter suggestions for that project.
		m_projectPicker.addValueChangeHandler(new ValueChangeHandler<String>() {
			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				refreshOptions(event.getValue());
			}
		});

		Label label = new Label();
		label.setText("Filter");

		HorizontalPanel filterPanel = new HorizontalPanel();
		filterPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		filterPanel.add(label);
		filterPanel.add(m_filterPicker);
		filterPanel.addStyleName(uiFactory.getInternalResources().css().
				savedFilterPicker());

		panel.add(m_projectPicker.getWidget());
		panel.add(filterPanel);
	}

	public HandlerRegistration addValueChangeHandler(
			ValueChangeHandler<String> handler) {
		return addHandler(handler, ValueChangeEvent.getType());
	}

	@Override
	public void handleError(CommanderError error) {
	}
	
	/**
	 * project must not be null, since startsWith is called on it. A bare name such as Alpha
	 * becomes /projects/Alpha, so the request path is /projects/Alpha/ec_savedSearches; a value
	 * already starting with a slash is used as given.
	 */
	public void refreshOptions(String project) {
		GetPropertiesRequest request =
			m_requestFactory.createGetPropertiesRequest();

		if (!project.startsWith("/")) {
			project = "/projects/" + project;
		}

		request.setPath(project + "/" + m_savedSearches);

		request.setCallback(new PropertySheetCallback() {
			@Override
			public void handleResponse(PropertySheet response) {
				// A fresh list is built per reply, so stale names from an earlier project never
				// remain; a null reply leaves the list empty.
				m_optionList = new ArrayList<String>();

				if (response != null) {
					Map<String, Property> props = response.getProperties();

					for (String name : props.keySet()) {
						Property prop = props.get(name);

						// Only nested sheets count as saved filters; plain properties in the sheet
						// are skipped.
						if (prop.isSheetProperty()) {
							m_optionList.add(name);
						}
					}
				}

				m_filterPickerLoader.updateSuggestions(m_optionList);
			}

			// On failure the suggestions are cleared rather than left showing names from the
			// previous project.
			@Override
			public void handleError(CommanderError error) {
				m_optionList = Collections.emptyList();
				m_filterPickerLoader.updateSuggestions(m_optionList);
			}
		});

		m_requestManager.doRequest(request);
	}

	public SuggestBox getFilterPicker() {
		return m_filterPicker;
	}

	public String getId() {
		return m_id;
	}

	public String getName() {
		return m_name;
	}

	public List<String> getOptionList() {
		return m_optionList;
	}

	public ProjectPicker getProjectPicker() {
		return m_projectPicker;
	}

	public String getValue() {
		String project = m_projectPicker.getValue();
		String value = m_filterPicker.getValue();

		// If either part is empty the result is the empty string. For example project Alpha and
		// filter nightly give /projects/Alpha/ec_savedSearches/nightly, while project
		// /projects/Alpha gives the same path without a second prefix.
		if (!StringUtil.isEmpty(project) && !StringUtil.isEmpty(value)) {
			if (project.startsWith("/")) {
				return project + "/" + m_savedSearches + "/" + value;
			} else {
				return "/projects/" + project + "/" + m_savedSearches + "/" + 
					value;
			}
		} else {
			return "";
		}
	}

	@Override
	public Widget getWidget() {
		return this;
	}

	@Override
	public void setId(String id) {
		m_id = id;
	}

	public void setName(String name) {
		m_name = name;
	}

	public void setValue(String value) {
		setValue(value, false);
	}

	/**
	 * value must not be null. /projects/Alpha/ec_savedSearches/nightly sets the filter box to
	 * nightly and the project box to Alpha; a value without a leading slash or without the
	 * /ec_savedSearches/ segment clears both boxes.
	 */
	public void setValue(String value, boolean fireEvents) {
		String commanderPrefix = "/" + m_savedSearches + "/";

		if (value.startsWith("/") && value.contains(commanderPrefix)) {
			String filterName = value.substring(value.indexOf(commanderPrefix) + 
					commanderPrefix.length());
			m_filterPicker.setValue(filterName);

			// Everything before the segment is the project path; a leading /projects/ is stripped
			// so the project box holds the bare name, matching what getValue expects.
			String projectName = value.substring(0, value.indexOf(commanderPrefix));
			if (projectName.startsWith("/projects/")) {
				projectName = projectName.substring("/projects/".length());
			}
			m_projectPicker.setValue(projectName);
		} else {
			m_filterPicker.setValue("");
			m_projectPicker.setValue("");
		}
		// The event carries the rebuilt path from getValue, which may differ from the value passed
		// in.
		if (fireEvents) {
			ValueChangeEvent.fire(this, getValue());
		}
	}
}
