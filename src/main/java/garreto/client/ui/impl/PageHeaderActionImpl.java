/*
 * Lays the given widgets out left to right in one horizontal panel that carries the shared action
 * style, forming one page header action.
 */
package garreto.client.ui.impl;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.IsWidget;

import garreto.client.ui.InternalResources;
import garreto.client.ui.PageHeaderAction;

public class PageHeaderActionImpl
        extends Composite
        implements PageHeaderAction
{
    private HorizontalPanel m_panel;

    public PageHeaderActionImpl(IsWidget ... actionComponents)
    {
        m_panel = new HorizontalPanel();
        this.initWidget(m_panel);
        // The style comes from the static InternalResources.INSTANCE, not from a factory's
        // resources.
        this.m_panel.addStyleName(InternalResources.INSTANCE.css().action());

        for (IsWidget w : actionComponents) {
            this.m_panel.add(w);
        }
    }

    HorizontalPanel getPanel()
    {
        return m_panel;
    }
}
