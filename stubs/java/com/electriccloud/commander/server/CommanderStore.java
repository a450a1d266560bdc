// Stands in for the build server's object store and API (that server commands other machines and is not rebuilt).
package com.electriccloud.commander.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The objects of the data file, kept in memory, and the API requests computed from them.
 * Every object is a JSON object of the data file; its child objects sit in arrays named
 * after their type ("procedures" holds procedures), its custom properties in "properties".
 */
final class CommanderStore
{
    /** An error answer for one request. */
    static final class Fault extends Exception
    {
        final String m_code;

        Fault(String code, String message) {
            super(message);
            m_code = code;
        }
    }

    /** One held object: its data, its type, its container and the objects it contains. */
    static final class Obj
    {
        final String     m_type;
        final JsonObject m_json;
        final Obj        m_parent;
        final int        m_number;
        final List<Obj>  m_children = new ArrayList<Obj>();

        Obj(String type, JsonObject json, Obj parent, int number) {
            m_type = type;
            m_json = json;
            m_parent = parent;
            m_number = number;
        }

        String name() {
            JsonElement name = m_json.get(nameField(m_type));
            return name == null ? null : name.getAsString();
        }

        JsonObject sheet() {
            if (!(m_json.get("properties") instanceof JsonObject)) {
                m_json.add("properties", new JsonObject());
            }
            return m_json.getAsJsonObject("properties");
        }
    }

    /** Where a property path leads: the object, the sheet holding the named property, and that name. */
    private static final class Place
    {
        Obj        m_obj;
        JsonObject m_sheet;
        String     m_name;
        String     m_path;
    }

    /** A {@code <filter>} of a findObjects request, read once: operator, property, operands and nested filters. */
    private static final class Filter
    {
        final String       m_operator;
        final String       m_property;
        final String       m_first;
        final String       m_second;
        final Pattern      m_like;
        final List<Filter> m_nested;

        Filter(Element filter) {
            m_operator = String.valueOf(text(filter, "operator"));
            m_property = text(filter, "propertyName");
            m_first = text(filter, "operand1");
            m_second = text(filter, "operand2");
            m_like = "like".equals(m_operator) || "notLike".equals(m_operator) ? like(m_first) : null;
            m_nested = read(children(filter, "filter"));
        }

        static List<Filter> read(List<Element> filters) {
            List<Filter> read = new ArrayList<Filter>();
            for (Element filter : filters) {
                read.add(new Filter(filter));
            }
            return read;
        }
    }

    private static final Set<String> COLLECTIONS = new HashSet<String>(Arrays.asList("projects", "procedures",
        "steps", "formalParameters", "schedules", "credentials", "workflowDefinitions", "stateDefinitions",
        "resources", "resourcePools", "zones", "emailConfigs"));
    private static final Map<String, String> LIST_ITEMS = new HashMap<String, String>();
    static {
        LIST_ITEMS.put("attachedCredentials", "credentialName");
        LIST_ITEMS.put("attachedParameters", "formalParameterName");
        LIST_ITEMS.put("resourceNames", "resourceName");
    }
    private static final Pattern PLUGIN_PROJECT = Pattern.compile("/plugins/([^/]+)/project");
    private static final Pattern CREDENTIAL_PATH = Pattern.compile("/projects/([^/]+)/credentials/([^/]+)");
    private static final Pattern REFERENCE = Pattern.compile("\\$\\[([^\\]]+)\\]");
    private static final Set<String> COMPARISONS = new HashSet<String>(Arrays.asList("isNull", "isNotNull",
        "notEqual", "notLike", "equals", "greaterThan", "greaterOrEqual", "lessThan", "lessOrEqual", "like",
        "contains", "between"));
    private static final int ALL = Integer.MAX_VALUE;

    private final Obj m_server;
    private final List<Obj> m_objects = new ArrayList<Obj>();
    private final Map<JsonObject, Integer> m_sheetIds = new IdentityHashMap<JsonObject, Integer>();
    private int m_lastNumber;

