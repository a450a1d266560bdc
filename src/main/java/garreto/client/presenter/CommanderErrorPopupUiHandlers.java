/*
 * Callbacks the error popup view invokes for its dismiss, next and previous controls.
 */
package garreto.client.presenter;

import com.gwtplatform.mvp.client.UiHandlers;

public interface CommanderErrorPopupUiHandlers
    extends UiHandlers
{
    public void onDismiss();
    public void onNextError();
    public void onPreviousError();
}
