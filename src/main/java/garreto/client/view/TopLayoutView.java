package garreto.client.view;

import com.electriccloud.commander.gwt.client.util.CommanderUrlBuilder;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.layout.client.Layout;
import com.google.gwt.logging.client.HasWidgetsLogHandler;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.gwtplatform.mvp.client.ViewImpl;

import garreto.client.events.ChangeBreadcrumbs;
import garreto.client.presenter.TopLayoutPresenter;
import garreto.client.ui.InternalUIFactory;
import garreto.client.ui.ResizablePanel;
import garreto.client.ui.ShortcutStar;

import java.util.List;
import java.util.logging.Logger;

import javax.inject.Inject;

/**
 * UI Binder based view for the top-level page layout.
 */
public class TopLayoutView extends ViewImpl implements TopLayoutPresenter.MyView {

  /**
   * Summary height in the dock panel's units, applied whenever non-null summary content is put in
   * its slot.
   */
  public static final int DEFAULT_SUMMARY_SIZE = 5;

  /**
   * Pixel floors used by doResize even when the browser window is smaller.
   */
  private static final int TOTAL_MIN_HEIGHT = 400;
  private static final int TOTAL_MIN_WIDTH = 600;

  /**
   * Builds the Layout over a widget's element; this view uses it only to measure unit sizes in
   * pixels.
   */
  public static class LayoutFactory {
    Layout newLayout (final UIObject widget) {
      return new Layout(widget.getElement());
    }
  }

  public interface Binder extends UiBinder<SimplePanel, TopLayoutView> {
  }

  public interface Style extends CssResource
  {
      String breadcrumb();
      String frame_content();
      String pageAction();
      String pageActionList();
      String summaryPanel();
  }

  public interface Resources extends ClientBundle {

      @Source ({"garreto/client/ui/styles/defines.css", "garreto/client/ui/styles/TopLayoutStyle.css"})
      public Style css();
  }

  private final Widget m_widget;
  private Widget m_summaryContent;
  private final Layout m_layout;
  /**
   * True while an incremental resize command is scheduled, so resize() never queues a second one.
   */
  private boolean m_resizing;

  @UiField
  protected Resources m_resources;

  @UiField
  protected HasWidgets m_mainContentPanel;
  @UiField
  protected Panel m_breadcrumbsPanel;
  @UiField
  protected Panel m_actionsPanel;
  @UiField
  protected ResizablePanel m_summaryPanel;
  @UiField
  protected DockLayoutPanel m_layoutPanel;
  @UiField
  protected ShortcutStar m_shortcuts;
  @UiField
  protected Label m_title;
  @UiField
  protected Label m_subtitle;
  @UiField
  protected Label m_separator;
  @UiField
  protected HasWidgets m_iteratorPanel;
  @UiField
  protected VerticalPanel m_logPanel;

  @UiField
  protected Panel m_extraPanel;

  @UiField
  protected Panel m_actionBar;
  @UiField
  protected DockLayoutPanel m_actionLayout;

  /**
   * Held for the duration of resize(), so a nested call returns at once instead of resizing inside
   * a resize.
   */
  private boolean m_locked;

  @Inject
  public TopLayoutView(
      final InternalUIFactory uiFactory,
      final Binder uiBinder,
      final LayoutFactory layoutFactory) {

    // Make sure the header links get styled, even if somehow the page didn't
    // call this, we need it for the links.
    uiFactory.getInternalResources().headerStyle().ensureInjected();
    m_widget = uiBinder.createAndBindUi(this);
    // Injected after binding; setBreadCrumbs reads the breadcrumb class name from this style.
    m_resources.css().ensureInjected();
    m_layout = layoutFactory.newLayout(m_extraPanel);

    // Attached to the root logger, so records from every logger appear in m_logPanel. The panel is
    // cleared each time the main content changes.
    final Logger rootLogger = Logger.getLogger("");
    rootLogger.addHandler(new HasWidgetsLogHandler(m_logPanel));
  }

