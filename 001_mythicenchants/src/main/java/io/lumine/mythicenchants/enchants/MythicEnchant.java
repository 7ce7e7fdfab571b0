/*
 * Defines the base custom enchantment, whose settings are read from a configuration scope through
 * the static property descriptors below. The constructor only stores the manager, scope and name
 * and derives the namespaced key. Every other field keeps its default until load() runs, and
 * subclasses call it themselves. After load(), the query methods (item, conflict and
 * enchanting-table checks, lore removal) read the resolved fields. Equality and hashing depend on
 * the name alone, not on any loaded value.
 */
package io.lumine.mythicenchants.enchants;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import io.lumine.mythic.bukkit.utils.config.properties.Property;
import io.lumine.mythic.bukkit.utils.config.properties.PropertyHolder;
import io.lumine.mythic.bukkit.utils.config.properties.types.BooleanProp;
import io.lumine.mythic.bukkit.utils.config.properties.types.IntProp;
import io.lumine.mythic.bukkit.utils.config.properties.types.StringListProp;
import io.lumine.mythic.bukkit.utils.config.properties.types.StringProp;
import io.lumine.mythic.bukkit.utils.logging.Log;
import io.lumine.mythic.bukkit.utils.text.Text;
import io.lumine.mythic.core.logging.MythicLogger;
import io.lumine.mythicenchants.MythicEnchants;
import io.lumine.mythicenchants.config.Scope;
import io.lumine.mythicenchants.enchants.properties.EnchantSlot;
import io.lumine.mythicenchants.enchants.properties.rarity.EnchantRarity;
import io.lumine.mythicenchants.util.LoreParser;
import io.papermc.paper.enchantments.EnchantmentRarity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;

public abstract class MythicEnchant implements PropertyHolder {

    private static final StringProp DISPLAY = Property.String(Scope.NONE, "Display", "Please Configure an Enchant Name");
    private static final StringProp RARITY = Property.String(Scope.NONE, "Rarity");
    private static final IntProp MIN_LEVEL = Property.Int(Scope.NONE, "MinLevel", 1);
    private static final IntProp MAX_LEVEL = Property.Int(Scope.NONE, "MaxLevel", 5);
    private static final IntProp MERGE_COST = Property.Int(Scope.NONE, "MergeCostPerLevel", 1);
    private static final StringListProp VALID_SLOTS = Property.StringList(Scope.NONE, "ValidSlots");
    private static final BooleanProp CURSED = Property.Boolean(Scope.NONE, "Cursed", false);
    private static final BooleanProp TREASURE = Property.Boolean(Scope.NONE, "Treasure", false);
    private static final IntProp TABLE_MIN_XP = Property.Int(Scope.NONE, "EnchantingTable.MinExperience", 0);
    private static final IntProp TABLE_MAX_XP = Property.Int(Scope.NONE, "EnchantingTable.MaxExperience", 30);
    /**
     * A value of -1 is a sentinel meaning "not configured". load() replaces it with the enchant's
     * own start or max level once the table values are read.
     */
    private static final IntProp TABLE_MIN_LEVEL = Property.Int(Scope.NONE, "EnchantingTable.MinLevel", -1);
    private static final IntProp TABLE_MAX_LEVEL = Property.Int(Scope.NONE, "EnchantingTable.MaxLevel", -1);
    private static final StringListProp CONFLICTING = Property.StringList(Scope.NONE, "ConflictingEnchants");
    private static final StringListProp VALID_TYPES = Property.StringList(Scope.NONE, "EnchantableItems");

    private final EnchantManager enchantManager;
    private final Object scope;
    private final String name;
    private final NamespacedKey key;
    protected String displayName;
    protected EnchantRarity rarityCategory;
    protected int startLevel;
    protected int maxLevel;
    protected EnchantmentTarget itemTarget;
    protected boolean cursed;
    protected boolean treasure;
    /**
     * Boxed Boolean that starts at false. load() does not assign it, so only subclasses change it.
     */
    protected Boolean stacksLevels = false;

