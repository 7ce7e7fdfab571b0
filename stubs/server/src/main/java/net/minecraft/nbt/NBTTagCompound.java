// Stand-in for the server's NBT compound tag (Spigot-mapped names): string entries only.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NBTTagCompound {
    private final Map<String, String> map = new LinkedHashMap<>();

    public NBTTagCompound() {
    }

    /** putString */
    public void a(String key, String value) {
        map.put(key, value);
    }

    /** getString: "" when the key is missing */
    public String l(String key) {
        String value = map.get(key);
        return value == null ? "" : value;
    }

    /** getAllKeys */
    public Set<String> e() {
        return map.keySet();
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