  @Override
  public Widget asWidget() {
    return m_widget;
  }

  /**
   * Resize the layout into a reasonable size. Starts the process of resizing
   * and then schedules deferred resizes until we've got things in the proper
   * configuration.
   */
  @Override
  public void resize() {

    if (!lock()) {
      return;
    }

    // The first pass runs synchronously. The repeating command then keeps calling doResize(false)
    // until a pass reports no further change, and only then clears m_resizing.
    try {
      doResize(true);
      if (!m_resizing) {
        m_resizing = true;
        Scheduler.get().scheduleIncremental(new Scheduler.RepeatingCommand() {
          @Override
          public boolean execute () {
            m_resizing = doResize(false);
            return m_resizing;
          }
        });
      }
    } finally {
      unlock();
    }
  }

  @Override
  public void updateShortcut( String name ) {

    m_shortcuts.setName(name);
    m_shortcuts.setUrl( CommanderUrlBuilder.createRedirectUrl().buildString());
  }

  protected boolean lock () {
      // Not reentrant: returns false, without touching the flag, when already held.
      final boolean okToLock = !m_locked;
      if (okToLock) {
          m_locked = true;
      }
      return okToLock;
  }

  /**
   * Resize the action bar. returns true if an extra resize might be required.
   */
  protected boolean resizeActions () {

    boolean resized = false;

    // Pixels per EM horizontally, used to turn pixel widths into the EM sizes setWidgetSize takes.
    // For example, 480px with 16px per EM gives 30.
    final double em = m_layout.getUnitSize(Unit.EM, false);
    // The measured action bar width is capped at the layout panel width.
    final int innerWidth = Math.min(m_actionBar.getOffsetWidth(), m_layoutPanel.getOffsetWidth());
    final int outerWidth = getActionBarLayoutWidth();

    // Only resize from Int truncation..
    if (Math.abs (innerWidth - outerWidth) > 1) {
      m_actionLayout.setWidgetSize(m_actionBar, Math.max(innerWidth / em, 0));
      resized = true;
    }
    return resized;
  }

  /**
   * Resize the summary. Returns true if a resize might be required again.
   */
  protected boolean resizeSummary () {

    boolean resized = false;

    if (m_summaryContent != null) {
      // Vertical EM size, because the summary is sized by height.
      final double em = m_layout.getUnitSize(Unit.EM, true);
      final int innerHeight = Math.min(m_summaryContent.getOffsetHeight(), m_layoutPanel.getOffsetHeight());
      final int outerHeight = m_summaryPanel.getOffsetHeight();

      // Only resize from Int truncation..
      if (Math.abs (innerHeight - outerHeight) > 1) {
          m_layoutPanel.setWidgetSize(m_summaryPanel, Math.max(innerHeight / em, 0));
        resized = true;
      }
    }

    return resized;
  }

  protected void unlock () {
      // Must only follow a lock() that returned true.
      assert m_locked;
      m_locked = false;

  }

  /**
   * Resizes the top layout in steps. First step is to resize any parts that
   * can be influenced by parents. Then we resize parents and force and needful
   * layout for children to pick things up. Return true if an additional resize
   * might be required based on the new layout.
   */
  boolean doResize (boolean firstPass) {

      int offsetTop = m_widget.getAbsoluteTop();
      int offsetLeft = m_widget.getAbsoluteLeft();

      // Try to match window size
      int height = Math.max(getClientHeight() - offsetTop - 2, TOTAL_MIN_HEIGHT);

      // For width, use a minimum or the size of the action bar if larger
      int width = Math.max(TOTAL_MIN_WIDTH, m_actionBar.getOffsetWidth());

      // If our content is wider...
      if (m_summaryContent != null && !firstPass) {
        // The summary content width counts only from the second pass on.
        width = Math.max(width, m_summaryContent.getOffsetWidth());
      }

      // The left offset is taken off both sides. For example, a 1280px window with left 10 gives
      // at least 1260.
      width = Math.max(getClientWidth() - 2 * offsetLeft, width);

      m_widget.setWidth(width  + "px");
      m_widget.setHeight(height  + "px");
      m_layoutPanel.setWidth(width + "px");
      m_layoutPanel.setHeight(height + "px");
      // Forces layout so the offsets read by resizeActions and resizeSummary reflect the new size.
      m_layoutPanel.forceLayout();

      boolean resized = resizeActions();

      // Only resize if necessary
      resized |= resizeSummary();

      return resized;
  }

