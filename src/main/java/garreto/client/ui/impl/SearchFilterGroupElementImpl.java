/*
 * One editable row of a search filter: a property name, an operator, up to two operands and a
 * remove link, laid out in a one-row, six-column grid. The row's value is a comma-separated string
 * of the property name, the operator and whichever operands that operator takes. An edit to any of
 * the four inputs re-fires that string as a value change from this composite. Picking an operator
 * shows or hides the operand columns through a CSS class, and the remove link asks the owning
 * group to drop this row.
 */
package garreto.client.ui.impl;

import com.electriccloud.commander.client.requests.FindObjectsFilter;
import com.electriccloud.commander.client.util.StringUtil;
import com.electriccloud.commander.gwt.client.ui.ValuedListBox;
import com.google.common.base.Objects;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextBox;

import garreto.client.ui.FormElementGroup;
import garreto.client.ui.InternalResources;
import garreto.client.ui.InternalStyles;
import garreto.client.ui.InternalUIFactory;
import garreto.client.ui.LinkTable;
import garreto.client.ui.SearchFilterGroupElement;

import java.util.Arrays;
import java.util.List;

public class SearchFilterGroupElementImpl extends Composite 
	implements SearchFilterGroupElement {

	/**
	 * The group this row belongs to; the remove link calls back into it.
	 */
	private FormElementGroup<SearchFilterGroupElement> m_group;
	private Grid m_grid;
	private TextBox m_propertyName;
	private ValuedListBox m_operator;
	private TextBox m_operand1;
	private TextBox m_operand2;

	private static final String EQUALS = FindObjectsFilter.Operator.equals.
		toString();
	private static final String NOT_EQUAL = FindObjectsFilter.Operator.
		notEqual.toString();
	private static final String GREATER_THAN = FindObjectsFilter.Operator.
		greaterThan.toString();
	private static final String GREATER_OR_EQUAL = FindObjectsFilter.Operator.
		greaterOrEqual.toString();
	private static final String LESS_THAN = FindObjectsFilter.Operator.
		lessThan.toString();
	private static final String LESS_OR_EQUAL = FindObjectsFilter.Operator.
		lessOrEqual.toString();
	private static final String LIKE = FindObjectsFilter.Operator.like.
		toString();
	private static final String CONTAINS = FindObjectsFilter.Operator.contains.
		toString();
	private static final String NOT_LIKE = FindObjectsFilter.Operator.notLike.
		toString();
	private static final String IS_NULL = FindObjectsFilter.Operator.
		isNull.toString();
	private static final String IS_NOT_NULL = FindObjectsFilter.Operator.
		isNotNull.toString();
	private static final String BETWEEN = FindObjectsFilter.Operator.between.
		toString();

	/**
	 * Operators that take a single operand; the operand column is shown and one operand is written
	 * into the value.
	 */
	private static final List<String> ONE_OPERAND = Arrays.asList(
		EQUALS, NOT_EQUAL, GREATER_THAN, GREATER_OR_EQUAL, LESS_THAN,
		LESS_OR_EQUAL, LIKE, CONTAINS, NOT_LIKE);

	/**
	 * Operators that take two operands; both operand columns and the "and" label between them are
	 * shown.
	 */
	private static final List<String> TWO_OPERANDS = Arrays.asList(BETWEEN);

	public SearchFilterGroupElementImpl(
			InternalUIFactory uiFactory, 
			FormElementGroup<SearchFilterGroupElement> group) {
		m_group = group;

		// Columns hold, in order: property name, operator, first operand, "and" label, second
		// operand, remove link. showOperands relies on columns 2 to 4.
		m_grid = new Grid(1, 6);
		InternalStyles styles = uiFactory.getInternalResources().css();
		m_grid.addStyleName(styles.searchFilter());
		initWidget(m_grid);

		m_propertyName = new TextBox();
		m_propertyName.addValueChangeHandler(new ValueChangeHandler<String>() {
			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				ValueChangeEvent.fire(SearchFilterGroupElementImpl.this, getValue());
			}
		});

		m_grid.setWidget(0, 0, m_propertyName);

		m_operator = uiFactory.createValuedListBox();
		// Items added with one argument show the operator string itself; the others pair a
		// readable label with the operator string, which is what getValue returns.
		m_operator.addItem(EQUALS);
		m_operator.addItem("not equals", NOT_EQUAL);
		m_operator.addItem("greater than", GREATER_THAN);
		m_operator.addItem("greater than or equals", GREATER_OR_EQUAL);
		m_operator.addItem("less than", LESS_THAN);
		m_operator.addItem("less than or equals", LESS_OR_EQUAL);
		m_operator.addItem(LIKE);
		m_operator.addItem(CONTAINS);
		m_operator.addItem("not like", NOT_LIKE);
		// The null-check operators take no operand, so choosing them hides columns 2 to 4.
		m_operator.addItem("is not set", IS_NULL);
		m_operator.addItem("is set", IS_NOT_NULL);
		m_operator.addItem(BETWEEN);

		// Updates the operand columns before firing, so the fired value and the visible columns
		// agree on the new operator.
		m_operator.addValueChangeHandler(new ValueChangeHandler<String>() {
			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				showOperands(event.getValue());
				ValueChangeEvent.fire(SearchFilterGroupElementImpl.this, getValue());
			}
		});

		m_grid.setWidget(0, 1, m_operator);

		m_operand1 = new TextBox();
		m_operand1.addValueChangeHandler(new ValueChangeHandler<String>() {
			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				ValueChangeEvent.fire(SearchFilterGroupElementImpl.this, getValue());
			}
		});
		m_grid.setWidget(0, 2, m_operand1);

		m_grid.setWidget(0, 3, new Label("and"));
		
		m_operand2 = new TextBox();
		m_operand2.addValueChangeHandler(new ValueChangeHandler<String>() {
			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				ValueChangeEvent.fire(SearchFilterGroupElementImpl.this, getValue());
			}
		});
		m_grid.setWidget(0, 4, m_operand2);

		LinkTable removeLink = uiFactory.createLinkTable(
			uiFactory.getInternalResources().deleteIconSmall(), 
			uiFactory.getInternalMessages().remove(),
			new ClickHandler() {
				public void onClick(ClickEvent event) {
					// Removal is handled by the group; this row does not detach itself.
					m_group.removeElement(SearchFilterGroupElementImpl.this);
				}				
			});

		removeLink.asWidget().addStyleName(styles.removeLinkTable());
		m_grid.setWidget(0, 5, removeLink);

		// Starts every row in the same state: empty fields, the equals operator and one operand
		// column shown.
		reset();
	}

	public HandlerRegistration addValueChangeHandler(
			ValueChangeHandler<String> handler) {
		return addHandler(handler, ValueChangeEvent.getType());
	}

	private void reset() {
		m_propertyName.setValue(null);
		m_operator.setValue(EQUALS);
		m_operand1.setValue(null);
		m_operand2.setValue(null);
		// The columns are updated directly so they match the operator just set.
		showOperands(EQUALS);
	}

	/**
	 * Shows or hides form elements for the operand fields.
	 *
	 * @param operator operator selected by the user
	 */
	private void showOperands(String operator) {
		// For between, all of columns 2 to 4 show; for a one-operand operator only column 2; for
		// any other operator, such as the null checks, all three are hidden.
		boolean showBothOperands = TWO_OPERANDS.contains(operator);

		setCellVisibility(2, ONE_OPERAND.contains(operator) || showBothOperands);
		setCellVisibility(3, showBothOperands);
		setCellVisibility(4, showBothOperands);
	}

	/**
	 * Returns the empty string when the property name is empty, whatever the other fields hold.
	 * For a between filter on size with operands 1 and 5 the result is size, the between operator
	 * string, 1 and 5 joined by commas; a null-check operator gives only the name and operator.
	 */
	public String getValue() {
		String value = "";

		String propertyName = m_propertyName.getValue();

		if (!StringUtil.isEmpty(propertyName)) {
			String operator = m_operator.getValue();
			value += propertyName + "," + operator;

			String operand1 = m_operand1.getValue();
			// Operands are written only if the operator takes them, so text left in a hidden
			// operand box does not leak into the value.
			if (ONE_OPERAND.contains(operator)) {
				value += "," + operand1;
			} else if (TWO_OPERANDS.contains(operator)) {
				value += "," + operand1 + "," + m_operand2.getValue();
			}
		}

		return value;
	}

	/**
	 * Shows or hides one of the columns in the search filter grid.
 	 * @param col column number to show/hide, zero-indexed
	 * @param show true to show the column, false to hide it
	 */
	private void setCellVisibility(int col, boolean show) {
		// Uses the shared resource instance, not the factory passed to the constructor, to get the
		// hiding class name.
		final String noDisplay = InternalResources.INSTANCE.css().noDisplay();

		if (show) {
			m_grid.getCellFormatter().removeStyleName(0, col, noDisplay);
		} else {
			m_grid.getCellFormatter().addStyleName(0, col, noDisplay);
		}
	}
	
	public void setValue(String value) {
		setValue(value, false);
	}
	
	public void setValue(String value, boolean fireEvents) {
		// If the value equals what getValue already returns, nothing changes and no event fires,
		// even when fireEvents is true.
		if (!Objects.equal(value, getValue())) {
			reset();

			if (!StringUtil.isEmpty(value)) {
				// Tokens are taken by position: name, operator, first operand, second operand; any
				// further tokens are ignored. Java's split drops trailing empty tokens, so a value
				// ending in a comma has fewer tokens.
				String[] filterTokens = value.split(",");
				m_propertyName.setValue(filterTokens[0]);

				if (filterTokens.length > 1) {
					String operator = filterTokens[1];
					m_operator.setValue(operator);
					// The operand columns are set from the parsed operator, since reset left them
					// showing the equals layout.
					showOperands(operator);
				}

				if (filterTokens.length > 2) {
					m_operand1.setValue(filterTokens[2]);
				}

				if (filterTokens.length > 3) {
					m_operand2.setValue(filterTokens[3]);
				}
			}

			if (fireEvents) {
				// Fires the value passed in, not the rebuilt value from getValue.
				ValueChangeEvent.fire(this, value);
			}
		}
	}
}