    protected int minTableExperience;
    protected int maxTableExperience;
    protected int minTableLevel;
    protected int maxTableLevel;
    protected int maxModifiedCost = 0;
    protected int mergeCostPerLevel;

    /**
     * Filled in step with applicableSlots: each valid configured slot adds its EnchantSlot there
     * and its EquipmentSlot here, and both are cleared together on reload.
     */
    private Set<EquipmentSlot> activeSlots = Sets.newHashSet();
    protected Collection<EnchantSlot> applicableSlots = Lists.newArrayList();
    protected List<Material> enchantableMaterials = Lists.newArrayList();
    protected List<String> conflictingEnchants = Lists.newArrayList();

    protected transient Enchantment bukkitEnchantment;
    
    public MythicEnchant(EnchantManager manager, Object scope, String name) {
        this.enchantManager = manager;
        this.scope = scope;
        this.name = name;
        // The key path is the lowercased name, so "FrostBlade" becomes "frostblade" under the
        // plugin's namespace. key() builds a separate Key from the same lowercased name.
        this.key = new NamespacedKey(manager.getPlugin(), name.toLowerCase());
    }
    
    /**
     * Can be called again to reload. Each collection is cleared before it is refilled, so repeated
     * calls do not accumulate duplicates.
     */
    public void load() {
    	displayName = DISPLAY.fget(scope, this);
		if (enchantManager.getRarities() != null) {
		    MythicLogger.debug(MythicLogger.DebugLevel.INFO,"{0} rarities loaded. ", enchantManager.getRarities().size());
        }
		String rarity = RARITY.fget(scope, this);
		// With no Rarity entry, rarityCategory stays null. The getTable* methods read through it,
		// so they depend on a rarity being resolved here.
		rarityCategory = rarity == null ? null : enchantManager.getRarities().get(rarity);
		startLevel = MIN_LEVEL.fget(scope, this);
		maxLevel = MAX_LEVEL.fget(scope, this);
		cursed = CURSED.fget(scope, this);
		treasure = TREASURE.fget(scope, this);
		mergeCostPerLevel = MERGE_COST.fget(scope, this);

		// Must run after startLevel and maxLevel are set, because the defaults below copy them.
		// Example: MinLevel 2, MaxLevel 4 and no EnchantingTable levels give a table range of 2 to
		// 4.
		loadEnchantTableValues();

		// Default min/max table level to min/max enchant level if not specified
		if (this.minTableLevel < 0) {
			this.minTableLevel = this.startLevel;
		}
		if (this.maxTableLevel < 0) {
			this.maxTableLevel = this.maxLevel;
		}

		this.applicableSlots.clear();
		this.activeSlots.clear();
		// EnchantSlot.valueOf is case-sensitive, so slot names must match the constant exactly,
		// unlike item types, which are uppercased. Unknown names are logged and skipped, and the
		// remaining slots still load.
		for (String slotName : VALID_SLOTS.fget(scope, this)) {
			try {
				EnchantSlot slot = EnchantSlot.valueOf(slotName);
				this.applicableSlots.add(slot);
				activeSlots.add(slot.toEquipmentSlot());
			} catch (IllegalArgumentException e) {
				MythicEnchants.inst()
						.getLogger().log(Level.SEVERE,"Invalid slot specified for " + this.getName() + " enchantment.", e);
			}
		}

		this.enchantableMaterials.clear();
		for (String typeName : VALID_TYPES.fget(scope,this)) {
			try {
				// Material names are uppercased, so "diamond_sword" matches. Unknown names are
				// logged and skipped. If every name is unknown, the list stays empty and
				// canEnchantItem then accepts any item.
				this.enchantableMaterials.add(Material.valueOf(typeName.toUpperCase()));
			} catch (Exception e) {
				MythicEnchants.inst()
						.getLogger().log(Level.SEVERE,"Invalid item type " + typeName + " specified for " + this.getName() + " enchantment.", e);
			}
		}

		this.conflictingEnchants.clear();
		for (String conflict : CONFLICTING.fget(scope, this)) {
			// Stored uppercased so conflictsWith compares without regard to case. For example,
			// "sharpness" is kept as "SHARPNESS".
			this.conflictingEnchants.add(conflict.toUpperCase());
		}

		if (rarityCategory != null) {
            Log.info("Loaded Custom Enchantment {0} with rarity {1}",name, rarityCategory.getDisplay());
        } else {
            Log.info("Loaded Custom Enchantment {0} with no set rarity",name);
        }
    }

