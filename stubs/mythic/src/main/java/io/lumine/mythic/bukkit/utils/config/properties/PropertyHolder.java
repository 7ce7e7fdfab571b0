// Stand-in of the skills plug-in: an object whose properties live under a node.
package io.lumine.mythic.bukkit.utils.config.properties;

public interface PropertyHolder {

    String getPropertyNode();
}
