// Stand-in of the skills plug-in: names the file a property is read from.
package io.lumine.mythic.bukkit.utils.config.properties;

public interface PropertyScope {

    String get();
}
