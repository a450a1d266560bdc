/*
 * A cell table style with two extra CSS class names, actions and cellTableEmpty.
 */
package garreto.client.ui.impl;

import com.google.gwt.user.cellview.client.CellTable;

public interface TableStyle extends CellTable.Style {
	public String actions();
	public String cellTableEmpty();
}
