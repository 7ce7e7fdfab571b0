// Stand-in of the Bukkit API for the local test server: a minecart or boat.
package org.bukkit.entity;

public interface Vehicle extends Entity {
}
