// Part of the stand-in for the build server's client SDK (not available): the FlexTable behind FormTable and FormBuilderImpl.
package com.electriccloud.commander.gwt.client.ui.impl;

import com.electriccloud.commander.gwt.client.ui.FormTable;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTMLTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each row takes its sub-rows plus one error line (hidden while no error is set) of the FlexTable,
 * in the order of {@code m_rows}; moving a row moves its table rows in the DOM, keeping cell styles.
 */
class FormTableImpl extends Composite implements FormTable {

    private final FlexTable m_table = new FlexTable();
    private final List<Row> m_rows = new ArrayList<Row>();
    private final List<RowClickHandler> m_rowClickHandlers = new ArrayList<RowClickHandler>();
    private final Map<Integer, HasHorizontalAlignment.HorizontalAlignmentConstant> m_columnHAlign =
        new HashMap<Integer, HasHorizontalAlignment.HorizontalAlignmentConstant>();
    private final Map<Integer, HasVerticalAlignment.VerticalAlignmentConstant> m_columnVAlign =
        new HashMap<Integer, HasVerticalAlignment.VerticalAlignmentConstant>();
    private ErrorRowLocation m_errorRowLocation = ErrorRowLocation.BELOW;
    private String m_id;

    FormTableImpl() {
        initWidget(m_table);
        m_table.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                HTMLTable.Cell cell = m_table.getCellForEvent(event);
                Row row = cell == null ? null : rowAtTableIndex(cell.getRowIndex());

                if (row != null) {
                    for (RowClickHandler handler : new ArrayList<RowClickHandler>(m_rowClickHandlers)) {
                        handler.onRowClick(row.m_id);
                    }
                }
            }
        });
    }

    @Override
    public void addFormRow(String rowId, String labelText, IsWidget widget, boolean required, String description) {
        Label marker = new RequiredMarker();

        marker.setVisible(required);
        addRow(rowId, description, new Label(labelText), widget.asWidget(), marker);
    }

    @Override
    public void addRow(String id, Widget... widgets) {
        addRow(id, null, Arrays.asList(widgets));
    }

    @Override
    public void addRow(String id, IsWidget... widgets) {
        addRow(id, null, Arrays.asList(widgets));
    }

    @Override
    public void addRow(String id, List<?> widgets) {
        addRow(id, null, widgets);
    }

    @Override
    public void addRow(String id, String description, Widget... widgets) {
        addRow(id, description, Arrays.asList(widgets));
    }

    @Override
    public void addRow(String id, String description, IsWidget... widgets) {
        addRow(id, description, Arrays.asList(widgets));
    }

    /** Adds the row at the end; a row with the same id is replaced. */
    @Override
    public void addRow(String id, String description, List<?> widgets) {
        if (containsRow(id)) {
            removeRow(id);
        }

        insertRow(m_rows.size(), id, description, widgets);
    }

    @Override
    public HandlerRegistration addRowClickHandler(final RowClickHandler handler) {
        m_rowClickHandlers.add(handler);
        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                m_rowClickHandlers.remove(handler);
            }
        };
    }

    @Override
    public void addRowStyleName(String id, int subRow, String style) throws IllegalArgumentException {
        m_table.getRowFormatter().addStyleName(tableIndex(id, subRow), style);
    }

    @Override
    public void addStyleName(String id, String style) {
        for (int index : subRowIndexes(row(id))) {
            m_table.getRowFormatter().addStyleName(index, style);
        }
    }

    @Override
    public void addStyleName(String id, int column, String style) throws IllegalArgumentException {
        addStyleName(id, 0, column, style);
    }

    @Override
    public void addStyleName(String id, int subRow, int column, String style) throws IllegalArgumentException {
        m_table.getFlexCellFormatter().addStyleName(tableIndex(id, subRow), column, style);
    }

    @Override
    public void clearAllErrors() {
        for (Row row : m_rows) {
            showError(row, null);
        }
    }

    @Override
    public void clearErrorMessage(String id) throws IllegalArgumentException {
        Row row = findRow(id);

        if (row != null) {
            showError(row, null);
        }
    }

    @Override
    public boolean containsRow(String id) {
        return findRow(id) != null;
    }

    @Override
    public void insertRowAfter(String afterId, String id, Object... widgets) {
        if (containsRow(id)) {
            removeRow(id);
        }

        insertRow(afterId == null ? 0 : m_rows.indexOf(row(afterId)) + 1, id, null, Arrays.asList(widgets));
    }

    @Override
    public boolean moveDown(String id) {
        Row row = findRow(id);
        int index = m_rows.indexOf(row);

        if (row == null || index == m_rows.size() - 1) {
            return false;
        }

        return moveUp(m_rows.get(index + 1).m_id);
    }

    @Override
    public boolean moveUp(String id) {
        Row row = findRow(id);
        int index = m_rows.indexOf(row);

        if (row == null || index == 0) {
            return false;
        }

        Row previous = m_rows.get(index - 1);
        Element before = m_table.getRowFormatter().getElement(firstTableIndex(previous));
        int first = firstTableIndex(row);
        List<Element> moved = new ArrayList<Element>();

        for (int i = 0; i < size(row); i++) {
            moved.add(m_table.getRowFormatter().getElement(first + i));
        }

        for (Element tr : moved) {
            before.getParentElement().insertBefore(tr, before);
        }

        m_rows.set(index - 1, row);
        m_rows.set(index, previous);
        return true;
    }

    @Override
    public void removeAllRows() {
        m_table.removeAllRows();
        m_rows.clear();
    }

    @Override
    public void removeRow(String id) {
        Row row = findRow(id);

        if (row == null) {
            return;
        }

        int first = firstTableIndex(row);

        for (int i = size(row) - 1; i >= 0; i--) {
            m_table.removeRow(first + i);
        }

        m_rows.remove(row);
    }

    @Override
    public void removeRowStyleName(String id, int subRow, String style) throws IllegalArgumentException {
        m_table.getRowFormatter().removeStyleName(tableIndex(id, subRow), style);
    }

    @Override
    public void removeStyleName(String id, String style) {
        for (int index : subRowIndexes(row(id))) {
            m_table.getRowFormatter().removeStyleName(index, style);
        }
    }

    @Override
    public void toggleRowStyleName(String id, String addStyle, String removeStyle) throws IllegalArgumentException {
        removeStyleName(id, removeStyle);
        addStyleName(id, addStyle);
    }

    @Override
    public String getErrorMessage(String id) throws IllegalArgumentException {
        Row row = findRow(id);

        return row == null ? null : row.m_errorMessage;
    }

    @Override
    public String getId() {
        return m_id;
    }

    @Override
    public List<Widget> getRow(String id) {
        Row row = findRow(id);

        if (row == null) {
            return null;
        }

        int index = tableIndex(row, 0);
        List<Widget> widgets = new ArrayList<Widget>();

        for (int column = 0; column < m_table.getCellCount(index); column++) {
            Widget widget = m_table.getWidget(index, column);

            if (widget != null) {
                widgets.add(widget);
            }
        }

        return widgets;
    }

    @Override
    public Collection<String> getRowIds() {
        List<String> ids = new ArrayList<String>();

        for (Row row : m_rows) {
            ids.add(row.m_id);
        }

        return ids;
    }

    @Override
    public Widget getWidget() {
        return this;
    }

    @Override
    public Widget getWidget(String id, int column) throws IndexOutOfBoundsException {
        return getWidget(id, 0, column);
    }

    @Override
    public Widget getWidget(String id, int subrow, int column) throws IndexOutOfBoundsException {
        Row row = findRow(id);

        if (row == null || subrow >= row.m_subRows) {
            return null;
        }

        int index = tableIndex(row, subrow);

        return column < m_table.getCellCount(index) ? m_table.getWidget(index, column) : null;
    }

    @Override
    public boolean isEmpty() {
        return m_rows.isEmpty();
    }

    @Override
    public void setColSpan(String id, int column, int span) {
        setColSpan(id, 0, column, span);
    }

    @Override
    public void setColSpan(String id, int subrowIndex, int column, int span) {
        m_table.getFlexCellFormatter().setColSpan(tableIndex(id, subrowIndex), column, span);
    }

    @Override
    public void setColumnHorizontalAlignment(int column, HasHorizontalAlignment.HorizontalAlignmentConstant align) {
        m_columnHAlign.put(column, align);

        for (Row row : m_rows) {
            alignColumns(row);
        }
    }

    @Override
    public void setColumnVerticalAlignment(int column, HasVerticalAlignment.VerticalAlignmentConstant align) {
        m_columnVAlign.put(column, align);

        for (Row row : m_rows) {
            alignColumns(row);
        }
    }

    @Override
    public void setErrorMessage(String id, String message) throws IllegalArgumentException {
        Row row = findRow(id);

        if (row != null) {
            showError(row, message);
        }
    }

    @Override
    public void setErrorRowIndent(String id, int rowIndent) throws IllegalArgumentException {
        Row row = row(id);
        int index = errorTableIndex(row);

        row.m_errorLabel.removeFromParent();
        m_table.removeCells(index, 0, m_table.getCellCount(index));
        m_table.setWidget(index, rowIndent, row.m_errorLabel);
        m_table.getFlexCellFormatter().setColSpan(index, rowIndent, Math.max(1, maxColumns() - rowIndent));
    }

    @Override
    public void setErrorRowLocation(ErrorRowLocation location) {
        m_errorRowLocation = location;
    }

    @Override
    public void setId(String id) {
        m_id = id;
        getElement().setId(id == null ? "" : id);
    }

    @Override
    public void setRowVerticalAlignment(String rowId, HasVerticalAlignment.VerticalAlignmentConstant align) {
        for (int index : subRowIndexes(row(rowId))) {
            m_table.getRowFormatter().setVerticalAlign(index, align);
        }
    }

    @Override
    public void setRowVisible(String rowId, boolean visible) {
        Row row = row(rowId);

        row.m_visible = visible;

        for (int index : subRowIndexes(row)) {
            m_table.getRowFormatter().setVisible(index, visible);
        }

        showError(row, row.m_errorMessage);
    }

    @Override
    public void setStyleName(String id, String style) {
        for (int index : subRowIndexes(row(id))) {
            m_table.getRowFormatter().setStyleName(index, style);
        }
    }

    @Override
    public void setStyleName(String id, int column, String style) throws IllegalArgumentException {
        setStyleName(id, 0, column, style);
    }

    @Override
    public void setStyleName(String id, int subRow, int column, String style) throws IllegalArgumentException {
        m_table.getFlexCellFormatter().setStyleName(tableIndex(id, subRow), column, style);
    }

    /** Table rows of the row: sub-row 0 with the widgets, a description sub-row if any, the error line. */
    private void insertRow(int position, String id, String description, List<?> widgets) {
        Row row = new Row(id, m_errorRowLocation == ErrorRowLocation.ABOVE);
        int first = 0;

        for (int i = 0; i < position; i++) {
            first += size(m_rows.get(i));
        }

        row.m_subRows = description == null || description.isEmpty() ? 1 : 2;

        for (int i = 0; i < size(row); i++) {
            m_table.insertRow(first + i);
        }

        m_rows.add(position, row);

        int index = tableIndex(row, 0);

        for (int column = 0; column < widgets.size(); column++) {
            Widget widget = toWidget(widgets.get(column));

            if (widget != null) {
                m_table.setWidget(index, column, widget);
            } else {
                m_table.setText(index, column, "");
            }
        }

        alignColumns(row);

        if (row.m_subRows == 2) {
            m_table.setWidget(index + 1, widgets.size() > 1 ? 1 : 0, new Label(description));
        }

        m_table.setWidget(errorTableIndex(row), 1, row.m_errorLabel);
        m_table.getRowFormatter().setVisible(errorTableIndex(row), false);
    }

    private void alignColumns(Row row) {
        int index = tableIndex(row, 0);

        for (int column = 0; column < m_table.getCellCount(index); column++) {
            if (m_columnHAlign.containsKey(column)) {
                m_table.getFlexCellFormatter().setHorizontalAlignment(index, column, m_columnHAlign.get(column));
            }

            if (m_columnVAlign.containsKey(column)) {
                m_table.getFlexCellFormatter().setVerticalAlignment(index, column, m_columnVAlign.get(column));
            }
        }
    }

    private void showError(Row row, String message) {
        row.m_errorMessage = message;
        row.m_errorLabel.setText(message == null ? "" : message);
        m_table.getRowFormatter().setVisible(errorTableIndex(row), row.m_visible && message != null);
    }

    private int maxColumns() {
        int max = 1;

        for (int i = 0; i < m_table.getRowCount(); i++) {
            max = Math.max(max, m_table.getCellCount(i));
        }

        return max;
    }

    private Row findRow(String id) {
        for (Row row : m_rows) {
            if (row.m_id.equals(id)) {
                return row;
            }
        }

        return null;
    }

    private Row row(String id) throws IllegalArgumentException {
        Row row = findRow(id);

        if (row == null) {
            throw new IllegalArgumentException("No row with id \"" + id + "\" exists in the table.");
        }

        return row;
    }

    private Row rowAtTableIndex(int index) {
        int first = 0;

        for (Row row : m_rows) {
            first += size(row);

            if (index < first) {
                return row;
            }
        }

        return null;
    }

    private int firstTableIndex(Row row) {
        int first = 0;

        for (Row other : m_rows) {
            if (other == row) {
                return first;
            }

            first += size(other);
        }

        throw new IllegalArgumentException("No row with id \"" + row.m_id + "\" exists in the table.");
    }

    private int tableIndex(String id, int subRow) throws IllegalArgumentException {
        return tableIndex(row(id), subRow);
    }

    private int tableIndex(Row row, int subRow) {
        if (subRow < 0 || subRow >= row.m_subRows) {
            throw new IllegalArgumentException("Row \"" + row.m_id + "\" has no sub-row " + subRow + ".");
        }

        return firstTableIndex(row) + (row.m_errorAbove ? 1 : 0) + subRow;
    }

    /** The table indexes of the row's sub-rows (not of its error line). */
    private int[] subRowIndexes(Row row) {
        int first = tableIndex(row, 0);
        int[] indexes = new int[row.m_subRows];

        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = first + i;
        }

        return indexes;
    }

    private int errorTableIndex(Row row) {
        return firstTableIndex(row) + (row.m_errorAbove ? 0 : row.m_subRows);
    }

    private static int size(Row row) {
        return row.m_subRows + 1;
    }

    private static Widget toWidget(Object item) {
        if (item instanceof IsWidget) {
            return ((IsWidget) item).asWidget();
        }

        return item == null ? null : new Label(item.toString());
    }

    /** The "*" shown beside required fields. */
    static final class RequiredMarker extends Label {
        RequiredMarker() {
            super("*");
        }
    }

    private static final class Row {
        final String m_id;
        final boolean m_errorAbove;
        final Label m_errorLabel = new Label();
        int m_subRows;
        boolean m_visible = true;
        String m_errorMessage;

        Row(String id, boolean errorAbove) {
            m_id = id;
            m_errorAbove = errorAbove;
            m_errorLabel.getElement().getStyle().setColor("red");
        }
    }
}
