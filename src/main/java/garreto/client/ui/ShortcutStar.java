/*
 * Shows a star icon with a popup menu that lets the user add or remove the current page as a saved
 * shortcut and lists the saved shortcuts. Every request, whether get, add or remove, goes as a GET
 * to the ajaxRequests link with this object as its callback, and each successful reply is handled
 * the same way: the menu is rebuilt from the reply's XML. An empty urlMatch in the reply turns the
 * star off and offers an add item; any other value turns it on and offers a remove item. The
 * star's click reads m_bookmarked, so it always acts on the state from the last reply.
 */
package garreto.client.ui;

import com.electriccloud.commander.client.util.StringUtil;
import com.electriccloud.commander.gwt.client.util.CommanderUrlBuilder;
import com.electriccloud.commander.gwt.client.util.XmlUtil;
import com.google.gwt.dom.client.TextAreaElement;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.Response;
import com.google.gwt.safehtml.shared.UriUtils;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;

import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.xml.client.Document;
import com.google.gwt.xml.client.Node;
import com.google.gwt.xml.client.XMLParser;

import java.util.List;

public class ShortcutStar
        extends Composite
        implements RequestCallback
{
    //~ Static fields/initializers ---------------------------------------------

    private static final String STAR_OFF_IMAGE_URL =
        CommanderUrlBuilder.createUrl(
            "/lib/images/icn_favoriteoff_down.gif").buildString();
    private static final String STAR_ON_IMAGE_URL =
        CommanderUrlBuilder.createUrl("/lib/images/icn_favoriteon_down.gif").
            buildString();

    //~ Instance fields --------------------------------------------------------

    private String       m_url;
    private String       m_name;
    /**
     * Changed only by handleResponse, so it is false until the first reply arrives and a click
     * before then sends an add request.
     */
    private Boolean      m_bookmarked;
    private Image        m_starIcon;
    private PopupMenu    m_shortcutMenu;

    //~ Constructors -----------------------------------------------------------

    public ShortcutStar() {
        // Uses the browser's current address and the document title as the shortcut URL and name.
        this(Window.Location.getHref(), Window.getTitle());
    }

    public ShortcutStar(String url, final String name) {
        m_url = url;
        m_name = name;

        HorizontalPanel panel = new HorizontalPanel();
        panel.add(new HTML("&nbsp;"));
        // The panel holds a non-breaking space, which gives the star a leading gap, followed by
        // the menu.
        initWidget(panel);
        
        m_bookmarked = false;
        m_starIcon = new Image(STAR_OFF_IMAGE_URL);

        // The star image is passed to the menu, and the menu, not the bare image, is added to the
        // panel further down.
        m_shortcutMenu = new PopupMenu(m_starIcon);
        m_starIcon.addClickHandler(new ClickHandler()
        {
            @Override public void onClick(ClickEvent event) {
                if (m_bookmarked) {
                    refreshShortcuts(buildRemoveUrl());
                } else {
                    refreshShortcuts(buildAddUrl());
                }
            }
        });

        panel.add(m_shortcutMenu);

        // The initial get request sets the star and menu to match the server's state for m_url.
        refreshShortcuts(buildRefreshUrl());
    }

    //~ Methods ----------------------------------------------------------------

    public void onError(
        Request  request,
        Throwable throwable)
    {
        // Failures are ignored silently
    }

    /**
     * Only a 200 reply updates the widget, so any other status leaves the star and menu as they
     * were.
     */
    @Override public void onResponseReceived(
        Request  request,
        Response response)
    {
        if (response.getStatusCode() == Response.SC_OK) {
            handleResponse(response);
        }
    }

    /**
     * The name is read when the URL is built, so setName affects later add and remove requests but
     * sends no request itself.
     */
    String buildAddUrl() {
        return CommanderUrlBuilder.createLinkUrl("ajaxRequests").
          setParameter("request", "addShortcut").
          setParameter("currentUrl", m_url).
          setParameter("shortcutName", m_name).
          buildString();
    }

    String buildRefreshUrl() {
        return CommanderUrlBuilder.createLinkUrl("ajaxRequests").
          setParameter("request", "getShortcuts").
          setParameter("currentUrl", m_url).
          buildString();
    }

    String buildRemoveUrl() {
        return CommanderUrlBuilder.createLinkUrl("ajaxRequests").
          setParameter("request", "removeShortcut").
          setParameter("currentUrl", m_url).
          setParameter("shortcutName", m_name).
          buildString();
    }

    /**
     * For example, a reply with an empty urlMatch and two shortcut elements leaves the star off
     * and builds the menu as "Add current page", a separator, and two links.
     */
    void handleResponse(Response response) {
        Document doc = XMLParser.parse(response.getText());
        Node responseNode = doc.getDocumentElement();
        List<Node> shortcutNodes =
            XmlUtil.getNodesByName(responseNode, "shortcut");
        String urlMatch = XmlUtil.getNodeValueByName(responseNode, "urlMatch");

        // Clearing first makes each reply replace the menu rather than add to it.
        m_shortcutMenu.clearMenu();
        if (StringUtil.isEmpty(urlMatch)) {
            m_bookmarked = false;
            m_starIcon.setUrl(STAR_OFF_IMAGE_URL);
            Anchor addLink = new Anchor("Add current page");
            addLink.addClickHandler(new ClickHandler()
            {
                @Override public void onClick(ClickEvent event) {
                    refreshShortcuts(buildAddUrl());
                }
            });
            m_shortcutMenu.addMenuItem(addLink);
        } else {
            m_bookmarked = true;
            m_starIcon.setUrl(STAR_ON_IMAGE_URL);
            Anchor removeLink = new Anchor("Remove current page");
            removeLink.addClickHandler(new ClickHandler()
            {
                @Override public void onClick(ClickEvent event) {
                    refreshShortcuts(buildRemoveUrl());
                }
            });
            m_shortcutMenu.addMenuItem(removeLink);
        }

        // The separator appears only when there is at least one shortcut to list below it.
        if (!shortcutNodes.isEmpty()) {
            m_shortcutMenu.addMenuSeparator();
        }
        for (Node shortcutNode : shortcutNodes) {
            String shortcutName =
                XmlUtil.getNodeValueByName(shortcutNode, "shortcutName");
            String shortcutUrl =
                XmlUtil.getNodeValueByName(shortcutNode, "shortcutUrl");
            // Entities in the stored URL, such as &amp;, are unescaped first, and the result is
            // then passed through sanitizeUri before it becomes the link target.
            String text = decodeUrl(shortcutUrl);

            m_shortcutMenu.addMenuItem(
                new Anchor(shortcutName, UriUtils.sanitizeUri(text)));
        }
    }

    String decodeUrl(String shortcutUrl) {

        // Let the browser parse the text as textarea content so HTML
        // entities get unescaped without creating any elements
        TextAreaElement urlDecoder =
            com.google.gwt.dom.client.Document.get().createTextAreaElement();
        urlDecoder.setInnerHTML(shortcutUrl);
        return urlDecoder.getValue();
    }

    /**
     * An exception thrown while building or sending the request is shown in an alert, while a
     * failure reported later goes to onError and is dropped.
     */
    void refreshShortcuts(String linkUrl) {
        RequestBuilder requestBuilder = new RequestBuilder(RequestBuilder.GET, linkUrl);

        try {
            requestBuilder.setCallback(this);
            requestBuilder.send();
        } catch (Exception e) {
            Window.alert(e.getMessage());
        }
    }

    //~ Accessors --------------------------------------------------------------

    public String getName() {
        return m_name;
    }

    public String getUrl() {
        return m_url;
    }

    public void setName(String name) {
        m_name = name;
    }

    public void setUrl(String url) {
        m_url = url;
        // A new URL can change whether the page is saved, so the shortcuts are fetched again at
        // once.
        refreshShortcuts(buildRefreshUrl());
    }
}
