// Stand-in for the server's equipment slot enum (Spigot-mapped: a main hand, b off hand, c feet, d legs, e chest, f head).
package net.minecraft.world.entity;

public enum EnumItemSlot {
    a, b, c, d, e, f
}
