package garreto.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.DataResource;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.cellview.client.CellTable;
import com.google.gwt.user.cellview.client.CellTree;
import com.google.gwt.user.cellview.client.SimplePager;

import garreto.client.ui.impl.CellTreeStyle;
import garreto.client.ui.impl.PagerStyle;
import garreto.client.ui.impl.TableStyle;
import garreto.client.view.TopLayoutView;

/**
 * Static resources.
 */
public interface InternalResources
        extends CellTable.Resources, SimplePager.Resources, CellTree.Resources {

    /**
     * One shared bundle for all callers. Extending the cell widget resource interfaces lets this
     * bundle be passed where those widgets expect resources. Methods such as cellTableStyle and
     * simplePagerFastForward replace their defaults.
     */
    InternalResources INSTANCE = GWT.create(InternalResources.class);

    /**
     * Relative source paths resolve against this interface's package, so the images and styles
     * folders sit beside it on the classpath.
     */
    @ClientBundle.Source("images/icn16px_accessControl.gif")
    ImageResource accessControlIcon();

    @ClientBundle.Source("images/icn12px_add.gif")
    ImageResource addIconSmall();

    /**
     * Enabled and disabled forms come in pairs, the disabled one as a gray file.
     */
    @ClientBundle.Source("images/btn_back.gif")
    ImageResource backButton();

    @ClientBundle.Source("images/btn_back_gray.gif")
    ImageResource backButtonDisabled();

    /**
     * A DataResource yields a URL, suited to a CSS background, rather than an image sprite.
     */
    @ClientBundle.Source("images/bg_listviewheader.gif")
    DataResource cellTableHeaderImage();

    /**
     * CSS properties for CellTable.
     */
    @ClientBundle.Source({ "com/google/gwt/user/cellview/client/CellTable.css",
            "styles/TableResources.css" })
    TableStyle cellTableStyle();

    /**
     * CSS properties for CellTree.
     */
    @ClientBundle.Source({ "com/google/gwt/user/cellview/client/CellTree.css",
            "styles/CellTreeResources.css" })
    CellTreeStyle cellTreeStyle();

    /**
     * Internal CSS classes.
     */
    @ClientBundle.Source({ "styles/InternalResources.css" })
    InternalStyles css();

    /**
     * Unlike the table, tree and pager styles, which merge GWT's stock CSS with a local file, this
     * style reads only the local stylesheet.
     */
    @ClientBundle.Source({ "styles/TopLayoutStyle.css" })
    TopLayoutView.Style topLayoutStyle();

    /**
     * A delete icon.
     */
    @ClientBundle.Source("images/icn16px_delete.gif")
    ImageResource deleteIcon();

    /**
     * Small counterpart of deleteIcon, like addIconSmall above.
     */
    @ClientBundle.Source("images/icn12px_delete.gif")
    ImageResource deleteIconSmall();

    /**
     * An icon for editing.
     */
    @ClientBundle.Source("images/icn16px_edit.gif")
    ImageResource editIcon();

    /**
     * A graphic you'd use for "off" state when toggling a favorite.
     */
    @ClientBundle.Source("images/icn_favoriteoff.gif")
    ImageResource favOffIcon();

    /**
     * A graphic you'd use for "on" state when toggling a favorite.
     */
    @ClientBundle.Source("images/icn_favoriteon.gif")
    ImageResource favOnIcon();

    /**
     * A closed folder icon.
     */
    @ClientBundle.Source("images/icn16px_folderclosed.gif")
    ImageResource folderClosedIcon();

    /**
     * An open folder icon.
     */
    @ClientBundle.Source("images/icn16px_folderopen.gif")
    ImageResource folderOpenIcon();

    /**
     * CSS properties for common headers.
     */
    @ClientBundle.Source({ "styles/HeaderResources.css" })
    HeaderStyles headerStyle();

    /**
     * A small help icon.
     */
    @ClientBundle.Source("images/helpIcon.png")
    ImageResource helpIconSmall();

    /**
     * Plain and hover backgrounds for links, both served as URLs rather than sprites.
     */
    @ClientBundle.Source("images/linkBackground.gif")
    DataResource linkBackgroundImage();

    @ClientBundle.Source("images/linkBackgroundHover.gif")
    DataResource linkBackgroundImageHover();

    @ClientBundle.Source("images/icn16px_link.gif")
    ImageResource linkIcon();

    /**
     * A log icon.
     */
    @ClientBundle.Source("images/icn16px_log.gif")
    ImageResource logIcon();

    /**
     * Icon for starting auto-refresh.
     */
    @ClientBundle.Source("images/icn16px_refreshStart.gif")
    ImageResource refreshStartIcon();

    /**
     * Icon for stopping auto-refresh.
     */
    @ClientBundle.Source("images/icn16px_refreshStop.gif")
    ImageResource refreshStopIcon();

    /**
     * A run icon.
     */
    @ClientBundle.Source("images/icn16px_run.gif")
    ImageResource runIcon();

    /**
     * A "save" icon.
     */
    @ClientBundle.Source("images/icn16px_save.gif")
    ImageResource saveIcon();

    /**
     * An icon for settings.
     */
    @ClientBundle.Source("images/icn16px_settings.gif")
    ImageResource settingsIcon();

    /**
     * Pager fast forward, enabled.
     */
    @ImageResource.ImageOptions(flipRtl = true)
    @ClientBundle.Source("images/btn_nextfast.gif")
    ImageResource simplePagerFastForward();

    /**
     * Pager fast forward, disabled.
     */
    @ImageResource.ImageOptions(flipRtl = true)
    @ClientBundle.Source("images/btn_nextfast_gray.gif")
    ImageResource simplePagerFastForwardDisabled();

    /**
     * Pager first page, enabled.
     */
    @ImageResource.ImageOptions(flipRtl = true)   
    @ClientBundle.Source("images/btn_first.gif")
    ImageResource simplePagerFirstPage();

    /**
     * Pager first page, disabled.
     */
    @ImageResource.ImageOptions(flipRtl = true)
    @ClientBundle.Source("images/btn_first_gray.gif")
    ImageResource simplePagerFirstPageDisabled();

    /**
     * Pager last page, enabled.
     */
    @ImageResource.ImageOptions(flipRtl = true)
    @ClientBundle.Source("images/btn_last.gif")
    ImageResource simplePagerLastPage();

    /**
     * Pager last page, disabled.
     */
    @ImageResource.ImageOptions(flipRtl = true)
    @ClientBundle.Source("images/btn_last_gray.gif")
    ImageResource simplePagerLastPageDisabled();

    /**
     * Pager next page, enabled.
     */
    @ImageResource.ImageOptions(flipRtl = true)
    @ClientBundle.Source("images/btn_next.gif")
    ImageResource simplePagerNextPage();

    /**
     * Pager next page, disabled.
     */
    @ImageResource.ImageOptions(flipRtl = true)
    @ClientBundle.Source("images/btn_next_gray.gif")
    ImageResource simplePagerNextPageDisabled();

    /**
     * Pager previous page, enabled.
     */
    @ImageResource.ImageOptions(flipRtl = true)
    @ClientBundle.Source("images/btn_prev.gif")
    ImageResource simplePagerPreviousPage();

    /**
     * Pager previous page, disabled.
     */
    @ImageResource.ImageOptions(flipRtl = true)
    @ClientBundle.Source("images/btn_prev_gray.gif")
    ImageResource simplePagerPreviousPageDisabled();

    /**
     * CSS properties for the Simple Pager.
     */
    @ClientBundle.Source({ "com/google/gwt/user/cellview/client/SimplePager.css",
            "styles/PagerResources.css" })
    PagerStyle simplePagerStyle();

    /**
     * A "stop" icon.
     */
    @ClientBundle.Source("images/icn16px_stop.gif")
    ImageResource stopIcon();

    /**
     * Collapse and expand buttons for tree nodes.
     */
    @ClientBundle.Source("images/btn_treeCollapse.gif")
    ImageResource treeCollapseButton();

    @ClientBundle.Source("images/btn_treeExpand.gif")
    ImageResource treeExpandButton();

    /**
     * Success and error icons each come in a large and a small form. JobStatusBox sizes its icon
     * separately.
     */
    @ClientBundle.Source("images/icon_success_green_50.png")
    ImageResource jobSuccessLarge();

    @ClientBundle.Source("images/icon_success_green_16.png")
    ImageResource jobSuccessSmall();

    @ClientBundle.Source("images/icon_error_50.png")
    ImageResource jobErrorLarge();

    @ClientBundle.Source("images/icon_error_16.png")
    ImageResource jobErrorSmall();
}
