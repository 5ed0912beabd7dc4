/*
 * Emptiness checks for strings, JSON arrays, collections, maps, arrays, numbers and edit fields,
 * where null always counts as empty.
 */
package com.zalvelix.util;

import android.widget.EditText;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;

public class Is {
    public static boolean empty(String string) {
        // Trims first, so a string of only whitespace such as "  " counts as empty.
        return string == null || string.trim().length() <= 0;
    }

    public static boolean empty(JSONArray array) {
        return array == null || array.length() == 0;
    }

    public static boolean empty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean empty(Map<?, ?> map) {
        return map == null || map.size() == 0;
    }

    public static boolean empty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean empty(byte[] array) {
        return array == null || array.length == 0;
    }

    public static boolean empty(Number number) {
        // Zero counts as empty, so 0, 0.0 and -0.0 all return true, while NaN compares unequal and
        // returns false.
        return number == null || number.doubleValue() == 0;
    }

    public static boolean empty(EditText view) {
        // readEditText already turns a null view into "" and trims, so a null view and blank text
        // both count as empty.
        return empty(Views.readEditText(view));
    }

    public static boolean anyEmpty(String... strings) {
        // A null element counts as empty and returns true; with no arguments the result is false.
        for (String string : strings) {
            if (empty(string)) return true;
        }
        return false;
    }

    public static boolean allEmpty(String... strings) {
        // With no arguments this returns true, the opposite of anyEmpty.
        for (String string : strings) {
            if (!empty(string)) return false;
        }
        return true;
    }
}
