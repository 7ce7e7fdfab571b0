// Stand-in of the skills plug-in: named values of one skill cast.
package io.lumine.mythic.core.skills.variables;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VariableRegistry {
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public void putFloat(String name, float value) {
        values.put(name, value);
    }

    public void putString(String name, String value) {
        values.put(name, value);
    }

    public Object get(String name) {
        return values.get(name);
    }
}