    /**
     * Overridable hook called by load() before the -1 table-level defaults are applied. An
     * override must still set the four table fields.
     */
    protected void loadEnchantTableValues() {
		this.minTableExperience = TABLE_MIN_XP.fget(scope, this);
		this.maxTableExperience = TABLE_MAX_XP.fget(scope, this);
		this.minTableLevel = TABLE_MIN_LEVEL.fget(scope, this);
		this.maxTableLevel = TABLE_MAX_LEVEL.fget(scope, this);
    }
    public String getPropertyNode() {
    	return name;
	}

	@NotNull
	public Key key() {
		return Key.key("mythicenchants", getPropertyNode().toLowerCase());
	}


	/**
	 * An empty list means every item type is accepted.
	 */
	public boolean canEnchantItem(ItemStack item) {
		return this.enchantableMaterials.isEmpty() || this.enchantableMaterials.contains(item.getType());
	}

	public boolean conflictsWith(Enchantment enchant) {
		// Compares only the key path of the other enchantment, uppercased, so the namespace is
		// ignored. A key with path "sharpness" matches a configured "SHARPNESS" whatever its
		// namespace.
		return !this.conflictingEnchants.isEmpty()
				&& this.conflictingEnchants.contains(enchant.getKey().getKey().toUpperCase());
	}

	/**
	 * Stops at the first conflict. An empty collection returns false.
	 */
	public boolean conflictsWith(Collection<Enchantment> enchantments) {
		for (Enchantment ench : enchantments) {
			if (conflictsWith(ench))
				return true;
		}

		return false;
	}

	@NotNull
	public Component displayName(int level) {
		// LoreParser builds the level-specific text, which is then parsed as MiniMessage markup
		// into a Component.
		return MiniMessage.miniMessage().deserialize(LoreParser.formatEnchantment(this, level));
	}

	public boolean isTradeable() {
		return false;
	}

	public boolean isDiscoverable() {
		return false;
	}

	@NotNull
	public EnchantmentRarity getRarity() {
		return EnchantmentRarity.VERY_RARE;
	}

	public String getDisplayTagless() {
		// Converts legacy colour codes with Text.replaceLegacy, then strips every <...> tag
		// non-greedily. For example, "<red>Frost <bold>Blade" becomes "Frost Blade".
		return Text.replaceLegacy(displayName).replaceAll("<.*?>", "");
	}

