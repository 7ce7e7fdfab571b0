// Stand-in of the Bukkit API for the local test server.
package org.bukkit.permissions;

public enum PermissionDefault {
    TRUE, FALSE, OP, NOT_OP;

    public boolean getValue(boolean op) {
        switch (this) {
            case TRUE: return true;
            case FALSE: return false;
            case OP: return op;
            default: return !op;
        }
    }

    public static PermissionDefault getByName(String name) {
        switch (name.toLowerCase(java.util.Locale.ROOT).replaceAll("[^a-z!]", "")) {
            case "op": case "isop": case "operator": case "isoperator": case "admin": case "isadmin":
                return OP;
            case "!op": case "notop": case "!operator": case "notoperator": case "!admin": case "notadmin":
                return NOT_OP;
            case "true":
                return TRUE;
            case "false":
                return FALSE;
            default:
                return null;
        }
    }
}
