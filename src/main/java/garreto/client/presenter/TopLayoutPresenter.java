/*
 * Root page layout presenter. It shows itself at the root of the page and fills four content
 * slots: main, summary, actions and iterator. It also updates the page heading, window title and
 * breadcrumbs in answer to event-bus events. onBind registers the event handlers once, while
 * onReveal adds a window resize handler that lives only while the presenter is visible, schedules
 * one deferred resize, and puts the iterator presenter in its slot. Every resize path ends in the
 * view's resize(). Critical errors pile up in one injected popup presenter, which is then shown in
 * the popup slot.
 */
package garreto.client.presenter;

import com.electriccloud.commander.client.util.StringUtil;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.HasText;
import com.google.inject.Inject;
import com.google.web.bindery.event.shared.EventBus;
import com.gwtplatform.mvp.client.Presenter;
import com.gwtplatform.mvp.client.View;
import com.gwtplatform.mvp.client.annotations.ContentSlot;
import com.gwtplatform.mvp.client.annotations.ProxyStandard;
import com.gwtplatform.mvp.client.proxy.Proxy;
import com.gwtplatform.mvp.client.proxy.RevealContentHandler;
import com.gwtplatform.mvp.client.proxy.RevealRootContentEvent;

import garreto.client.events.ChangeBreadcrumbs;
import garreto.client.events.ChangeBreadcrumbsEvent;
import garreto.client.events.ChangeTitleEvent;
import garreto.client.events.CriticalCommanderErrorEvent;
import garreto.client.events.PageHeadingEvent;
import garreto.client.events.RevealTopActionsEvent;
import garreto.client.events.RevealTopSummaryEvent;
import garreto.client.events.TopSummaryResizeEvent;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class TopLayoutPresenter
    extends Presenter<TopLayoutPresenter.MyView, TopLayoutPresenter.MyProxy>
    implements ChangeTitleEvent.ChangeTitleHandler,
               PageHeadingEvent.PageHeadingHandler,
               ChangeBreadcrumbsEvent.ChangeBreadcrumbsHandler,
               ResizeHandler, RevealTopSummaryEvent.RevealTopSummaryHandler,
               RevealTopActionsEvent.RevealTopActionsHandler,
               CriticalCommanderErrorEvent.CriticalCommanderErrorHandler,
               TopSummaryResizeEvent.TopSummaryResizeHandler {

    /**
     * Slot key: child presenters revealed with this type land in the main content area; the next
     * three keys serve the summary, actions and iterator areas.
     */
    @ContentSlot
    public static final GwtEvent.Type<RevealContentHandler<?>>
        TYPE_SetMainContent = new GwtEvent.Type<RevealContentHandler<?>>();
    @ContentSlot
    public static final GwtEvent.Type<RevealContentHandler<?>>
        TYPE_SetSummaryContent = new GwtEvent.Type<RevealContentHandler<?>>();
    @ContentSlot
    public static final GwtEvent.Type<RevealContentHandler<?>>
        TYPE_SetActionsContent = new GwtEvent.Type<RevealContentHandler<?>>();
    @ContentSlot 
    public static final GwtEvent.Type<RevealContentHandler<?>>
        TYPE_SetIterator = new GwtEvent.Type<RevealContentHandler<?>>();

    /**
     * The same popup instance is reused for every critical error event, so its errors accumulate
     * across events.
     */
    final CommanderErrorPopupPresenter m_errorPopup;
    private final ObjectIteratorPresenter m_iteratorPresenter;
    
    /**
     * Presenter's view interface.
     */
    public interface MyView
        extends View {
             
        /**
         * Called on every window resize, on every summary resize event, and once, deferred, after
         * each reveal.
         */
        void resize();        
        
        void updateShortcut(String windowTitle);

        HasText getSubtitle();

        HasText getTitle();

        void setBreadCrumbs(List<ChangeBreadcrumbs.Breadcrumb> breadcrumbs);

        void setSubtitleVisible(boolean visible);

        void setWindowTitle(String windowTitle);
    }

    /**
     * Presenter's proxy interface.
     */
    @ProxyStandard
    public interface MyProxy
        extends Proxy<TopLayoutPresenter> {
    }

    /**
     * Injected constructor.
     *
     * @param eventBus          event bus instance
     * @param view              main view instance
     * @param proxy             presenter's proxy instance
     * @param errorPopup        popup that collects critical errors
     * @param iteratorPresenter presenter shown in the iterator slot
     */
    @Inject
    public TopLayoutPresenter(EventBus eventBus,
                              MyView view,
                              MyProxy proxy,
                              CommanderErrorPopupPresenter errorPopup,
                              ObjectIteratorPresenter iteratorPresenter) {
        super(eventBus, view, proxy);
        m_errorPopup = errorPopup;
        m_iteratorPresenter = iteratorPresenter;
    }
    
    @Override
    public void onChangeBreadcrumbs(ChangeBreadcrumbsEvent event) {
        getView().setBreadCrumbs(event.getBreadcrumbs());
    }

    @Override
    public void onChangeTitle(ChangeTitleEvent event) {
        MyView view = getView();
        String title = StringUtil.nullToEmpty(event.getTitle());
        String subtitle = StringUtil.nullToEmpty(event.getSubtitle());
        // The title and subtitle are joined with " - " only when the subtitle is non-empty: title
        // "Jobs" with subtitle "Run 7" gives "Jobs - Run 7", and with no subtitle just "Jobs".
        boolean hasSubtitle = ! subtitle.isEmpty();
        StringBuilder windowTitle = new StringBuilder();
        windowTitle.append(title);
        if (hasSubtitle) {
            windowTitle.append(" - ").append(subtitle);
        }
        // The same joined string goes to both the window title and the shortcut.
        view.setWindowTitle(windowTitle.toString());
        view.updateShortcut(windowTitle.toString());
    }

    @Override
    public void onCriticalCommanderError(
        CriticalCommanderErrorEvent event) {
        // The error is added before the popup is put in the popup slot, so it is already there
        // when the popup shows; later errors join it in the same popup.
        m_errorPopup.addError(event.getError());
        addToPopupSlot(m_errorPopup);
    }

    @Override
    public void onPageHeading(PageHeadingEvent event) {
        MyView view = getView();
        String title = StringUtil.nullToEmpty(event.getTitle());
        String subtitle = StringUtil.nullToEmpty(event.getSubtitle());
        boolean hasSubtitle = ! subtitle.isEmpty();
        // Unlike onChangeTitle, this sets the visible page heading rather than the window title;
        // the subtitle label is hidden when its text is empty.
        view.getTitle().setText(title);
        view.getSubtitle().setText(subtitle);
        view.setSubtitleVisible(hasSubtitle);
    }

    @Override
    public void onResize(@Nullable ResizeEvent event) {
        getView().resize();
    }
    
    @Override
    public void onRevealTopActions(RevealTopActionsEvent event) {
        setInSlot(TYPE_SetActionsContent, event.getContent());
    }

    @Override
    public void onRevealTopSummary(RevealTopSummaryEvent event) {
        setInSlot(TYPE_SetSummaryContent, event.getContent());
    }

    @Override
    public void onTopSummaryResize(TopSummaryResizeEvent event) {
        getView().resize();
    }

    @Override
    protected void onBind() {
        super.onBind();
        // Handlers registered here follow the presenter's binding, not its visibility, so these
        // events are handled even while the page is hidden; the window resize handler is
        // registered in onReveal instead.
        addRegisteredHandler(ChangeTitleEvent.getType(), this);
        addRegisteredHandler(ChangeBreadcrumbsEvent.getType(), this);
        addRegisteredHandler(PageHeadingEvent.getType(), this);
        addRegisteredHandler(RevealTopSummaryEvent.getType(), this);
        addRegisteredHandler(RevealTopActionsEvent.getType(), this);
        addRegisteredHandler(TopSummaryResizeEvent.getType(), this);
        addRegisteredHandler(CriticalCommanderErrorEvent.getType(), this);
    }

    /** {@inheritDoc} */
    @Override
    protected void onReveal() {
        super.onReveal();
        // registerVisibleHandler drops this handler when the presenter is hidden, so adding it on
        // each reveal does not pile up duplicates.
        registerVisibleHandler(Window.addResizeHandler(this));
        // Deferred so that the first resize runs after the browser has laid out the newly revealed
        // view; onResize accepts the null event.
        Scheduler.get().scheduleDeferred(new Command() {                
            @Override
            public void execute() {
                onResize(null);
            }
        });
        
        // The true flag asks the framework to reset the presenter hierarchy after the iterator is
        // placed; the iterator is set again on every reveal.
        setInSlot(TYPE_SetIterator, m_iteratorPresenter, true);
    }
    
    @Override
    protected void revealInParent() {
        // Makes this presenter the root content of the page, so it has no parent presenter.
        RevealRootContentEvent.fire(this, this);
    }
}
