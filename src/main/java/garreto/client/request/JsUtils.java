package garreto.client.request;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsArray;
import com.google.gwt.core.client.JsArrayString;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class JsUtils {

    private JsUtils() {
    }

    /**
     * Copies into a new ArrayList, so an empty array gives an empty list. The element cast to T is
     * unchecked.
     */
    public static <T> List<T> toList(@NotNull JsArray<?> jsList) {
        List<T> result = new ArrayList<T>();
        int size = jsList.length();
        for (int i = 0; i < size; i++) {
            result.add((T) jsList.get(i));
        }
        return result;
    }

    public static List<String> toList(@NotNull JsArrayString jsList) {
        List<String> result = new ArrayList<String>();
        int size = jsList.length();
        for (int i = 0; i < size; i++) {
            result.add(jsList.get(i));
        }
        return result;
    }

    /**
     * @param object JavaScriptObject to convert to a Map<String,String> object
     * @return a new Map<String,String> object based upon the passed-in JavaScriptObject
     */
    public static Map<String,String> toMap(JavaScriptObject object) {

        // GWT doesn't appear to provide an easy way to convert a generic Javascript object into
        // something easier to use like a Map
        JSONObject vars = new JSONObject(object);
        // A new map is built on each call, so later changes to the JavaScript object are not
        // reflected in it.
        Map<String,String> result = new HashMap<String,String>();
        // Iterate through the JSON Object and populate the Map
        for (String key : vars.keySet()) {
            // Only string values are kept; anything else maps to an empty string
            JSONString val = vars.get(key).isString();
            // An empty string value and a non-string value both come out as "", so the two cannot
            // be told apart.
            result.put(key, (val == null) ? "" : val.stringValue());
        }
        return result;
    }
}
