/*
 * Shows one error at a time from a sequence in a popup, with back/next images, a position label
 * and a dismiss button. Each click is passed straight to the UI handlers, which decide what
 * happens. The handlers set the view's content through setCurrentError for the error's text and
 * setIterator for its position. Nothing is navigated or tracked in the view itself.
 */
package garreto.client.view;

import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.client.util.StringUtil;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.HasText;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.Widget;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.PopupViewWithUiHandlers;

import garreto.client.presenter.CommanderErrorPopupPresenter;
import garreto.client.presenter.CommanderErrorPopupUiHandlers;
import garreto.client.ui.InternalMessages;
import garreto.client.ui.InternalResources;

public class CommanderErrorPopupView extends PopupViewWithUiHandlers<CommanderErrorPopupUiHandlers> implements CommanderErrorPopupPresenter.MyView {

    public interface Binder extends UiBinder<PopupPanel, CommanderErrorPopupView> {
    }

    /**
     * Root popup created by the binder and returned from asWidget; its content is the outer dock.
     */
    final PopupPanel m_widget;

    @UiField
    Button m_dismissButton;
    @UiField
    DockLayoutPanel m_outerDock;

    @UiField
    Image m_iteratorBack;
    @UiField
    Label m_iteratorText;
    @UiField
    Image m_iteratorNext;

    /**
     * Typed as HasText, so the template may bind any text-bearing widget for the details.
     */
    @UiField
    HasText m_detailsWidget;
    @UiField
    Label m_shortError;
    @UiField
    Label m_errorCode;
    @UiField
    Label m_detailsLabel;

    final InternalResources m_resources;
    final InternalMessages m_messages;

    @Inject
    public CommanderErrorPopupView(
            final EventBus eventBus,
            final Binder binder,
            final InternalMessages messages,
            final InternalResources resources) {

        super(eventBus);
        m_resources = resources;
        m_messages = messages;

        // Binding must run before the next line, because m_outerDock is only filled in by
        // createAndBindUi; the dock then becomes the popup's single child.
        m_widget = binder.createAndBindUi(this);
        m_widget.setWidget(m_outerDock);
    }

    @Override
    public Widget asWidget() {
        return m_widget;
    }

    @Override
    public void forceLayout() {
        m_outerDock.forceLayout();
    }

    @UiHandler("m_dismissButton")
    public void onDismiss(final ClickEvent ignored) {
        getUiHandlers().onDismiss();
    }

    @UiHandler("m_iteratorNext")
    public void onNextError(final ClickEvent ignored) {
        getUiHandlers().onNextError();
    }

    @UiHandler("m_iteratorBack")
    public void onPreviousError(final ClickEvent ignored) {
        getUiHandlers().onPreviousError();
    }

    @Override
    public void setCurrentError(final CommanderError error) {
        // When the details are empty by StringUtil.isEmpty, the localized noDetails message is
        // shown instead, so the area is never blank; message and code are set as given.
        String details = error.getDetails();
        if (StringUtil.isEmpty(details)) {
            details = m_messages.noDetails();
        }
        m_detailsWidget.setText(details);
        m_shortError.setText(error.getMessage());
        m_errorCode.setText(error.getCode());
    }

    /**
     * Position is 1-based: current 1 swaps in the disabled back image, and current equal to max
     * swaps in the disabled next image. For 1 of 1 both are disabled, and for 2 of 3 both are
     * enabled. Only the images change here; the label reads through xOfY(current, max).
     */
    @Override
    public void setIterator(final int current, final int max) {
        if (current == 1) {
            m_iteratorBack.setResource(m_resources.simplePagerPreviousPageDisabled());
        } else {
            m_iteratorBack.setResource(m_resources.simplePagerPreviousPage());
        }
        if (current == max ) {
            m_iteratorNext.setResource(m_resources.simplePagerNextPageDisabled());
        } else {
            m_iteratorNext.setResource(m_resources.simplePagerNextPage());
        }
        m_iteratorText.setText(m_messages.xOfY(current, max));
    }
}
