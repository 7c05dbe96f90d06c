/*
 * Turns objects into JSON that keeps only the fields marked json_Include = "1", walking each class
 * and its superclasses by reflection. It also fills a list from a JSON array through Gson, and
 * Base64-encodes text. Each instance owns its own Gson, and nothing is shared between calls.
 */
package com.calratro.util;

import com.calratro.core.classtodb.INAnnClass;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class INJSonUtility {

    private final Gson gson = new Gson();

    public static INJSonUtility getNewInstance() {
        return new INJSonUtility();
    }

    /**
     * A JSON array with one object per element, holding only the fields annotated
     * json_Include = "1", each read through its getter where there is one.
     */
    public String getJSONArrayTOStringFiltering(List list) {
        try {
            return gson.toJson(toFilteredTree(list));
        } catch (ReflectiveOperationException e) {
            Logger.getLogger(INJSonUtility.class.getName()).log(Level.SEVERE, null, e);
        }
        return "[]";
    }

    /**
     * Recurses: a Collection becomes an array, while null, enums and java.* values go straight to
     * Gson. Any other object becomes an object of its marked fields.
     */
    private JsonElement toFilteredTree(Object obj) throws ReflectiveOperationException {
        if (obj instanceof Collection) {
            JsonArray array = new JsonArray();
            for (Object element : (Collection) obj) {
                array.add(toFilteredTree(element));
            }
            return array;
        }
        if (obj == null || obj.getClass().isEnum() || obj.getClass().getName().startsWith("java.")) {
            return gson.toJsonTree(obj);
        }
        JsonObject json = new JsonObject();
        // The subclass's fields come first. For a progress bar the output is {"taskId", then
        // "componentType", "componentName"}.
        for (Class cls = obj.getClass(); cls != null; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                INAnnClass ann = field.getAnnotation(INAnnClass.class);
                if (ann != null && ann.json_Include().equals("1")) {
                    json.add(field.getName(), toFilteredTree(getFieldValue(obj, field)));
                }
            }
        }
        return json;
    }

    private Object getFieldValue(Object obj, Field field) throws ReflectiveOperationException {
        // For example, "title" becomes "Title", and getTitle is tried before isTitle, so a
        // getter's result is written instead of the raw field.
        String property = Character.toUpperCase(field.getName().charAt(0)) + field.getName().substring(1);
        for (String prefix : new String[]{"get", "is"}) {
            try {
                // getMethod finds only public methods, so a private getter is skipped. An
                // exception thrown inside a getter makes the whole result "[]".
                return obj.getClass().getMethod(prefix + property).invoke(obj);
            } catch (NoSuchMethodException e) {
                // no such getter: the field is read below
            }
        }
        // This is needed for private fields without getters, such as Product's name and price.
        field.setAccessible(true);
        return field.get(obj);
    }

    public String getBase64String(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Replaces the content of list with the elements of the JSON array, read as objects of cls.
     * Invalid JSON leaves the list as it was.
     */
    public void setObjectFromJsonString(List list, Class cls, String json) {
        try {
            List read = new ArrayList();
            for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                read.add(gson.fromJson(element, cls));
            }
            // The clear happens only after every element has parsed, so invalid JSON such as "not
            // json" leaves the list untouched.
            list.clear();
            list.addAll(read);
        } catch (RuntimeException e) {
            Logger.getLogger(INJSonUtility.class.getName()).log(Level.SEVERE, null, e);
        }
    }
}
