// Stand-in for CraftBukkit: meta of leather armour (dye colour).
package org.bukkit.craftbukkit.v1_20_R1.inventory;

import java.util.Objects;

import org.bukkit.Color;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class CraftMetaLeatherArmor extends CraftMetaItem implements LeatherArmorMeta {
    private static final int DEFAULT_LEATHER_COLOR = 0xA06540;
    private Color color;

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && color == null;
    }

    @Override
    public Color getColor() {
        return color == null ? Color.fromRGB(DEFAULT_LEATHER_COLOR) : color;
    }

    @Override
    public void setColor(Color color) {
        this.color = color == null || color.asRGB() == DEFAULT_LEATHER_COLOR ? null : color;
    }

    @Override
    public CraftMetaLeatherArmor clone() {
        return (CraftMetaLeatherArmor) super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && Objects.equals(color, ((CraftMetaLeatherArmor) obj).color);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + Objects.hashCode(color);
    }
}
