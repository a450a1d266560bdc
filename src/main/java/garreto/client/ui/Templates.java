/*
 * Declares GWT SafeHtml templates for anchors: one with an index attribute and the gwt-Anchor
 * class, one with an index and an href, and a plain href link, with text escaped and link targets
 * required as SafeUri.
 */
package garreto.client.ui;

import com.google.gwt.safehtml.client.SafeHtmlTemplates;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeUri;

public interface Templates
    extends SafeHtmlTemplates
{
    //~ Methods ----------------------------------------------------------------

    @SafeHtmlTemplates.Template("<a __idx=\"{0}\" class=\"gwt-Anchor\">{1}</a>")
    SafeHtml anchorAction(
        int    index,
        String text);

    @SafeHtmlTemplates.Template(
        "<a __idx=\"{0}\" href=\"{1}\">{2}</a>")
    SafeHtml hrefActionLink(
        int     index,
        SafeUri link,
        String  text);

    @Template("<a href=\"{0}\">{1}</a>")
    SafeHtml hrefLink(
        SafeUri link,
        String  text);
}
