// Part of the stand-in for the build server's client SDK (the real one is not available).
package com.electriccloud.commander.gwt.client.protocol.json;

import com.electriccloud.commander.client.responses.CommanderObject;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsArray;
import com.google.gwt.core.client.JsArrayString;

import java.util.ArrayList;
import java.util.List;

/**
 * A CommanderObject over a parsed JSON object of the server's answer.
 */
public final class CommanderObjectJsImpl
    extends JavaScriptObject
    implements CommanderObject
{
    protected CommanderObjectJsImpl()
    {
    }

    public JavaScriptObject asJso()
    {
        return this;
    }

    public native String get(String name) /*-{
        var v = this[name];
        return (v == null || typeof v == 'object') ? null : String(v);
    }-*/;

    public CommanderObjectJsImpl getChild(String name)
    {
        return childObject(name);
    }

    public String getIntrinsic(String name)
    {
        return get(name);
    }

    /** The objects of the named field: the elements of an array, a single object, or none. */
    public List<CommanderObjectJsImpl> getChildren(String name)
    {
        JsArray<CommanderObjectJsImpl> array = childArray(name);
        List<CommanderObjectJsImpl> result = new ArrayList<CommanderObjectJsImpl>();

        for (int i = 0; i < array.length(); i++) {
            result.add(array.get(i));
        }

        return result;
    }

    /** The plain values of the named field: the elements of an array, a single value, or none. */
    public List<String> getValues(String name)
    {
        JsArrayString array = valueArray(name);
        List<String> result = new ArrayList<String>();

        for (int i = 0; i < array.length(); i++) {
            result.add(array.get(i));
        }

        return result;
    }

    private native CommanderObjectJsImpl childObject(String name) /*-{
        var v = this[name];
        return (v != null && typeof v == 'object' && !Array.isArray(v)) ? v : null;
    }-*/;

    private native JsArray<CommanderObjectJsImpl> childArray(String name) /*-{
        var v = this[name];
        var list = Array.isArray(v) ? v : (v == null ? [] : [v]);
        var result = [];
        for (var i = 0; i < list.length; i++) {
            if (list[i] != null && typeof list[i] == 'object') {
                result.push(list[i]);
            }
        }
        return result;
    }-*/;

    private native JsArrayString valueArray(String name) /*-{
        var v = this[name];
        var list = Array.isArray(v) ? v : (v == null ? [] : [v]);
        var result = [];
        for (var i = 0; i < list.length; i++) {
            if (list[i] != null && typeof list[i] != 'object') {
                result.push(String(list[i]));
            }
        }
        return result;
    }-*/;
}