    CommanderStore(JsonObject data) {
        m_server = new Obj("server", data, null, 0);
        index(m_server);
        if (!(data.get("shortcuts") instanceof JsonArray)) {
            data.add("shortcuts", new JsonArray());
        }
    }

    private void index(Obj parent) {
        for (Map.Entry<String, JsonElement> entry : parent.m_json.entrySet()) {
            if (COLLECTIONS.contains(entry.getKey()) && entry.getValue().isJsonArray()) {
                String type = typeOf(entry.getKey());
                for (JsonElement child : entry.getValue().getAsJsonArray()) {
                    Obj obj = new Obj(type, child.getAsJsonObject(), parent, ++m_lastNumber);
                    m_objects.add(obj);
                    parent.m_children.add(obj);
                    if ("step".equals(type) || "schedule".equals(type)) {
                        list(obj, "attachedCredentials");
                    }
                    if ("step".equals(type)) {
                        list(obj, "attachedParameters");
                    }
                    index(obj);
                }
            }
        }
    }

    /** The shortcuts ({shortcutName, shortcutUrl} objects), changed in place by the servlet. */
    JsonArray shortcuts() {
        return m_server.m_json.getAsJsonArray("shortcuts");
    }

    //~ The API ----------------------------------------------------------------------------------

    JsonObject handle(String api, Map<String, String> args, List<Element> filters, List<Element> sorts)
        throws Fault
    {
        JsonObject result = new JsonObject();
        if ("findObjects".equals(api)) {
            return findObjects(args, filters, sorts);
        } else if ("getProperty".equals(api)) {
            Place place = locate(pathArg(args), args, false);
            result.add("property", property(place.m_name, valueAt(place, true), depth(args), bool(args, "expand"),
                args));
        } else if ("getProperties".equals(api)) {
            result.add("propertySheet", sheet(sheetAt(args), depth(args), bool(args, "expand"), args));
        } else if ("setProperty".equals(api)) {
            Place place = locate(pathArg(args), args, true);
            if (place.m_sheet.get(place.m_name) instanceof JsonObject) {
                throw new Fault("InvalidPropertyValue", "'" + pathArg(args) + "' is a property sheet");
            }
            String value = args.get("value") == null ? "" : args.get("value");
            place.m_sheet.addProperty(place.m_name, value);
            result.add("property", property(place.m_name, new JsonPrimitive(value), 0, false, args));
        } else if ("getFormalParameters".equals(api)) {
            Obj container = context(args);
            if (!"procedure".equals(container.m_type) && !"stateDefinition".equals(container.m_type)) {
                required(args, "procedureName");
            }
            JsonArray list = new JsonArray();
            for (Obj parameter : children(container, "formalParameter")) {
                list.add(describe(parameter, parameter.m_type));
            }
            result.add("formalParameter", list);
        } else if ("getProcedure".equals(api)) {
            result.add("procedure", describe(procedure(args), "procedure"));
        } else if ("getStep".equals(api)) {
            result.add("step", describe(step(args), "step"));
        } else if ("getSchedule".equals(api)) {
            result.add("schedule", describe(schedule(args), "schedule"));
        } else if ("getCredential".equals(api)) {
            result.add("credential", describe(credential(args), "credential"));
        } else if ("modifyCredential".equals(api)) {
            Obj credential = credential(args);
            for (String field : Arrays.asList("userName", "password", "description")) {
                if (args.get(field) != null) {
                    credential.m_json.addProperty(field, args.get(field));
                }
            }
            result.add("credential", describe(credential, "credential"));
        } else if ("attachCredential".equals(api)) {
            Obj target = target(args);
            credential(args);
            add(list(target, "attachedCredentials"), args.get("credentialName"));
            result.add(target.m_type, describe(target, target.m_type));
        } else if ("attachParameter".equals(api)) {
            Obj step = step(args);
            String name = required(args, "formalParameterName");
            require(step.m_parent, "formalParameters", name);
            add(list(step, "attachedParameters"), name);
            result.add("step", describe(step, "step"));
        } else if ("getZones".equals(api)) {
            result.add("zone", describeAll("zone"));
        } else if ("getEmailConfigs".equals(api)) {
            result.add("emailConfig", describeAll("emailConfig"));
        } else {
            // Any request not handled above fails here with UnknownRequest, whereas the real
            // server answers many more API requests than the few this class handles.
            throw new Fault("UnknownRequest", "The server stand-in does not answer '" + api + "'");
        }
        return result;
    }

