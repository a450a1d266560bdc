/*
 * Pages through the rows of whatever HasRows display the presenter supplies, using a centred
 * SimplePager, and offers a back-to-list image that calls returnToList on the handlers.
 * showIterator hides or shows the whole bar at once.
 */
package garreto.client.view;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.cellview.client.SimplePager;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.view.client.HasRows;
import com.gwtplatform.mvp.client.ViewWithUiHandlers;

import garreto.client.presenter.ObjectIteratorPresenter;
import garreto.client.ui.InternalUIFactory;

import javax.inject.Inject;

public class ObjectIteratorView extends ViewWithUiHandlers<ObjectIteratorUiHandlers> implements ObjectIteratorPresenter.MyView {

    public interface Binder extends UiBinder<Widget, ObjectIteratorView> {
    }

    private final Widget m_widget;

    /**
     * With provided = true the binder uses this field's existing value, so the pager must be
     * created before createAndBindUi, as the constructor does.
     */
    @UiField(provided = true)
    SimplePager m_iteratorPager;

    @UiField
    Image m_backToList;

    @Inject
    public ObjectIteratorView(final InternalUIFactory uiFactory, final Binder uiBinder) {
        m_iteratorPager = uiFactory.createPager(SimplePager.TextLocation.CENTER);
        m_widget = uiBinder.createAndBindUi(this);
    }

    @Override
    public Widget asWidget() {
        return m_widget;
    }

    @Override
    public void showIterator(boolean visible) {
        // Toggles the root widget, so the pager and the back image hide together.
        m_widget.setVisible(visible);
    }

    @UiHandler("m_backToList")
    void onBackToListClicked(final ClickEvent event) {
        getUiHandlers().returnToList();
    }

    @Override
    public void setIteratorDisplay(final HasRows display) {
        // The pager then reads and changes the given display's visible row range.
        m_iteratorPager.setDisplay(display);
    }

}
