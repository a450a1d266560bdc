/*
 * A form element group whose rows are search filter elements; addElement asks the UI factory for a
 * new row tied to this group, adds it, and returns it.
 */
package garreto.client.ui.impl;

import garreto.client.ui.InternalUIFactory;
import garreto.client.ui.SearchFilterGroup;
import garreto.client.ui.SearchFilterGroupElement;

public class SearchFilterGroupImpl 
		extends FormElementGroupImpl<SearchFilterGroupElement> 
		implements SearchFilterGroup {

	public SearchFilterGroupImpl(InternalUIFactory uiFactory) {
		super(uiFactory);
	}
	
	public SearchFilterGroupElement addElement() {
		SearchFilterGroupElement element = getUIFactory().
			createSearchFilterGroupElement(this);
		addElement(element);
		return element;
	}
}
