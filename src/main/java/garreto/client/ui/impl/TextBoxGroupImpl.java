package garreto.client.ui.impl;

import garreto.client.ui.InternalUIFactory;
import garreto.client.ui.TextBoxGroup;
import garreto.client.ui.TextBoxGroupElement;

/**
 * An implemented TextBoxGroup, which dynamically creates TextBoxGroupElements
 * when add element is called.
 * 
 */
public class TextBoxGroupImpl 
extends FormElementGroupImpl<TextBoxGroupElement> implements TextBoxGroup {

    /**
     * Constructs a new TextBoxGroupImpl.
     * 
     * @param uiFactory a UIFactory for GroupElements
     */
    public TextBoxGroupImpl(InternalUIFactory uiFactory) {
        super(uiFactory);
    }
    
    /**
     * Adds a new TextBoxGroupElementImpl to the group.
     */
    public TextBoxGroupElement addElement() {
        // The factory binds the new element to this group, so its remove link removes it from
        // here. It is returned so the caller can fill it in.
        TextBoxGroupElement element = 
            this.getUIFactory().createTextBoxGroupElement(this);
        this.addElement(element);
        return element;
    }
    
}
