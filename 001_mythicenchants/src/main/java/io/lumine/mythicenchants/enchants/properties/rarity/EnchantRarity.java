/*
 * Holds one rarity's display text and its enchanting-table maps. Each is read once in the
 * constructor through the shared static Property definitions, resolved against this holder's node
 * in rarities.yml. The fields are final, so an edit to the file reaches only rarities built after
 * it.
 */
package io.lumine.mythicenchants.enchants.properties.rarity;

import io.lumine.mythic.bukkit.utils.config.properties.Property;
import io.lumine.mythic.bukkit.utils.config.properties.PropertyHolder;
import io.lumine.mythic.bukkit.utils.config.properties.types.Int2DoubleMapProp;
import io.lumine.mythic.bukkit.utils.config.properties.types.Int2IntMapProp;
import io.lumine.mythic.bukkit.utils.config.properties.types.StringProp;
import io.lumine.mythicenchants.config.Scope;

import java.util.Map;

/**
 * A rarity of rarities.yml, read from its section when built. The enchanting table maps are keyed
 * by lapis type (custom model data of the lapis, 0 for plain lapis).
 */
public class EnchantRarity implements PropertyHolder {
    private static final StringProp DISPLAY = Property.String(Scope.RARITIES, "Display");
    private static final Int2DoubleMapProp TABLE_CHANCE = Property.Int2DoubleMap(Scope.RARITIES, "EnchantingTable.Chance");
    private static final Int2IntMapProp TABLE_MIN_COST = Property.Int2IntMap(Scope.RARITIES, "EnchantingTable.MinCost");
    private static final Int2IntMapProp TABLE_MIN_LEVEL = Property.Int2IntMap(Scope.RARITIES, "EnchantingTable.MinLevel");

    private final String node;
    private final String display;
    private final Map<Integer, Double> chanceEnchantingTable;
    private final Map<Integer, Integer> minCostEnchantingTable;
    private final Map<Integer, Integer> minLevelEnchantingTable;

    public EnchantRarity(String node) {
        // Set before any read, because each read below is passed this holder and goes through
        // getPropertyNode.
        this.node = node;
        // Without a Display the rarity shows its id.
        String display = DISPLAY.get(this);
        this.display = display == null ? node : display;
        // Each map goes from lapis type to a value. In the tests, key 0 (plain lapis) holds a
        // chance of 1.0 for COMMON and 0.0 for RARE.
        this.chanceEnchantingTable = TABLE_CHANCE.get(this);
        this.minCostEnchantingTable = TABLE_MIN_COST.get(this);
        this.minLevelEnchantingTable = TABLE_MIN_LEVEL.get(this);
    }

    @Override
    public String getPropertyNode() {
        return node;
    }

    public String getDisplay() {
        return display;
    }

    public Map<Integer, Double> getChanceEnchantingTable() {
        return chanceEnchantingTable;
    }

    public Map<Integer, Integer> getMinCostEnchantingTable() {
        return minCostEnchantingTable;
    }

    public Map<Integer, Integer> getMinLevelEnchantingTable() {
        return minLevelEnchantingTable;
    }
}
