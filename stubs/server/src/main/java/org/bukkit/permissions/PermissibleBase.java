// Stand-in of the Bukkit API for the local test server.
package org.bukkit.permissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** Answers permissions by op state, defaults of registered permissions (with children) and attachments. */
public class PermissibleBase implements Permissible {
    private final ServerOperator opable;
    private final List<PermissionAttachment> attachments = new ArrayList<>();
    private boolean op;

    public PermissibleBase(ServerOperator opable) {
        this.opable = opable;
    }

    @Override
    public boolean isOp() {
        return opable == null ? op : opable.isOp();
    }

    @Override
    public void setOp(boolean value) {
        // Bukkit throws UnsupportedOperationException when no ServerOperator is set, but this stub
        // keeps a local flag instead.
        if (opable == null) op = value;
        else opable.setOp(value);
    }

    /**
     * This map is rebuilt on every query, unlike Bukkit, which caches it and rebuilds it only in
     * recalculatePermissions.
     */
    private Map<String, Boolean> effective() {
        Map<String, Boolean> result = new HashMap<>();
        boolean isOp = isOp();
        if (Bukkit.getServer() != null) {
            for (Permission perm : Bukkit.getPluginManager().getDefaultPermissions(isOp)) {
                result.put(perm.getName().toLowerCase(Locale.ROOT), true);
                addChildren(result, perm.getChildren(), false);
            }
        }
        synchronized (attachments) {
            for (PermissionAttachment attachment : attachments) {
                for (Map.Entry<String, Boolean> e : attachment.getPermissions().entrySet()) {
                    result.put(e.getKey(), e.getValue());
                    Permission perm = Bukkit.getServer() == null ? null : Bukkit.getPluginManager().getPermission(e.getKey());
                    if (perm != null) addChildren(result, perm.getChildren(), !e.getValue());
                }
            }
        }
        return result;
    }

    private void addChildren(Map<String, Boolean> result, Map<String, Boolean> children, boolean invert) {
        for (Map.Entry<String, Boolean> e : children.entrySet()) {
            String name = e.getKey().toLowerCase(Locale.ROOT);
            boolean value = e.getValue() ^ invert;
            result.put(name, value);
            Permission perm = Bukkit.getPluginManager().getPermission(name);
            if (perm != null) addChildren(result, perm.getChildren(), !value);
        }
    }

    @Override
    public boolean isPermissionSet(String name) {
        return effective().containsKey(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public boolean hasPermission(String name) {
        String key = name.toLowerCase(Locale.ROOT);
        Boolean value = effective().get(key);
        if (value != null) return value;
        Permission perm = Bukkit.getServer() == null ? null : Bukkit.getPluginManager().getPermission(key);
        return (perm != null ? perm.getDefault() : Permission.DEFAULT_PERMISSION).getValue(isOp());
    }

    @Override
    public boolean hasPermission(Permission perm) {
        Boolean value = effective().get(perm.getName().toLowerCase(Locale.ROOT));
        return value != null ? value : perm.getDefault().getValue(isOp());
    }

    @Override
    public PermissionAttachment addAttachment(Plugin plugin, String name, boolean value) {
        PermissionAttachment attachment = addAttachment(plugin);
        attachment.setPermission(name, value);
        return attachment;
    }

    @Override
    public PermissionAttachment addAttachment(Plugin plugin) {
        // This stub does not check that the plugin is enabled, unlike Bukkit, which throws
        // IllegalPluginAccessException for a disabled plugin.
        PermissionAttachment attachment = new PermissionAttachment(plugin, this);
        synchronized (attachments) {
            attachments.add(attachment);
        }
        return attachment;
    }

    @Override
    public void removeAttachment(PermissionAttachment attachment) {
        synchronized (attachments) {
            // An attachment that this object does not hold is silently ignored here, whereas
            // Bukkit throws IllegalArgumentException.
            attachments.remove(attachment);
        }
    }

    @Override
    public void recalculatePermissions() {
    }
}
