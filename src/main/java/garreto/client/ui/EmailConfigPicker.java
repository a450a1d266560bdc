/*
 * Suggest picker that fills a given suggest box with the server's email configurations.
 */
package garreto.client.ui;

import com.electriccloud.commander.client.CommanderRequestFactory;
import com.electriccloud.commander.client.domain.EmailConfiguration;
import com.electriccloud.commander.client.requests.GetEmailConfigsRequest;
import com.electriccloud.commander.client.responses.CommanderError;
import com.electriccloud.commander.client.responses.CommanderErrorHandler;
import com.electriccloud.commander.client.responses.EmailConfigurationListCallback;
import com.google.gwt.user.client.ui.SuggestBox;

import java.util.List;

public class EmailConfigPicker extends NamedObjectSuggestPicker{
    private SuggestBox m_suggestBox;

    public EmailConfigPicker(SuggestBox suggestBox) {
        m_suggestBox = suggestBox;
    }

    /**
     * Only builds and wires the request. The caller must issue it, after which the response loads
     * the returned configurations into the suggest box.
     */
    public GetEmailConfigsRequest createLoadRequest(CommanderRequestFactory requestFactory, CommanderErrorHandler errorHandler) {
        GetEmailConfigsRequest getEmailConfigsReq = requestFactory.createGetEmailConfigsRequest();
        getEmailConfigsReq.setCallback(new EmailConfigurationListCallback() {
            public void handleResponse(List<EmailConfiguration> response) {
                loadOptions(m_suggestBox, (List) response, true);
            }

            public void handleError(CommanderError error) {
                // Errors go to the handler passed in with the request, because the picker stores
                // no handler of its own.
                errorHandler.handleError(error);
            }
        });
        return getEmailConfigsReq;
    }
}
