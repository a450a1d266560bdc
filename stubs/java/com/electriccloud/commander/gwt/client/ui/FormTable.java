// Part of the stand-in for the build server's client SDK (not available): a table of form rows addressed by row id.
package com.electriccloud.commander.gwt.client.ui;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;

import java.util.Collection;
import java.util.List;

/**
 * Rows are addressed by id. A row has one or more sub-rows (sub-row 0 holds its widgets, one per
 * column; a description, when given, is sub-row 1) and an error line, shown while an error message
 * is set. A form row ({@link #addFormRow}) holds a label, the input widget and a required marker.
 */
public interface FormTable extends HasWidget, HasId {

    /** Adds a row: label (column 0), widget (1), required marker (2) and the description below. */
    void addFormRow(String rowId, String labelText, IsWidget widget, boolean required, String description);

    void addRow(String id, Widget... widgets);

    void addRow(String id, IsWidget... widgets);

    /** Adds a row of the listed widgets (Widget, IsWidget, or a String shown as a label). */
    void addRow(String id, List<?> widgets);

    void addRow(String id, String description, Widget... widgets);

    void addRow(String id, String description, IsWidget... widgets);

    void addRow(String id, String description, List<?> widgets);

    HandlerRegistration addRowClickHandler(RowClickHandler handler);

    void addRowStyleName(String id, int subRow, String style) throws IllegalArgumentException;

    /** Adds a style to every sub-row of the row. */
    void addStyleName(String id, String style);

    void addStyleName(String id, int column, String style) throws IllegalArgumentException;

    void addStyleName(String id, int subRow, int column, String style) throws IllegalArgumentException;

    void clearAllErrors();

    void clearErrorMessage(String id) throws IllegalArgumentException;

    boolean containsRow(String id);

    /** Inserts a row after row {@code afterId} (at the top when {@code afterId} is null). */
    void insertRowAfter(String afterId, String id, Object... widgets);

    /** Moves the row one place down; false when it is the last row or does not exist. */
    boolean moveDown(String id);

    /** Moves the row one place up; false when it is the first row or does not exist. */
    boolean moveUp(String id);

    void removeAllRows();

    void removeRow(String id);

    void removeRowStyleName(String id, int subRow, String style) throws IllegalArgumentException;

    void removeStyleName(String id, String style);

    void toggleRowStyleName(String id, String addStyle, String removeStyle) throws IllegalArgumentException;

    /** The row's error message, null when none is set. */
    String getErrorMessage(String id) throws IllegalArgumentException;

    /** The widgets of the row's sub-row 0, or null when there is no such row. */
    List<Widget> getRow(String id);

    Collection<String> getRowIds();

    /** The widget in a column of sub-row 0, null when there is no such row or cell. */
    Widget getWidget(String id, int column) throws IndexOutOfBoundsException;

    Widget getWidget(String id, int subrow, int column) throws IndexOutOfBoundsException;

    boolean isEmpty();

    void setColSpan(String id, int column, int span);

    void setColSpan(String id, int subrowIndex, int column, int span);

    void setColumnHorizontalAlignment(int column, HasHorizontalAlignment.HorizontalAlignmentConstant align);

    void setColumnVerticalAlignment(int column, HasVerticalAlignment.VerticalAlignmentConstant align);

    void setErrorMessage(String id, String message) throws IllegalArgumentException;

    /** The column the row's error message starts in. */
    void setErrorRowIndent(String id, int rowIndent) throws IllegalArgumentException;

    /** Where the error line of rows added from now on goes. */
    void setErrorRowLocation(ErrorRowLocation location);

    void setRowVerticalAlignment(String rowId, HasVerticalAlignment.VerticalAlignmentConstant align);

    void setRowVisible(String rowId, boolean visible);

    /** Sets the style of every sub-row of the row. */
    void setStyleName(String id, String style);

    void setStyleName(String id, int column, String style) throws IllegalArgumentException;

    void setStyleName(String id, int subRow, int column, String style) throws IllegalArgumentException;

    /** Told when a row is clicked. */
    interface RowClickHandler {
        void onRowClick(String rowId);
    }

    /** Where a row's error line is shown. */
    enum ErrorRowLocation {
        ABOVE, BELOW
    }
}
