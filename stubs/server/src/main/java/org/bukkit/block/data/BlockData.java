// Stand-in of the Bukkit API for the local test server: a block's data (only named, as a parameter type, by the CoreProtect stand-in).
package org.bukkit.block.data;

public interface BlockData {
}
