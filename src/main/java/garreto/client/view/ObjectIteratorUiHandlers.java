package garreto.client.view;

import com.gwtplatform.mvp.client.UiHandlers;

/**
 * UI handlers for the object iterator view.
 */
public interface ObjectIteratorUiHandlers extends UiHandlers {

    /**
     * User feels like getting away from the object iterator. Returns user
     * to whatever list they were on.
     */
    void returnToList();
}
