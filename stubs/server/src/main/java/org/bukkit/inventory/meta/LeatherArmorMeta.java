// Stand-in for the Bukkit API: meta of dyed leather armour.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public interface LeatherArmorMeta extends ItemMeta {
    Color getColor();

    void setColor(Color color);

    LeatherArmorMeta clone();
}
