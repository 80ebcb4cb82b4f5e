// Part of the Firestore stand-in: stored values (encoding, field paths, ordering) and mapping to classes.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Values {
    private Values() {}

    /** A value as Firestore stores it: whole numbers as Long, Date as Timestamp. */
    static Object encode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long
                || value instanceof Double || value instanceof Timestamp || value instanceof DocumentReference) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) return ((Number) value).longValue();
        if (value instanceof Float) return ((Float) value).doubleValue();
        if (value instanceof Date) return new Timestamp((Date) value);
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) throw new IllegalArgumentException("Maps with non-string keys are not supported");
                map.put((String) entry.getKey(), encode(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) list.add(encode(element));
            return list;
        }
        if (value instanceof Collection) throw new IllegalArgumentException("Serializing Collections is not supported, please use Lists instead");
        // Plain objects end here, whereas Firestore maps their getters and public fields into
        // fields.
        throw new IllegalArgumentException("Unsupported type: " + value.getClass().getName());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copyMap(Map<String, Object> map) {
        return (Map<String, Object>) encode(map);
    }

    /** Writes one field (path of map keys), resolving FieldValue sentinels against the current value. */
    @SuppressWarnings("unchecked")
    static void apply(Map<String, Object> document, List<String> path, Object value) {
        Map<String, Object> parent = document;
        for (String key : path.subList(0, path.size() - 1)) {
            Object child = parent.get(key);
            if (!(child instanceof Map)) {
                child = new HashMap<String, Object>();
                parent.put(key, child);
            }
            parent = (Map<String, Object>) child;
        }
        String key = path.get(path.size() - 1);
        if (!(value instanceof FieldValue)) {
            // A FieldValue nested in a map value reaches encode and fails as unsupported;
            // Firestore accepts nested sentinels.
            parent.put(key, encode(value));
            return;
        }
        FieldValue fieldValue = (FieldValue) value;
        Object current = parent.get(key);
        List<Object> list = current instanceof List ? new ArrayList<>((List<Object>) current) : new ArrayList<>();
        switch (fieldValue.kind) {
            case DELETE:
                // Runs for set too; Firestore rejects FieldValue.delete() in set without merge
                // with IllegalArgumentException.
                parent.remove(key);
                return;
            case SERVER_TIMESTAMP:
                parent.put(key, Timestamp.now());
                return;
            case ARRAY_UNION:
                for (Object element : fieldValue.elements) {
                    Object encoded = encode(element);
                    if (!list.contains(encoded)) list.add(encoded);
                }
                break;
            case ARRAY_REMOVE:
                for (Object element : fieldValue.elements) {
                    Object encoded = encode(element);
                    while (list.remove(encoded)) { }
                }
                break;
        }
        parent.put(key, list);
    }

    static Object field(Map<String, Object> data, String path) {
        Object value = data;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) return null;
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    static boolean has(Map<String, Object> data, String path) {
        int dot = path.lastIndexOf('.');
        Object parent = dot < 0 ? data : field(data, path.substring(0, dot));
        return parent instanceof Map && ((Map<?, ?>) parent).containsKey(path.substring(dot + 1));
    }

    /** Firestore's order across types: null, booleans, numbers, timestamps, strings. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a == null) return 0;
        if (a instanceof Number) {
            if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
            // Double.compare puts NaN above every number; Firestore sorts NaN before all other
            // numbers.
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable) return ((Comparable) a).compareTo(b);
        return a.toString().compareTo(b.toString());
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Timestamp) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    /** Builds a bean by its no-argument constructor and sets each field through the setter of that name
     *  (or the name in the setter's @PropertyName). Fields without a setter are skipped. */
    static <T> T toObject(Map<String, Object> data, Class<T> type) {
        T object;
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object. Class " + type.getName()
                    + " does not define a no-argument constructor.", e);
        }
        Map<String, Method> setters = new HashMap<>();
        // Only setters are read, so public fields and @PropertyName on fields are skipped;
        // Firestore's mapper fills public fields too.
        for (Method method : type.getMethods()) {
            if (method.getName().startsWith("set") && method.getName().length() > 3
                    && method.getParameterTypes().length == 1 && !Modifier.isStatic(method.getModifiers())) {
                PropertyName name = method.getAnnotation(PropertyName.class);
                setters.put(name != null ? name.value() : beanName(method.getName().substring(3)), method);
            }
        }
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Method setter = setters.get(entry.getKey());
            if (setter == null) continue;
            try {
                setter.invoke(object, convert(entry.getValue(), setter.getParameterTypes()[0], entry.getKey()));
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not set field " + entry.getKey() + " on " + type.getName(), e);
            }
        }
        return object;
    }

    private static String beanName(String name) {
        char[] chars = name.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) chars[i] = Character.toLowerCase(chars[i]);
        return new String(chars);
    }

    /**
     * Lists pass through with stored element types, so a List<Integer> property gets Longs;
     * Firestore's mapper converts elements to the declared type.
     */
    @SuppressWarnings("unchecked")
    private static Object convert(Object value, Class<?> target, String field) {
        if (value == null) {
            if (target.isPrimitive()) throw new RuntimeException("Could not deserialize object. Null for primitive field " + field);
            return null;
        }
        // A Long beyond int range wraps silently via intValue; Firestore's mapper throws for
        // values outside 32-bit range.
        if (target == int.class || target == Integer.class) { if (value instanceof Number) return ((Number) value).intValue(); }
        else if (target == long.class || target == Long.class) { if (value instanceof Number) return ((Number) value).longValue(); }
        else if (target == double.class || target == Double.class) { if (value instanceof Number) return ((Number) value).doubleValue(); }
        else if (target == float.class || target == Float.class) { if (value instanceof Number) return ((Number) value).floatValue(); }
        else if (target == boolean.class || target == Boolean.class) { if (value instanceof Boolean) return value; }
        else if (target == Date.class) { if (value instanceof Timestamp) return ((Timestamp) value).toDate(); }
        else if (target.isInstance(value)) return value;
        else if (value instanceof Map && !target.isInterface()) return toObject((Map<String, Object>) value, target);
        // A String for an enum property ends here; Firestore's mapper turns it into the matching
        // constant.
        throw new RuntimeException("Could not deserialize object. Failed to convert a value of type "
                + value.getClass().getName() + " to " + target.getName() + " (found in field '" + field + "')");
    }
}
