/*
 * Stub form table whose methods all do nothing or return null or false; FakeFormBuilder extends
 * it. It keeps no rows, so its answers do not agree with each other: containsRow is false for
 * every id and getRowIds is null, yet isEmpty is false. Methods declared to throw never throw,
 * whatever id or index they are given.
 */
package garreto.client.test;

import com.electriccloud.commander.gwt.client.ui.FormTable;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;

import java.util.Collection;
import java.util.List;

/**
 * Fake {@link FormTable} implementation for configuring as a stub.
 */
public class FakeFormTable implements FormTable {

    /**
     * Form rows are dropped; the label, widget and required flag are not kept.
     */
    @Override
    public void addFormRow(String rowId, String labelText,
                           IsWidget widget, boolean required,
                           String description) {}

    @Override
    public void addRow(String id, Widget... widgets) {}

    @Override
    public void addRow(String id, IsWidget... widgets) {}

    @Override
    public void addRow(String id, List<?> widgets) {}

    @Override
    public void addRow(String id, String description, Widget... widgets) {}

    @Override
    public void addRow(String id, String description, IsWidget... widgets) {}

    @Override
    public void addRow(String id, String description, List<?> widgets) {}

    @Override
    public HandlerRegistration addRowClickHandler(RowClickHandler handler) {
        // Returns no registration; the handler is not stored, so it is never called.
        return null;
    }

    @Override
    public void addRowStyleName(String id, int subRow, String style)
        throws IllegalArgumentException {}

    @Override
    public void addStyleName(String id, String style) {}

    @Override
    public void addStyleName(String id, int column, String style)
        throws IllegalArgumentException {}

    @Override
    public void addStyleName(String id, int subRow, int column, String style)
        throws IllegalArgumentException {}

    @Override
    public Widget asWidget() {
        // No widget backs this table: asWidget, getWidget and both column lookups all return null.
        return null;
    }

    @Override
    public void clearAllErrors() {}

    @Override
    public void clearErrorMessage(String id) throws IllegalArgumentException {}

    @Override
    public boolean containsRow(String id) {
        // No rows are kept, so this is false even for an id just passed to addRow.
        return false;
    }

    @Override
    public void insertRowAfter(String afterId, String id, Object... widgets) {}

    /**
     * moveDown and moveUp both report false for any id, as no row exists to move.
     */
    @Override
    public boolean moveDown(String id) {
        return false;
    }

    @Override
    public boolean moveUp(String id) {
        return false;
    }

    @Override
    public void removeAllRows() {}

    @Override
    public void removeRow(String id) {}

    @Override
    public void removeRowStyleName(String id, int subRow, String style)
        throws IllegalArgumentException {}

    @Override
    public void removeStyleName(String id, String style) {}

    @Override
    public void toggleRowStyleName(String id, String addStyle, String removeStyle)
        throws IllegalArgumentException {}

    @Override
    public String getErrorMessage(String id) throws IllegalArgumentException {
        // No error is stored, so setErrorMessage followed by this call still gives null.
        return null;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public List<Widget> getRow(String id) {
        // Null for every id, including ones just added.
        return null;
    }

    @Override
    public Collection<String> getRowIds() {
        // Null rather than an empty collection.
        return null;
    }

    @Override
    public Widget getWidget() {
        return null;
    }

    @Override
    public Widget getWidget(String id, int column)
        throws IndexOutOfBoundsException {
        // Any column index returns null instead of throwing IndexOutOfBoundsException.
        return null;
    }

    @Override
    public Widget getWidget(String id, int subrow, int column)
        throws IndexOutOfBoundsException {
        return null;
    }

    @Override
    public boolean isEmpty() {
        // False although no rows are ever held, so callers that use isEmpty to skip an empty form
        // will see a non-empty one.
        return false;
    }

    @Override
    public void setColSpan(String id, int column, int span) {}

    @Override
    public void setColSpan(String id, int subrowIndex, int column, int span) {}

    @Override
    public void setColumnHorizontalAlignment(int column, HasHorizontalAlignment.HorizontalAlignmentConstant align) {}

    @Override
    public void setColumnVerticalAlignment(int column, HasVerticalAlignment.VerticalAlignmentConstant align) {}

    /**
     * The message is dropped; getErrorMessage never returns it.
     */
    @Override
    public void setErrorMessage(String id, String message)
        throws IllegalArgumentException {}

    @Override
    public void setErrorRowIndent(String id, int rowIndent)
        throws IllegalArgumentException {}

    @Override
    public void setErrorRowLocation(ErrorRowLocation location) {}

    @Override
    public void setId(String id) {}

    @Override
    public void setRowVerticalAlignment(String rowId, HasVerticalAlignment.VerticalAlignmentConstant align) {}

    @Override
    public void setRowVisible(String rowId, boolean visible) {}

    @Override
    public void setStyleName(String id, String style) {}

    @Override
    public void setStyleName(String id, int column, String style)
        throws IllegalArgumentException {}

    @Override
    public void setStyleName(String id, int subRow, int column, String style)
        throws IllegalArgumentException {}
}