    /** The names attached to the schedule or step the arguments name (parameters: the step's formal parameters). */
    List<String> attachedNames(Map<String, String> args, boolean parameters) throws Fault {
        Obj target = parameters ? step(args) : target(args);
        List<String> names = new ArrayList<String>();
        for (JsonElement name : list(target, parameters ? "attachedParameters" : "attachedCredentials")) {
            names.add(name.getAsString());
        }
        return names;
    }

    //~ findObjects ------------------------------------------------------------------------------

    private JsonObject findObjects(Map<String, String> args, List<Element> filters, List<Element> sorts)
        throws Fault
    {
        final String type = required(args, "objectType");
        boolean plugin = "plugin".equals(type);
        if (!plugin && !COLLECTIONS.contains(type + "s")) {
            throw new Fault("InvalidObjectType", "Objects of type '" + type + "' cannot be searched");
        }
        List<Filter> criteria = Filter.read(filters);
        final Map<Obj, JsonObject> descriptions = new HashMap<Obj, JsonObject>();
        List<Obj> hits = new ArrayList<Obj>();
        for (Obj obj : m_objects) {
            if (obj.m_type.equals(plugin ? "project" : type) && (!plugin || obj.m_json.has("pluginKey"))
                    && matchesAll(obj, type, criteria, descriptions)) {
                hits.add(obj);
            }
        }
        for (int i = sorts.size() - 1; i >= 0; i--) {
            final String field = text(sorts.get(i), "propertyName");
            final int sign = "descending".equals(text(sorts.get(i), "order")) ? -1 : 1;
            Collections.sort(hits, new Comparator<Obj>() {
                public int compare(Obj a, Obj b) {
                    String x = field(a, type, field, descriptions);
                    String y = field(b, type, field, descriptions);
                    return sign * (x == null ? (y == null ? 0 : -1) : y == null ? 1 : CommanderStore.compare(x, y));
                }
            });
        }
        int maxIds = number(args, "maxIds");
        int numObjects = number(args, "numObjects");
        JsonArray ids = new JsonArray();
        JsonArray objects = new JsonArray();
        for (int i = 0; i < hits.size() && i < maxIds; i++) {
            JsonObject described = described(hits.get(i), type, descriptions);
            ids.add(described.get("objectId"));
            if (i < numObjects) {
                JsonObject hit = new JsonObject();
                hit.add("objectId", described.get("objectId"));
                hit.add(type, described);
                objects.add(hit);
            }
        }
        JsonObject result = new JsonObject();
        result.add("objectId", ids);
        result.add("object", objects);
        result.addProperty("totalCount", String.valueOf(hits.size()));
        return result;
    }

    private boolean matchesAll(Obj obj, String type, List<Filter> filters, Map<Obj, JsonObject> descriptions)
        throws Fault
    {
        for (Filter filter : filters) {
            if (!matches(obj, type, filter, descriptions)) {
                return false;
            }
        }
        return true;
    }