	/**
	 * Removes every lore line whose stripped text starts with getDisplayTagless(), whatever level
	 * that line shows. The item's meta is modified and set back on the same ItemStack, which is
	 * returned. An item with no lore ends up with an empty lore list.
	 */
	public ItemStack removeLore(ItemStack item, int level) {
		ItemMeta meta = item.getItemMeta();

		List<String> lore;
		if (meta.hasLore())
			lore = meta.getLore();
		else
			lore = new ArrayList<>();

		// The formatted text for the given level is used only in the debug output below. Removal
		// is decided by the display-name prefix alone.
		String match = ChatColor.stripColor(LoreParser.formatEnchantment(this, level));

		lore.removeIf(line -> {
            MythicLogger.debug(MythicLogger.DebugLevel.SKILL,"Raw Line: {0}", line);
            MythicLogger.debug(MythicLogger.DebugLevel.SKILL,"Match: {0}", match);
            // Strips legacy codes, tags and any leftover "&x" sequences so the line can be
            // compared with the tag-free display name.
            String check = Text.replaceLegacy(line).replaceAll("<.*?>", "").replace("&x", "");
            MythicLogger.debug(MythicLogger.DebugLevel.SKILL,"Checking {0} against {1}", check, getDisplayTagless());
            if (check.startsWith(getDisplayTagless())) {
                MythicLogger.debug(MythicLogger.DebugLevel.SKILL,"Removing {0}", line);
                return true;
            }
            return false;
        });

		meta.setLore(lore);

		item.setItemMeta(meta);

		return item;
	}

	public boolean isEnabled() {
		return true;
	}

	public double getTableChance(int lapis) {
		// The lapis count is the map key. A missing entry gives a chance of 0 here, and a minimum
		// cost or level of 1 in the two methods below.
		return this.rarityCategory.getChanceEnchantingTable().getOrDefault(lapis, (double) 0);
	}

	public int getTableMinimumCost(int lapis) {
		return this.rarityCategory.getMinCostEnchantingTable().getOrDefault(lapis, 1);
	}

	public int getTableMinimumLevel(int lapis) {
		return this.rarityCategory.getMinLevelEnchantingTable().getOrDefault(lapis, 1);
	}

	/**
	 * Two enchants are equal when their property nodes (names) are equal, regardless of subclass
	 * or loaded values. hashCode follows the same node.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof MythicEnchant) {
			return ((MythicEnchant) o).getPropertyNode().equals(getPropertyNode());
		}
		return false;
	}

	@Override
	public int hashCode() {
		return getPropertyNode().hashCode();
	}

	// Getters and Setters //

	public EnchantManager getEnchantManager() {
		return enchantManager;
	}

	/**
	 * Gets the scope object that defines this enchantment
	 */
	public Object getScope() {
		return this.scope;
	}

	public String getName() {
		return name;
	}

	public NamespacedKey getKey() {
		return key;
	}

	public String getDisplayName() {
		return displayName;
	}

	public EnchantRarity getRarityCategory() {
		return rarityCategory;
	}

	public int getStartLevel() {
		return startLevel;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public EnchantmentTarget getItemTarget() {
		return itemTarget;
	}

	public boolean isCursed() {
		return cursed;
	}

	public boolean isTreasure() {
		return treasure;
	}

	public Boolean getStacksLevels() {
		return stacksLevels;
	}

	public int getMinTableExperience() {
		return minTableExperience;
	}

	public int getMaxTableExperience() {
		return maxTableExperience;
	}

	public int getMinTableLevel() {
		return minTableLevel;
	}

	public int getMaxTableLevel() {
		return maxTableLevel;
	}

	public int getMaxModifiedCost() {
		return maxModifiedCost;
	}

	public int getMergeCostPerLevel() {
		return mergeCostPerLevel;
	}

	/**
	 * Returns the live set rather than a copy, so changes made by callers alter this enchant's
	 * state until the next load().
	 */
	public Set<EquipmentSlot> getActiveSlots() {
		return activeSlots;
	}

	public Collection<EnchantSlot> getApplicableSlots() {
		return applicableSlots;
	}

	public List<Material> getEnchantableMaterials() {
		return enchantableMaterials;
	}

	public List<String> getConflictingEnchants() {
		return conflictingEnchants;
	}

	public Enchantment getBukkitEnchantment() {
		return bukkitEnchantment;
	}

	/**
	 * The field is transient and is never set by load(), so getBukkitEnchantment returns null
	 * until this is called.
	 */
	public void setBukkitEnchantment(Enchantment bukkitEnchantment) {
		this.bukkitEnchantment = bukkitEnchantment;
	}
}
