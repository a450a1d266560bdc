package garreto.client.ui.impl;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.cellview.client.SimplePager;
import com.google.gwt.view.client.HasRows;
import com.google.gwt.view.client.Range;

import garreto.client.ui.InternalMessages;
import garreto.client.ui.InternalResources;

/**
 * A SimplePager on the internal pager images and styles. Its last page holds
 * the remaining rows (GWT's pager shows a full page that overlaps the one
 * before), and with one row per page, as in the object iterator, the text
 * reads "x of y".
 */
public class ECSimplePager extends SimplePager {

    private static final int FAST_FORWARD_ROWS = 1000;

    private final InternalMessages m_messages;

    public ECSimplePager(TextLocation location, InternalResources resources) {
        super(location, resources, false, FAST_FORWARD_ROWS, true);
        m_messages = GWT.create(InternalMessages.class);
    }

    /**
     * Moves to the given row, but never past the first row of the last page.
     * A display without a current row (start below 0, the object iterator
     * before it has an index) stays so until asked for a row.
     */
    @Override
    public void setPageStart(int index) {
        HasRows display = getDisplay();
        if (display == null) {
            return;
        }

        Range range = display.getVisibleRange();
        int pageSize = range.getLength();
        if (index < 0 && range.getStart() < 0) {
            return;
        }
        if (isRangeLimited() && display.isRowCountExact() && pageSize > 0) {
            int lastPageStart = Math.max(0, display.getRowCount() - 1) / pageSize * pageSize;
            index = Math.min(index, lastPageStart);
        }
        index = Math.max(0, index);
        if (index != range.getStart()) {
            display.setVisibleRange(index, pageSize);
        }
    }

    @Override
    protected String createText() {
        HasRows display = getDisplay();
        Range range = display.getVisibleRange();
        if (range.getLength() != 1 || !display.isRowCountExact()) {
            return super.createText();
        }

        int rowCount = display.getRowCount();
        int index = rowCount == 0 ? 0 : Math.min(range.getStart() + 1, rowCount);
        return m_messages.xOfY(index, rowCount);
    }
}
