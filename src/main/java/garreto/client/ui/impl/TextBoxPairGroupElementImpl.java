package garreto.client.ui.impl;

import com.electriccloud.commander.gwt.client.ui.FormTable;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import garreto.client.ui.FormElementGroup;
import garreto.client.ui.InternalUIFactory;
import garreto.client.ui.LinkTable;
import garreto.client.ui.TextBoxPairGroupElement;

/**
 * An implementation of TextBoxPairGroupElement.  Concrete subclasses must
 * set the value.
 * 
 */
public abstract class TextBoxPairGroupElementImpl
extends Composite implements TextBoxPairGroupElement {
    
    private final FormElementGroup m_group;
    private final FormTable m_form;
    private final TextBox m_firstInput;
    private final TextBox m_secondInput;
    
    /**
     * Constructs a new TextBoxPairGroupElementImpl.
     * 
     * @param uiFactory a UIFactory for creating commander wrapper widgets
     * @param group the group that owns this element
     * @param firstLabelText the text of the first input's label
     * @param secondLabelText the text of the second input's label
     */
    public TextBoxPairGroupElementImpl(InternalUIFactory uiFactory,
    		FormElementGroup<? extends TextBoxPairGroupElement> group,
    		String firstLabelText, String secondLabelText) {
    	
        m_group = group;
        m_form = uiFactory.createFormTable();
        // Column 2 is where the first row puts the remove link. The second row has no cell there.
        m_form.setColumnVerticalAlignment(2, HasVerticalAlignment.ALIGN_BOTTOM);
        
        Widget formWidget = m_form.getWidget();
        formWidget.addStyleName(uiFactory.getInternalResources().css().subForm());
        // The form's widget, not the FormTable itself, becomes the root of this composite.
        this.initWidget(formWidget);
        
        m_firstInput = new TextBox();
        m_firstInput.addStyleName("mediumInput");
        // Either input changing fires one event from this element. The event carries getValue(),
        // which a subclass builds from both inputs.
        m_firstInput.addValueChangeHandler(new ValueChangeHandler<String>() {
            public void onValueChange(ValueChangeEvent<String> event) {
                ValueChangeEvent.fire(TextBoxPairGroupElementImpl.this, 
                        TextBoxPairGroupElementImpl.this.getValue());
            }
        });
        
        LinkTable removeLink = uiFactory.createLinkTable(
                uiFactory.getInternalResources().deleteIconSmall(), 
                "Remove",
                new ClickHandler() {
                    public void onClick(ClickEvent event) {
                        m_group.removeElement(TextBoxPairGroupElementImpl.this);
                    }
                });
        removeLink.asWidget().addStyleName(
                uiFactory.getInternalResources().css().removeLinkTable());
        
        String firstInputRowId = "firstInput";
        // Row ids are how setStyleName finds each row afterwards. Only the first row gets the
        // remove link, so each pair shows it once.
        m_form.addRow(
                firstInputRowId, 
                new Widget[] {new Label(firstLabelText), m_firstInput, 
                    removeLink.asWidget()});
        // Cell 0 holds the label and cell 1 holds the input. Both rows are styled the same way.
        m_form.setStyleName(firstInputRowId, 0, 
                uiFactory.getInternalResources().css().formLabel());
        m_form.setStyleName(firstInputRowId, 1, "form-value");       
        
        m_secondInput = new TextBox();
        m_secondInput.addStyleName("mediumInput");
        m_secondInput.addValueChangeHandler(new ValueChangeHandler<String>() {
            public void onValueChange(ValueChangeEvent<String> event) {
                ValueChangeEvent.fire(TextBoxPairGroupElementImpl.this, 
                        TextBoxPairGroupElementImpl.this.getValue());
            }
        });
        String secondInputRowId = "secondInput";
        m_form.addRow(
                secondInputRowId, 
                new Widget[] {new Label(secondLabelText), m_secondInput});
        m_form.setStyleName(secondInputRowId, 0, 
                uiFactory.getInternalResources().css().formLabel());
        m_form.setStyleName(secondInputRowId, 1, "form-value");         
    }
    
    /**
     * Adds a handler to this group element.
     * 
     * @param handler the handler to add
     * @return the handler registration object
     */
    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<String> handler) {
        // Only events fired with this element as the source reach these handlers, which includes
        // the ones relayed from either input.
        return this.addHandler(handler, ValueChangeEvent.getType());
    }
    
    /**
     * Gets the value of the first input.
     * 
     * @return the value of the first input
     */
    protected String getFirstValue() {
		return m_firstInput.getValue();
	}
    
    /**
     * Gets the value of the second input.
     * 
     * @return the value of the second input
     */
    protected String getSecondValue() {
        return m_secondInput.getValue();
    }
    
    /**
     * Sets the value of the first input.
     * 
     * @param value the value to set the text box to
     */
    protected void setFirstValue(String value) {
        // The box's one-argument setValue fires no event. A subclass that wants listeners told
        // must fire the event itself.
        m_firstInput.setValue(value);
    }
    
    /**
     * Sets the value of the second input.
     * 
     * @param value the value to set the text box to
     */
    protected void setSecondValue(String value) {
        m_secondInput.setValue(value);
    }

    /**
     * Sets the value of this group element without firing events.
     * 
     * @param value the value to set
     */
    public void setValue(String value) {
        // The two-argument form is left to concrete subclasses.
        setValue(value, false);
    }
    
}
