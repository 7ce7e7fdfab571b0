// Stand-in of the skills plug-in: reads and writes named (also private) fields of a class.
package io.lumine.mythic.bukkit.utils.reflection;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class Reflector<T> {
    private final Map<String, Field> fields = new HashMap<>();

    public Reflector(Class<T> clazz, String... fieldNames) {
        for (String name : fieldNames) {
            try {
                Field field = clazz.getDeclaredField(name);
                field.setAccessible(true);
                fields.put(name, field);
            } catch (NoSuchFieldException e) {
                throw new IllegalArgumentException("No field " + name + " in " + clazz.getName(), e);
            }
        }
    }

    public Object get(T target, String field) {
        try {
            return fields.get(field).get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void set(T target, String field, Object value) {
        try {
            fields.get(field).set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
