// Stand-in of the Bukkit API for the local test server.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private String name;
    private String main;
    private String version;
    private String description;
    private String website;
    private String prefix;
    private List<String> authors = new ArrayList<>();
    private List<String> depend = new ArrayList<>();
    private List<String> softDepend = new ArrayList<>();
    private List<String> loadBefore = new ArrayList<>();
    private Map<String, Map<String, Object>> commands = new LinkedHashMap<>();
    private Object permissionsRaw;
    private PermissionDefault defaultPerm = PermissionDefault.OP;
    private List<Permission> permissions;

    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        Object loaded;
        try {
            loaded = new Yaml().load(stream);
        } catch (RuntimeException ex) {
            throw new InvalidDescriptionException(ex, "plugin.yml is not valid YAML");
        }
        if (!(loaded instanceof Map)) throw new InvalidDescriptionException("plugin.yml is not a map");
        load((Map<?, ?>) loaded);
    }

    public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
        name = pluginName.replace(' ', '_');
        version = pluginVersion;
        main = mainClass;
    }

    @SuppressWarnings("unchecked")
    private void load(Map<?, ?> map) throws InvalidDescriptionException {
        name = required(map, "name").replace(' ', '_');
        if (!name.matches("^[A-Za-z0-9 _.-]+$")) throw new InvalidDescriptionException("name '" + name + "' contains invalid characters.");
        // Any main class is accepted here; Bukkit rejects one inside the org.bukkit package with
        // an InvalidDescriptionException.
        main = required(map, "main");
        version = required(map, "version");
        description = string(map.get("description"));
        website = string(map.get("website"));
        prefix = string(map.get("prefix"));
        if (map.get("author") != null) authors.add(map.get("author").toString());
        authors.addAll(list(map.get("authors")));
        depend = list(map.get("depend"));
        softDepend = list(map.get("softdepend"));
        loadBefore = list(map.get("loadbefore"));
        // A commands value or command value that is not a map is skipped here, where Bukkit throws
        // InvalidDescriptionException.
        if (map.get("commands") instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) map.get("commands")).entrySet()) {
                Map<String, Object> values = new LinkedHashMap<>();
                if (e.getValue() instanceof Map) {
                    for (Map.Entry<?, ?> v : ((Map<?, ?>) e.getValue()).entrySet()) values.put(v.getKey().toString(), v.getValue());
                }
                commands.put(e.getKey().toString(), values);
            }
        }
        if (map.get("default-permission") != null) {
            PermissionDefault value = PermissionDefault.getByName(map.get("default-permission").toString());
            if (value == null) throw new InvalidDescriptionException("default-permission is not valid");
            defaultPerm = value;
        }
        permissionsRaw = map.get("permissions");
    }

    private static String required(Map<?, ?> map, String key) throws InvalidDescriptionException {
        Object value = map.get(key);
        if (value == null) throw new InvalidDescriptionException(key + " is not defined");
        return value.toString();
    }

    private static String string(Object value) {
        return value == null ? null : value.toString();
    }

    /**
     * A single non-list value becomes a one-entry list here, where Bukkit rejects it as of wrong
     * type; Bukkit also turns spaces in depend, softdepend and loadbefore names into underscores.
     */
    private static List<String> list(Object value) {
        List<String> result = new ArrayList<>();
        if (value instanceof Iterable) {
            for (Object o : (Iterable<?>) value) result.add(o.toString());
        } else if (value != null) {
            result.add(value.toString());
        }
        return result;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getAuthors() {
        return Collections.unmodifiableList(authors);
    }

    public String getWebsite() {
        return website;
    }

    public String getPrefix() {
        return prefix;
    }

    public List<String> getDepend() {
        return depend;
    }

    public List<String> getSoftDepend() {
        return softDepend;
    }

    public List<String> getLoadBefore() {
        return loadBefore;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }

    public List<Permission> getPermissions() {
        if (permissions == null) {
            permissions = new ArrayList<>();
            if (permissionsRaw instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) permissionsRaw).entrySet()) parsePermission(e.getKey().toString(), e.getValue(), defaultPerm);
            }
        }
        return permissions;
    }

    private void parsePermission(String key, Object raw, PermissionDefault def) {
        Map<?, ?> data = raw instanceof Map ? (Map<?, ?>) raw : Collections.emptyMap();
        PermissionDefault value = def;
        if (data.get("default") != null) {
            PermissionDefault parsed = PermissionDefault.getByName(data.get("default").toString());
            // An unknown default is ignored and the inherited one kept; Bukkit rejects the node
            // and logs it as invalid.
            if (parsed != null) value = parsed;
        }
        Map<String, Boolean> children = new LinkedHashMap<>();
        Object rawChildren = data.get("children");
        if (rawChildren instanceof Map) {
            for (Map.Entry<?, ?> c : ((Map<?, ?>) rawChildren).entrySet()) {
                if (c.getValue() instanceof Map) {
                    parsePermission(c.getKey().toString(), c.getValue(), value);
                    children.put(c.getKey().toString(), true);
                } else {
                    // A non-map child value is read as text, so 1 gives false; Bukkit accepts only
                    // a boolean and rejects other values.
                    children.put(c.getKey().toString(), Boolean.parseBoolean(String.valueOf(c.getValue())));
                }
            }
        } else if (rawChildren instanceof Iterable) {
            for (Object c : (Iterable<?>) rawChildren) children.put(c.toString(), true);
        }
        permissions.add(new Permission(key, string(data.get("description")), value, children));
    }

    public String getFullName() {
        return name + " v" + version;
    }
}
