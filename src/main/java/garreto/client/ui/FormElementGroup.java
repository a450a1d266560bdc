/*
 * Declares a widget that manages a list of string-valued elements and exposes their values
 * together as one List<String> value.
 */
package garreto.client.ui;

import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.IsWidget;

import java.util.List;

public interface FormElementGroup<T extends HasValue<String>> extends HasValue<List<String>>, IsWidget {
    
    /*
     * Public methods
     */
    public T addElement();
    public void removeElement(int index);
    public void removeElement(T element);
    public List<T> getElements();
    public boolean isEmpty();
}