    private boolean matches(Obj obj, String type, Filter filter, Map<Obj, JsonObject> descriptions) throws Fault {
        String operator = filter.m_operator;
        if ("and".equals(operator)) {
            return matchesAll(obj, type, filter.m_nested, descriptions);
        } else if ("or".equals(operator) || "not".equals(operator)) {
            for (Filter one : filter.m_nested) {
                if (matches(obj, type, one, descriptions)) {
                    return "or".equals(operator);
                }
            }
            return "not".equals(operator);
        }
        if (filter.m_property == null) {
            throw new Fault("InvalidFilter", "A '" + operator + "' filter names no property");
        }
        String value = field(obj, type, filter.m_property, descriptions);
        String first = filter.m_first;
        if (!COMPARISONS.contains(operator)) {
            throw new Fault("InvalidFilter", "Unknown filter operator '" + operator + "'");
        } else if ("isNull".equals(operator)) {
            return value == null;
        } else if ("isNotNull".equals(operator)) {
            return value != null;
        } else if ("notEqual".equals(operator)) {
            return value == null || !value.equals(first);
        } else if ("notLike".equals(operator)) {
            return value == null || !filter.m_like.matcher(value).matches();
        } else if (value == null || first == null) {
            return false;
        } else if ("equals".equals(operator)) {
            return value.equals(first);
        } else if ("greaterThan".equals(operator)) {
            return compare(value, first) > 0;
        } else if ("greaterOrEqual".equals(operator)) {
            return compare(value, first) >= 0;
        } else if ("lessThan".equals(operator)) {
            return compare(value, first) < 0;
        } else if ("lessOrEqual".equals(operator)) {
            return compare(value, first) <= 0;
        } else if ("like".equals(operator)) {
            return filter.m_like.matcher(value).matches();
        } else if ("contains".equals(operator)) {
            return value.toLowerCase().contains(first.toLowerCase());
        }
        // between
        return compare(value, first) >= 0 && filter.m_second != null && compare(value, filter.m_second) <= 0;
    }