  protected int getActionBarLayoutWidth() {
      // The outer width is the action bar's parent element, the slot the dock gives it.
      return m_actionBar.getElement().getParentElement().getOffsetWidth();
  }

  protected int getClientHeight () {
      return Window.getClientHeight ();
  }

  protected int getClientWidth () {
      return Window.getClientWidth ();
  }

  @Override
  public Label getSubtitle() {
      return m_subtitle;
  }

  @Override
public Label getTitle () {
      return m_title;
  }

  @Override
  public void setBreadCrumbs(final List<ChangeBreadcrumbs.Breadcrumb> breadcrumbs) {

    m_breadcrumbsPanel.clear();

    // An empty list collapses the breadcrumb row to 0, and it is left with no anchors.
    if (breadcrumbs.isEmpty()) {
        m_layoutPanel.setWidgetSize(m_breadcrumbsPanel, 0);
    } else {
        m_layoutPanel.setWidgetSize(m_breadcrumbsPanel, 2);
    }

    // Lay out the panel before the anchors are added.
    m_layoutPanel.forceLayout();

    for (ChangeBreadcrumbs.Breadcrumb breadcrumb : breadcrumbs) {
      Anchor newBreadcrumb = new Anchor();
      newBreadcrumb.addStyleName(m_resources.css().breadcrumb());
      newBreadcrumb.setText(breadcrumb.getName());
      newBreadcrumb.setHref(breadcrumb.getUrl());
      m_breadcrumbsPanel.add(newBreadcrumb);
    }
  }

  @Override
  public void setInSlot(Object slot, IsWidget isWidget) {
    // A null widget just clears the target panel.
    Widget content = Widget.asWidgetOrNull(isWidget);
    if (slot.equals(TopLayoutPresenter.TYPE_SetMainContent)) {
        setContent(m_mainContentPanel, content);
        m_logPanel.clear();
    } else if (slot.equals(TopLayoutPresenter.TYPE_SetIterator)) {
        setContent(m_iteratorPanel, content);
    } else if (slot.equals(TopLayoutPresenter.TYPE_SetSummaryContent)) {
        // Null content collapses the summary row, and a null m_summaryContent also makes
        // resizeSummary and doResize skip it.
        final double summarySize = content == null ? 0 : DEFAULT_SUMMARY_SIZE;
        m_summaryContent = content;
        setContent(m_summaryPanel, m_summaryContent);
        m_layoutPanel.setWidgetSize(m_summaryPanel, summarySize);
        m_layoutPanel.forceLayout ();
    } else if (slot.equals(TopLayoutPresenter.TYPE_SetActionsContent)) {
        setContent(m_actionsPanel, content);

        // Force a resize since we could change the size of the action panel.
        resize();
    } else {
        // Slots this view does not handle go to ViewImpl.
        super.setInSlot(slot, content);
    }
  }

  @Override
  public void setSubtitleVisible(final boolean visible) {
    m_subtitle.setVisible(visible);
    m_separator.setVisible(visible);
  }

  @Override
  public void setWindowTitle(final String title) {
    Window.setTitle(title);
  }

  private static void setContent(final HasWidgets panel, final Widget content) {
    panel.clear();
    if (content != null) {
      panel.add(content);
    }
  }
}
