/*
 * Drives a popup that pages through collected errors one at a time. Errors are appended with
 * addError; the view shows one current error plus its position and the total, and its buttons call
 * onNextError, onPreviousError and onDismiss once onBind has made this presenter its UI handler.
 * Dismissing empties the list and hides the popup.
 */
package garreto.client.presenter;

import com.electriccloud.commander.client.responses.CommanderError;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.HasUiHandlers;
import com.gwtplatform.mvp.client.PopupView;
import com.gwtplatform.mvp.client.PresenterWidget;

import java.util.ArrayList;
import java.util.List;

public class CommanderErrorPopupPresenter
    extends PresenterWidget<CommanderErrorPopupPresenter.MyView>
    implements CommanderErrorPopupUiHandlers
{
    public interface MyView
        extends PopupView, HasUiHandlers<CommanderErrorPopupUiHandlers>
    {
        public void forceLayout();
        public void setCurrentError(CommanderError commanderError);
        public void setIterator(int pIndex, int pTotal);
    }

    List<CommanderError> m_errors = new ArrayList<CommanderError>();
    /**
     * One-based position of the error on show; 0 means none is shown, so the current error is
     * m_errors.get(m_currentError - 1).
     */
    int m_currentError = 0;

    @Inject
    public CommanderErrorPopupPresenter(EventBus eventBus, MyView view)
    {
        super(eventBus, view);
    }

    public void addError(CommanderError pError)
    {
        m_errors.add(pError);

        // Only the first error after a clear is shown straight away; later ones just raise the
        // total, so adding three errors leaves the view at 1 of 3.
        if (m_currentError == 0) {
            m_currentError = 1;
            getView().setCurrentError(m_errors.get(m_currentError - 1));
        }

        getView().setIterator(m_currentError, m_errors.size());
    }

    /**
     * Resets state only and leaves the view as it is; onDismiss is the path that also hides the
     * popup.
     */
    public void clearErrors()
    {
        m_errors.clear();
        m_currentError = 0;
    }

    @Override
    public void onDismiss()
    {
        clearErrors();
        getView().hide();
    }

    @Override
    public void onNextError()
    {
        if (m_currentError < m_errors.size()) {
            m_currentError = m_currentError + 1;
            getView().setCurrentError(m_errors.get(m_currentError - 1));
            getView().setIterator(m_currentError, m_errors.size());
        }
    }

    @Override
    public void onPreviousError()
    {
        if (m_currentError > 1) {
            m_currentError = m_currentError - 1;
            getView().setCurrentError(m_errors.get(m_currentError - 1));
            getView().setIterator(m_currentError, m_errors.size());
        }
    }

    @Override
    protected void onBind()
    {
        super.onBind();

        getView().setUiHandlers(this);
    }

    @Override
    protected void onReveal()
    {
        super.onReveal();

        getView().forceLayout();
    }
}
