package garreto.client.ui.impl;

import com.google.common.base.Objects;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.ValueBoxBase;

import garreto.client.ui.FormElementGroup;
import garreto.client.ui.InternalUIFactory;
import garreto.client.ui.LinkTable;
import garreto.client.ui.TextBoxGroupElement;

/**
 * An implementation of TextBoxGroupElements, using a TextBox as the
 * element itself.
 * 
 */
public class TextBoxGroupElementImpl extends Composite implements TextBoxGroupElement {

    private final FormElementGroup<TextBoxGroupElement> m_group;
    private final HorizontalPanel m_panel;
    private final ValueBoxBase<String> m_element;
    
    /**
     * Constructs a new TextBoxGroupElementImpl.
     * 
     * @param uiFactory a UIFactory for creating internal UI elements
     * @param group the TextBoxGroup that owns this element
     */
    public TextBoxGroupElementImpl(InternalUIFactory uiFactory, 
            FormElementGroup<TextBoxGroupElement> group) {
        
        m_group = group;
        m_panel = new HorizontalPanel();
        m_panel.setVerticalAlignment(HasVerticalAlignment.ALIGN_BOTTOM);
        // Composite needs initWidget called once before the composite is used. The panel can still
        // take children afterwards, as it does below.
        this.initWidget(m_panel);
        
        m_element = new TextBox();
        m_element.addStyleName("mediumInput");
        // A change in the inner box is fired again with this element as the source, because
        // handlers added through addValueChangeHandler sit on the composite and not on the box.
        m_element.addValueChangeHandler(new ValueChangeHandler<String>() {
            public void onValueChange(ValueChangeEvent<String> event) {
                ValueChangeEvent.fire(TextBoxGroupElementImpl.this, 
                        TextBoxGroupElementImpl.this.getValue());
            }
        });
        m_panel.add(m_element);
        
        // Create our element remover.
        LinkTable removeLink = uiFactory.createLinkTable(
                uiFactory.getInternalResources().deleteIconSmall(), 
                uiFactory.getInternalMessages().remove(), 
                new ClickHandler() {
                    public void onClick(ClickEvent event) {
                        // The owning group decides what removal means. This element only hands
                        // itself back.
                        m_group.removeElement(TextBoxGroupElementImpl.this);
                    }
                });        
        removeLink.asWidget().addStyleName(
                uiFactory.getInternalResources().css().removeLinkTable());
        
        m_panel.add(removeLink);
    }
    
    /**
     * Adds a handler to this group element.
     * 
     * @param handler the handler to add
     * @return the handler registration object
     */
    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<String> handler) {
        // Handlers registered here hear only the events fired by this element: the one relayed
        // from the box and the one fired by setValue with fireEvents true.
        return this.addHandler(handler, ValueChangeEvent.getType());
    }
    
    HorizontalPanel getPanel() {
        return m_panel;
    }
    
    TextBox getTextBox() {
        // The cast holds because the constructor always creates a TextBox for m_element.
        return (TextBox) m_element;
    }

    ValueBoxBase<String> getValueBox() {
        return m_element;
    }

    /**
     * Gets the value of this group element.
     * 
     * @return gets the value of the text box
     */
    public String getValue() {
        return m_element.getValue();
    }
    
    /**
     * Sets the value of this group element.
     * 
     * @param value the value to set the TextBox to
     */
    public void setValue(String value) {
        this.setValue(value, false);
    }
    
    /**
     * Sets the value of this group element, optionally firing events.
     * 
     * @param value the value to set the TextBox to
     * @param fireEvents if true, fires value change events.
     */
    public void setValue(String value, boolean fireEvents) {
        // Objects.equal counts two nulls as equal. Setting the current value, null over null
        // included, neither writes the box nor fires an event.
        if (!Objects.equal(this.getValue(), value)) {
            // The box's one-argument setValue fires no event, so the relay handler stays silent.
            // Only the explicit fire below can notify listeners.
            m_element.setValue(value);
            if (fireEvents) {
                ValueChangeEvent.fire(this, value);
            }
        }
    }
    
}
