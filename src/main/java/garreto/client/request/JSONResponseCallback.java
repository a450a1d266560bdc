/*
 * Parses a 200 response body as JSON before handing it to the callback, so JSON parse errors reach
 * onFailure through the base class.
 */
package garreto.client.request;

import com.electriccloud.commander.client.util.StringUtil;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsonUtils;
import com.google.gwt.user.client.rpc.AsyncCallback;

public class JSONResponseCallback<T>
    extends DefaultRequestCallback<T> {

    public JSONResponseCallback(AsyncCallback<T> callback) {
        super(callback);
    }

    @Override
    protected void onResponse(String text) {
        // An empty body yields null instead of being parsed.
        JavaScriptObject jso = StringUtil.isEmpty(text) ? null
            : JsonUtils.safeEval(text);
        onResponse(jso);
    }

    /**
     * @param jso Can be null for empty data payloads
     */
    protected void onResponse(JavaScriptObject jso) {
        getCallback().onSuccess((T) jso);
    }
}