    /** A field of an object as findObjects sees it: intrinsic or derived field, else custom property. */
    private String field(Obj obj, String type, String name, Map<Obj, JsonObject> descriptions) {
        JsonElement value = described(obj, type, descriptions).get(name);
        if (value == null) {
            value = obj.sheet().get(name);
        }
        return value == null || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    /** An object described once per findObjects request, when first needed (so sheet ids come in the same order). */
    private JsonObject described(Obj obj, String type, Map<Obj, JsonObject> descriptions) {
        JsonObject described = descriptions.get(obj);
        if (described == null) {
            described = describe(obj, type);
            descriptions.put(obj, described);
        }
        return described;
    }

    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException notNumbers) {
            return a.compareTo(b);
        }
    }

    /** A like pattern as a regex: % any text, _ any character, case ignored. */
    private static Pattern like(String pattern) {
        StringBuilder regex = new StringBuilder();
        for (char c : String.valueOf(pattern).toCharArray()) {
            regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }

    //~ Objects ----------------------------------------------------------------------------------

    /** An object as the server answers it: its fields, ids and container names (never a password). */
    private JsonObject describe(Obj obj, String type) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : obj.m_json.entrySet()) {
            JsonElement value = entry.getValue();
            if (value.isJsonPrimitive() && !"password".equals(entry.getKey())) {
                out.addProperty(entry.getKey(), flag(value));
            } else if (value.isJsonArray() && LIST_ITEMS.containsKey(entry.getKey())) {
                JsonArray names = new JsonArray();
                names.addAll(value.getAsJsonArray());
                JsonObject items = new JsonObject();
                items.add(LIST_ITEMS.get(entry.getKey()), names);
                out.add(entry.getKey(), items);
            } else if ("actualParameters".equals(entry.getKey()) && value.isJsonArray()) {
                out.add("actualParameter", value);
            }
        }
        String id = type + "-" + obj.m_number;
        out.addProperty(type + "Id", id);
        out.addProperty("objectId", id);
        out.addProperty("propertySheetId", String.valueOf(sheetId(obj.sheet())));
        for (Obj container = obj.m_parent; container != m_server; container = container.m_parent) {
            out.addProperty(nameField(container.m_type), container.name());
        }
        if ("formalParameter".equals(type)) {
            out.addProperty("container", obj.m_parent.m_type + "-" + obj.m_parent.m_number);
            if (!out.has("required")) {
                out.addProperty("required", "0");
            }
        }
        return out;
    }

    private JsonArray describeAll(String type) {
        JsonArray list = new JsonArray();
        for (Obj obj : children(m_server, type)) {
            list.add(describe(obj, type));
        }
        return list;
    }

    private List<Obj> children(Obj parent, String type) {
        List<Obj> found = new ArrayList<Obj>();
        for (Obj obj : parent.m_children) {
            if (obj.m_type.equals(type)) {
                found.add(obj);
            }
        }
        return found;
    }

    private Obj require(Obj parent, String collection, String name) throws Fault {
        String type = typeOf(collection);
        for (Obj obj : children(parent, type)) {
            if (obj.name() != null && obj.name().equals(name)) {
                return obj;
            }
        }
        String where = parent == m_server ? "" : " in " + words(parent.m_type).toLowerCase() + " '" + parent.name() + "'";
        throw new Fault("NoSuch" + Character.toUpperCase(type.charAt(0)) + type.substring(1),
            words(type) + " '" + name + "' does not exist" + where);
    }

    private Obj project(String name) throws Fault {
        Matcher plugin = PLUGIN_PROJECT.matcher(name);
        return plugin.matches() ? plugin(plugin.group(1)) : require(m_server, "projects", name);
    }

    /** The project of a plugin, by plugin key (its promoted version) or by plugin name. */
    private Obj plugin(String key) throws Fault {
        Obj byName = null;
        for (Obj project : children(m_server, "project")) {
            if (key.equals(string(project, "pluginKey")) && "1".equals(string(project, "promoted"))) {
                return project;
            } else if (key.equals(string(project, "pluginName"))) {
                byName = project;
            }
        }
        if (byName == null) {
            throw new Fault("NoSuchPlugin", "Plugin '" + key + "' does not exist");
        }
        return byName;
    }

    private Obj procedure(Map<String, String> args) throws Fault {
        return require(project(required(args, "projectName")), "procedures", required(args, "procedureName"));
    }

    private Obj step(Map<String, String> args) throws Fault {
        return require(procedure(args), "steps", required(args, "stepName"));
    }

    private Obj schedule(Map<String, String> args) throws Fault {
        return require(project(required(args, "projectName")), "schedules", required(args, "scheduleName"));
    }

    /** The schedule the arguments name, else their step. */
    private Obj target(Map<String, String> args) throws Fault {
        return empty(args.get("scheduleName")) ? step(args) : schedule(args);
    }

    /** The credential named by credentialName: a name in project projectName, or "/projects/P/credentials/C". */
    private Obj credential(Map<String, String> args) throws Fault {
        String name = required(args, "credentialName");
        Matcher path = CREDENTIAL_PATH.matcher(name);
        if (path.matches()) {
            return require(project(path.group(1)), "credentials", path.group(2));
        }
        return require(project(required(args, "projectName")), "credentials", name);
    }

    /** The object the context arguments name (most specific first); the server when they name none. */
    private Obj context(Map<String, String> args) throws Fault {
        if (empty(args.get("projectName"))) {
            return empty(args.get("resourceName")) ? m_server
                : require(m_server, "resources", args.get("resourceName"));
        }
        if (!empty(args.get("procedureName"))) {
            return empty(args.get("stepName")) ? procedure(args) : step(args);
        } else if (!empty(args.get("scheduleName"))) {
            return schedule(args);
        }
        Obj obj = project(args.get("projectName"));
        if (!empty(args.get("workflowDefinitionName"))) {
            obj = require(obj, "workflowDefinitions", args.get("workflowDefinitionName"));
            if (!empty(args.get("stateDefinitionName"))) {
                obj = require(obj, "stateDefinitions", args.get("stateDefinitionName"));
            }
        }
        return obj;
    }

    //~ Properties -------------------------------------------------------------------------------

    /**
     * Walks a property path. Absolute paths start at /projects/P, /plugins/KEY[/project], /server or
     * /resources/R (also resourcePools, zones, emailConfigs); relative paths at the context object.
     * Then child objects (procedures/Q, steps/S, schedules/S ...), then nested sheets. "a[b]" is "a/b".
     */
    private Place locate(String path, Map<String, String> args, boolean create) throws Fault {
        List<String> names = segments(path);
        Obj obj;
        int i = 0;
        if (!path.startsWith("/")) {
            obj = context(args);
        } else if (names.size() > 1 && "projects".equals(names.get(0))) {
            obj = project(names.get(1));
            i = 2;
        } else if (names.size() > 1 && "plugins".equals(names.get(0))) {
            obj = plugin(names.get(1));
            i = names.size() > 2 && "project".equals(names.get(2)) ? 3 : 2;
        } else if (names.size() > 0 && "server".equals(names.get(0))) {
            obj = m_server;
            i = 1;
        } else if (names.size() > 1 && COLLECTIONS.contains(names.get(0))) {
            obj = require(m_server, names.get(0), names.get(1));
            i = 2;
        } else {
            throw noSuchProperty(path);
        }
        while (i + 1 < names.size() && COLLECTIONS.contains(names.get(i)) && !obj.sheet().has(names.get(i))) {
            obj = require(obj, names.get(i), names.get(i + 1));
            i += 2;
        }
        Place place = new Place();
        place.m_path = path;
        place.m_obj = obj;
        place.m_sheet = obj.sheet();
        for (; i < names.size() - 1; i++) {
            JsonElement next = place.m_sheet.get(names.get(i));
            if (next == null && create) {
                next = new JsonObject();
                place.m_sheet.add(names.get(i), next);
            }
            if (!(next instanceof JsonObject)) {
                throw noSuchProperty(path);
            }
            place.m_sheet = next.getAsJsonObject();
        }
        place.m_name = i < names.size() ? names.get(i) : null;
        if (place.m_name == null && create) {
            throw new Fault("InvalidPropertyName", "'" + path + "' names no property");
        }
        return place;
    }

    private static List<String> segments(String path) {
        List<String> names = new ArrayList<String>();
        StringBuilder name = new StringBuilder();
        for (int i = 0; i <= path.length(); i++) {
            char c = i < path.length() ? path.charAt(i) : '/';
            if (c == '/' || c == '[') {
                if (name.length() > 0) {
                    names.add(name.toString());
                }
                name.setLength(0);
                if (c == '[') {
                    int end = path.indexOf(']', i);
                    end = end < 0 ? path.length() : end;
                    names.add(path.substring(i + 1, end));
                    i = end;
                }
            } else {
                name.append(c);
            }
        }
        return names;
    }

    /** The property at a place; an object's intrinsic field counts as a read-only property of its sheet. */
    private JsonElement valueAt(Place place, boolean intrinsic) throws Fault {
        JsonElement value = place.m_name == null ? null : place.m_sheet.get(place.m_name);
        if (value == null && intrinsic && place.m_name != null && place.m_sheet == place.m_obj.sheet()
                && place.m_obj != m_server && !"password".equals(place.m_name)
                && place.m_obj.m_json.get(place.m_name) instanceof JsonPrimitive) {
            value = place.m_obj.m_json.get(place.m_name);
        }
        if (value == null) {
            throw noSuchProperty(place.m_path);
        }
        return value;
    }

    private JsonObject sheetAt(Map<String, String> args) throws Fault {
        String path = args.get("path") != null ? args.get("path") : args.get("propertyName");
        if (empty(path)) {
            return context(args).sheet();
        }
        Place place = locate(path, args, false);
        if (place.m_name == null) {
            return place.m_obj.sheet();
        }
        JsonElement sheet = valueAt(place, false);
        if (!sheet.isJsonObject()) {
            throw new Fault("NoSuchPropertySheet", "Property '" + path + "' is not a property sheet");
        }
        return sheet.getAsJsonObject();
    }

    private JsonObject property(String name, JsonElement value, int depth, boolean expand, Map<String, String> args) {
        JsonObject out = new JsonObject();
        out.addProperty("propertyName", name);
        if (value.isJsonObject()) {
            out.addProperty("propertySheetId", String.valueOf(sheetId(value.getAsJsonObject())));
            out.add("propertySheet", sheet(value.getAsJsonObject(), depth, expand, args));
        } else {
            out.addProperty("value", expand ? expand(flag(value), args, 0) : flag(value));
        }
        return out;
    }

    /** A sheet with its properties listed; nested sheets listed down to depth, below that id only. */
    private JsonObject sheet(JsonObject sheet, int depth, boolean expand, Map<String, String> args) {
        JsonObject out = new JsonObject();
        out.addProperty("propertySheetId", String.valueOf(sheetId(sheet)));
        if (depth >= 0) {
            JsonArray properties = new JsonArray();
            for (Map.Entry<String, JsonElement> entry : sheet.entrySet()) {
                properties.add(property(entry.getKey(), entry.getValue(), depth - 1, expand, args));
            }
            out.add("property", properties);
        }
        return out;
    }

    /** Replaces each $[path] in a value by the value found there (left as is when there is none). */
    private String expand(String value, Map<String, String> args, int level) {
        Matcher reference = REFERENCE.matcher(value);
        StringBuffer out = new StringBuffer();
        while (reference.find()) {
            String replacement = reference.group();
            try {
                JsonElement found = valueAt(locate(reference.group(1), args, false), true);
                if (found.isJsonPrimitive()) {
                    replacement = level < 10 ? expand(flag(found), args, level + 1) : flag(found);
                }
            } catch (Fault unresolved) {
                // left as written
            }
            reference.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        reference.appendTail(out);
        return out.toString();
    }

    private int sheetId(JsonObject sheet) {
        if (!m_sheetIds.containsKey(sheet)) {
            m_sheetIds.put(sheet, m_sheetIds.size() + 1);
        }
        return m_sheetIds.get(sheet);
    }

    private static int depth(Map<String, String> args) {
        return bool(args, "recurse") ? ALL : bool(args, "expand") ? 1 : 0;
    }

    private static Fault noSuchProperty(String path) {
        return new Fault("NoSuchProperty", "Property '" + path + "' does not exist");
    }

    //~ Small helpers ----------------------------------------------------------------------------

    private static String pathArg(Map<String, String> args) throws Fault {
        return args.get("propertyName") != null ? args.get("propertyName") : required(args, "path");
    }

    private static String required(Map<String, String> args, String name) throws Fault {
        if (empty(args.get(name))) {
            throw new Fault("MissingArgument", "Argument '" + name + "' is required");
        }
        return args.get(name);
    }

    private static boolean bool(Map<String, String> args, String name) {
        return "1".equals(args.get(name)) || "true".equalsIgnoreCase(args.get(name));
    }

    private static int number(Map<String, String> args, String name) throws Fault {
        try {
            return empty(args.get(name)) ? ALL : Integer.parseInt(args.get(name).trim());
        } catch (NumberFormatException e) {
            throw new Fault("InvalidArgument", "Argument '" + name + "' must be a number");
        }
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static String flag(JsonElement value) {
        JsonPrimitive primitive = value.getAsJsonPrimitive();
        return primitive.isBoolean() ? (primitive.getAsBoolean() ? "1" : "0") : primitive.getAsString();
    }

    private static String string(Obj obj, String field) {
        JsonElement value = obj.m_json.get(field);
        return value instanceof JsonPrimitive ? flag(value) : null;
    }

    private static JsonArray list(Obj obj, String field) {
        if (!(obj.m_json.get(field) instanceof JsonArray)) {
            obj.m_json.add(field, new JsonArray());
        }
        return obj.m_json.getAsJsonArray(field);
    }

    private static void add(JsonArray list, String name) {
        if (!list.contains(new JsonPrimitive(name))) {
            list.add(name);
        }
    }

    private static String typeOf(String collection) {
        return collection.substring(0, collection.length() - 1);
    }

    static String nameField(String type) {
        return "emailConfig".equals(type) ? "configName" : type + "Name";
    }

    /** "workflowDefinition" -> "Workflow definition". */
    private static String words(String type) {
        String spaced = type.replaceAll("([A-Z])", " $1").toLowerCase();
        return Character.toUpperCase(spaced.charAt(0)) + spaced.substring(1);
    }

    static String text(Element parent, String name) {
        List<Element> found = children(parent, name);
        return found.isEmpty() ? null : found.get(0).getTextContent();
    }

    static List<Element> children(Element parent, String name) {
        List<Element> found = new ArrayList<Element>();
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && (name == null || name.equals(child.getNodeName()))) {
                found.add((Element) child);
            }
        }
        return found;
    }
}
