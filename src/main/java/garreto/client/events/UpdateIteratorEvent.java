/*
 * Carries a current index and a total row count to handlers that keep an iterator display in step.
 * Senders fire it through a HasHandlers source, either from the two ints or as a built event, and
 * dispatch calls onUpdateIterator on each handler added under TYPE. Both values are stored as
 * given with no range check, and equality and hashing use both of them.
 */
package garreto.client.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HasHandlers;
import com.google.web.bindery.event.shared.HandlerRegistration;

public class
UpdateIteratorEvent
    extends GwtEvent<UpdateIteratorEvent.UpdateIteratorHandler>
{
    /**
     * The protected no-argument constructor leaves both of these at 0.
     */
    private int m_index;
    private int m_rowCount;

    protected UpdateIteratorEvent() {
    }

    /**
     * Arguments are stored in order, index first and then row count; swapping them still compiles
     * because both are int.
     */
    public UpdateIteratorEvent(int pIndex, int pRowCount) {
        m_index = pIndex;
        m_rowCount = pRowCount;
    }

    public static void
    fire(HasHandlers source, int pIndex, int pRowCount) {
        UpdateIteratorEvent eventInstance = new UpdateIteratorEvent(pIndex, pRowCount);
        source.fireEvent(eventInstance);
    }

    public static void
    fire(HasHandlers source, UpdateIteratorEvent eventInstance) {
        source.fireEvent(eventInstance);
    }

    public interface HasUpdateIteratorHandlers
        extends HasHandlers
    {
        HandlerRegistration
        addUpdateIteratorHandler(UpdateIteratorHandler handler);
    }

    public interface UpdateIteratorHandler
        extends EventHandler
    {
        void onUpdateIterator(UpdateIteratorEvent event);
    }

    private static final Type<UpdateIteratorHandler> TYPE = new Type<UpdateIteratorHandler>();

    public static Type<UpdateIteratorHandler> getType() {
        return TYPE;
    }

    @Override
    public Type<UpdateIteratorHandler>
    getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void
    dispatch(UpdateIteratorHandler handler) {
        handler.onUpdateIterator(this);
    }

    public int
    getIndex() {
        return m_index;
    }

    public int
    getRowCount() {
        return m_rowCount;
    }

    @Override
    public boolean
    equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        UpdateIteratorEvent other = (UpdateIteratorEvent) obj;

        // Both fields must match, so the same index with a different row count counts as a
        // different event.
        if (m_index != other.m_index) {
            return false;
        }

        if (m_rowCount != other.m_rowCount) {
            return false;
        }

        return true;
    }

    @Override
    public int
    hashCode() {
        int hashCode = 23;
        // Integer's hash is the value itself, so index 2 and row count 5 give (23 * 37 + 2) * 37 +
        // 5 = 31566.
        hashCode = (hashCode * 37) + (new Integer(m_index).hashCode());
        hashCode = (hashCode * 37) + (new Integer(m_rowCount).hashCode());
        return hashCode;
    }

    @Override
    public String
    toString() {
        return "UpdateIteratorEvent[" + m_index + "," + m_rowCount + "]";
    }
}
