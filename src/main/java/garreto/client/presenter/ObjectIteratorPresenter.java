/*
 * Acts as a one-row paging display: the view gets this presenter as its HasRows display, so its
 * pager reads the row count and a visible range whose start is the current index.
 * UpdateIteratorEvents update that state and fire row count and range changes, while page requests
 * come back through setVisibleRange and become ChangeIndexEvents instead of changing state. A
 * start below zero hides the iterator.
 */
package garreto.client.presenter;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.LegacyHandlerWrapper;
import com.google.gwt.view.client.HasRows;
import com.google.gwt.view.client.Range;
import com.google.gwt.view.client.RangeChangeEvent;
import com.google.gwt.view.client.RowCountChangeEvent;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.HasUiHandlers;
import com.gwtplatform.mvp.client.PresenterWidget;
import com.gwtplatform.mvp.client.View;

import garreto.client.events.ChangeIndexEvent;
import garreto.client.events.ReturnToListEvent;
import garreto.client.events.UpdateIteratorEvent;
import garreto.client.view.ObjectIteratorUiHandlers;

import javax.inject.Inject;

public class ObjectIteratorPresenter
    extends PresenterWidget<ObjectIteratorPresenter.MyView>
    implements HasRows, ObjectIteratorUiHandlers,
               UpdateIteratorEvent.UpdateIteratorHandler
{
    public interface MyView
        extends View, HasUiHandlers<ObjectIteratorUiHandlers> {
        void showIterator(boolean show);
        void setIteratorDisplay(HasRows display);
    }

    private int m_rowCount;

    /**
     * Start -1 marks that no object is current, so the iterator stays hidden until an update
     * brings an index of 0 or more.
     */
    private Range m_range = new Range(-1, 0);

    @Inject
    public ObjectIteratorPresenter(EventBus eventBus,
                                   MyView view)
    {
        super(eventBus, view);
    }

    @Override
    public HandlerRegistration
    addRangeChangeHandler(RangeChangeEvent.Handler handler)
    {
        // Handlers go onto the presenter's event bus by type alone, so they also receive events of
        // this type fired from other sources.
        return new LegacyHandlerWrapper(getEventBus().addHandler(RangeChangeEvent.getType(), handler));
    }

    @Override
    public HandlerRegistration
    addRowCountChangeHandler(RowCountChangeEvent.Handler handler)
    {
        return new LegacyHandlerWrapper(getEventBus().addHandler(RowCountChangeEvent.getType(), handler));
    }

    @Override
    public void
    onUpdateIterator(UpdateIteratorEvent event)
    {
        final int rowCount = event.getRowCount();
        final int index = event.getIndex();

        // Each change is detected against the old state before anything is stored; with index 4
        // already current, an update of index 4 with 10 rows fires only the row count event.
        boolean fireRowCount = (rowCount != m_rowCount);
        boolean fireRange = (index != m_range.getStart());

        if (fireRowCount) {
            m_rowCount = rowCount;
        }

        if (fireRange) {
            m_range = new Range(index, 1);
        }

        // Events fire only after both fields are set, so a handler reading getRowCount or
        // getVisibleRange sees the new values.
        if (fireRowCount) {
            RowCountChangeEvent.fire(this, m_rowCount, true);
        }

        if (fireRange) {
            RangeChangeEvent.fire(this, m_range);
        }

        showOrHideIterator();
    }

    @Override
    public void returnToList()
    {
        ReturnToListEvent.fire(this);
    }

    @Override
    protected void onBind()
    {
        super.onBind();

        addRegisteredHandler(UpdateIteratorEvent.getType(), this);

        getView().setIteratorDisplay(this);
        getView().setUiHandlers(this);
    }

    @Override
    protected void onReset()
    {
        super.onReset();

        showOrHideIterator();
    }

    private void showOrHideIterator()
    {
        if (m_range.getStart() < 0) {
            getView().showIterator(false);
        }
        else {
            getView().showIterator(true);
        }
    }

    @Override
    public int getRowCount()
    {
        return m_rowCount;
    }

    @Override
    public Range getVisibleRange()
    {
        return m_range;
    }

    @Override
    public boolean isRowCountExact()
    {
        // Always true.
        return true;
    }

    @Override
    public void setRowCount(int count)
    {
        // The row count changes only through onUpdateIterator; with assertions off this call does
        // nothing.
        assert false : "Cannot set row count";
    }

    @Override
    public void setRowCount(int count, boolean isExact)
    {
        assert false : "Cannot set row count";
    }

    @Override
    public void setVisibleRange(Range range)
    {
        final int start = range.getStart();

        // The pager's request is passed on rather than applied: moving from index 4 to Range(5, 1)
        // fires ChangeIndexEvent with 5, and m_range changes only when onUpdateIterator runs.
        if (start != m_range.getStart()) {
            ChangeIndexEvent.fire(this, start);
        }
    }

    @Override
    public void setVisibleRange(int start, int length)
    {
        setVisibleRange(new Range(start, length));
    }
}
