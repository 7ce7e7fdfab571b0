package io.lumine.mythicenchants.enchants.stations;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import io.lumine.mythic.api.volatilecode.VolatileEnchantment;
import io.lumine.mythic.bukkit.utils.Events;
import io.lumine.mythic.bukkit.utils.Schedulers;
import io.lumine.mythic.bukkit.utils.config.properties.Property;
import io.lumine.mythic.bukkit.utils.config.properties.PropertyHolder;
import io.lumine.mythic.bukkit.utils.config.properties.types.BooleanProp;
import io.lumine.mythic.bukkit.utils.config.properties.types.DoubleProp;
import io.lumine.mythic.bukkit.utils.config.properties.types.Int2IntMapProp;
import io.lumine.mythic.bukkit.utils.config.properties.types.StringListProp;
import io.lumine.mythic.bukkit.utils.config.properties.types.StringProp;
import io.lumine.mythic.bukkit.utils.logging.Log;
import io.lumine.mythic.bukkit.utils.numbers.Numbers;
import io.lumine.mythic.core.logging.MythicLogger;
import io.lumine.mythicenchants.MythicEnchants;
import io.lumine.mythicenchants.config.Scope;
import io.lumine.mythicenchants.enchants.EnchantManager;
import io.lumine.mythicenchants.enchants.MythicEnchant;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentOffer;
import org.bukkit.entity.Player;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.enchantment.PrepareItemEnchantEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

/**
 * A handler for managing normal enchantment table operations.
 */
public class EnchantmentTableHandler extends AbstractEnchantmentStationHandler implements PropertyHolder {
    /**
     * Every property is read under the node returned by getPropertyNode. The Int2Int maps are
     * keyed by lapis type, which is the custom model data of the lapis stack, or 0 for plain
     * lapis.
     */
    private static final BooleanProp TABLE_ENABLED = Property.Boolean(Scope.CONFIG, "Enabled", true);
    private static final DoubleProp TABLE_CHANCE = Property.Double(Scope.CONFIG, "Chance.Base", 0.01D);
    private static final DoubleProp TABLE_BOOK_MOD = Property.Double(Scope.CONFIG, "Chance.BookMultiplier", 0.5D);
    private static final DoubleProp TABLE_PER_ENCH_MOD = Property.Double(Scope.CONFIG, "Chance.ProbabilityMultiplier", 0.5D);
    private static final StringProp TABLE_FAKE_IRREGULAR_ENCHANT = Property.String(Scope.CONFIG, "FakeEnchant", "DURABILITY");
    private static final StringListProp ENCHANTABLE_ITEMS = Property.StringList(Scope.CONFIG, "ExtraEnchantableItems");
    private static final Int2IntMapProp TABLE_MAX_LEVEL = Property.Int2IntMap(Scope.CONFIG, "Maximum.Level");
    private static final Int2IntMapProp TABLE_ENCHANT_CAP = Property.Int2IntMap(Scope.CONFIG, "Maximum.Amount");
    private static final int DEFAULT_MAX_LEVEL = 30;
    private static final int MIN_BOOKSHELF_BONUS = 1;
    private static final int MAX_BOOKSHELF_BONUS = 15;

    // Set by load(), which runs in the super constructor: initialisers here would undo it.
    private Enchantment fakeIrregularEnchant;
    private Collection<Material> enchantableMaterials;
    private Map<Integer, Integer> maxLevelEnchantingTable;
    private Map<Integer, Integer> maxEnchants;
    private final Map<Player, int[]> enchantingLevels = Maps.newConcurrentMap();


    public EnchantmentTableHandler(MythicEnchants mythicEnchants, EnchantManager enchantManager) {
        super(mythicEnchants, enchantManager);
    }

    @Override
    public void load(MythicEnchants mythicEnchants) {
        // Fresh collections are made here so that materials and caps from an earlier load do not
        // carry over when the config is reloaded.
        this.enchantableMaterials = Sets.newConcurrentHashSet();
        this.maxLevelEnchantingTable = Maps.newConcurrentMap();
        this.maxEnchants = Maps.newConcurrentMap();
        this.fakeIrregularEnchant = VolatileEnchantment.UNBREAKING;
        super.load(mythicEnchants);
    }

    @Override
    public void unload() {
    }

    @Override
    protected void subscribeHandlerEvents() {
        Log.info("Loading EnchantingTable Manager...");
        // When disabled, no listeners are registered and the collections stay as load() left them.
        if (Boolean.FALSE.equals(TABLE_ENABLED.get(this))) return;
        // An unknown name keeps the default that load() set.
        this.fakeIrregularEnchant = Objects.requireNonNullElse(Enchantment.getByName(TABLE_FAKE_IRREGULAR_ENCHANT.get(this)), this.fakeIrregularEnchant);
        this.enchantableMaterials.clear();
        for (String value : ENCHANTABLE_ITEMS.get(this)) {
            try {
                // Names are upper-cased, so material names in the config are case-insensitive. An
                // invalid name is logged and skipped, and the rest of the list still loads.
                enchantableMaterials.add(Material.valueOf(value.toUpperCase()));
            } catch (Exception | Error ex) {
                Log.error("Invalid enchatable material {0}", value);
            }
        }
        this.maxEnchants = TABLE_ENCHANT_CAP.get(this);
        this.maxLevelEnchantingTable = TABLE_MAX_LEVEL.get(this);
        Events.subscribe(EnchantItemEvent.class)
                .handler(this::enchantItem)
                .bindWith(this);
        Events.subscribe(PrepareItemEnchantEvent.class)
                .handler(this::prepareEnchants)
                .bindWith(this);
        // Drops the player's stored offer costs on quit so the map does not keep players who have
        // left.
        Events.subscribe(PlayerQuitEvent.class)
                .handler(event -> this.enchantingLevels.remove(event.getPlayer()))
                .bindWith(this);
    }

    /**
     * @param event      The EnchantItemEvent.
     */
    public void enchantItem(final EnchantItemEvent event) {
        Player player = event.getEnchanter();

        ItemStack item = event.getItem();
        Map<Enchantment, Integer> enchantsToAdd = event.getEnchantsToAdd();
        ItemStack lapis = event.getInventory().getItem(1);
        int lapisType = this.getLapisData(lapis);
        // The lapis count for the clicked button: buttons 0, 1 and 2 cost 1, 2 and 3 lapis.
        int cost = event.whichButton() + 1;
        // This is the XP cost of the clicked offer, as recorded by saveEnchantmentLevels when the
        // table was last prepared for this player.
        int level = (this.enchantingLevels.get(player)[event.whichButton()]);

        // For the extra enchantable items, lapis is taken here, unless the player is in creative.
        // The event is cancelled if the lapis slot is empty or holds fewer than button + 1.
        if (this.enchantableMaterials.contains(event.getItem().getType()) && !player.getGameMode().equals(GameMode.CREATIVE)) {
            if (lapis == null || lapis.getType() == Material.AIR) {
                Log.error("No lapis in enchanting table");
                event.setCancelled(true);
                return;
            }
            if (lapis.getAmount() < event.whichButton() + 1) {
                Log.error("Not enough lapis to enchant");
                event.setCancelled(true);
                return;
            }
            lapis.setAmount(lapis.getAmount() - (event.whichButton() + 1));
            event.getInventory().setItem(1, lapis);
        }

        // Base roll chance, scaled down for books. With the defaults, 0.01 * 0.5 = 0.005.
        double multiplier = TABLE_CHANCE.get(this);
        if (item.getType().equals(Material.BOOK) || item.getType().equals(Material.ENCHANTED_BOOK)) {
            multiplier *= TABLE_BOOK_MOD.get(this);
        }
        List<MythicEnchant> enchantments = Lists.newArrayList(this.enchantManager.getEnchantments().values());
        // Shuffled so that, once the enchant cap is hit, no enchant is always favoured by its
        // position in the manager's map.
        Collections.shuffle(enchantments);
        for (MythicEnchant enchantment : enchantments) {
            if (!this.isValidEnchantment(enchantment, item)) continue;
            //Begin Rolling for Enchantment
            if (!this.enchantmentChanceSuccess(enchantment, lapisType, multiplier)) {
                MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Failed to roll enchantment {0}, chance {1}", enchantment.getKey(), enchantment.getTableChance(lapisType) * multiplier);
                continue;
            }
            if (!this.minimumRequirementsMet(enchantment, lapisType, cost, level)) {
                Log.error("Failed to meet minimum requirements for enchantment {0}", enchantment.getKey());
                continue;
            }
            // AtomicBoolean only because the lambda below cannot assign to a local variable. A
            // conflict in either direction rejects the candidate.
            AtomicBoolean anyConflicts = new AtomicBoolean(false);
            enchantsToAdd.forEach((enchant, integer) -> {
                if (enchantment.conflictsWith(enchantsToAdd.keySet())) {
                    anyConflicts.set(true);
                }
                if (enchant.conflictsWith(enchantment.getBukkitEnchantment())) {
                    anyConflicts.set(true);
                }
            });
            if (anyConflicts.get()) {
                MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Failed to meet conflict requirements for enchantment {0}", enchantment.getKey());
                continue;
            }

            //Begin Modifier Calculation
            int enchLevel = this.getEnchantmentLevel(enchantment, cost, level, lapisType);
            enchantsToAdd.put(enchantment.getBukkitEnchantment(), enchLevel);
            // The cap defaults to 5 per lapis type, and a cap of 0 or less means no limit. The
            // count includes any enchants already in the map, not only the ones rolled here.
            int enchantCap = this.maxEnchants.getOrDefault(lapisType, 5);
            if (enchantCap > 0 && enchantsToAdd.size() >= enchantCap) break; //Break out of loop, as we don't allow any more enchantments.
            // Each success makes later rolls less likely. With the defaults the multiplier goes
            // 0.01, then 0.005, then 0.0025. A reduction of 0 or less leaves it unchanged.
            double probabilityReduction = TABLE_PER_ENCH_MOD.get(this);
            if (probabilityReduction > 0D)
                multiplier *= probabilityReduction;
        }

        enchantsToAdd.forEach(event.getEnchantsToAdd()::putIfAbsent);

        // Extra enchantable items also get unbreaking at the spent level
        if (this.enchantableMaterials.contains(event.getItem().getType())) {
            // Unbreaking is set at the XP cost spent, so a 30-level click gives Unbreaking 30. The
            // stored costs are then dropped, so the next click needs a fresh prepare.
            event.getEnchantsToAdd().put(VolatileEnchantment.UNBREAKING, level);
            this.enchantingLevels.remove(player);
        }

        // Runs one tick later so the item in slot 0 already carries the enchants from the event.
        // Only enchants that map to a MythicEnchant are applied here. An item with no meta is left
        // alone.
        Schedulers.sync().runLater(() -> {
            ItemStack enchantable = event.getInventory().getItem(0);
            if (enchantable == null || !enchantable.hasItemMeta()) {
                return;
            }
            event.getEnchantsToAdd().forEach((enchantment, lvl) -> {
                Optional<MythicEnchant> maybeMythicEnchant = getPlugin().getEnchantManager().toMythicEnchantment(enchantment);
                if (maybeMythicEnchant.isPresent()) {
                    MythicEnchant mythicEnchant = maybeMythicEnchant.get();
                    MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Applying enchant {0} level {1}", enchantment.getKey(), lvl);
                    this.enchantManager.applyToItem(enchantable, mythicEnchant, lvl);
                }
            });
            event.getInventory().setItem(0, enchantable);
        }, 1L);
    }

    /**
     *
     * @param event The PrepareItemEnchantEvent for the item currently being enchanted.
     */
    public void prepareEnchants(final PrepareItemEnchantEvent event) {
        // Other items keep the vanilla offers, but their costs are still saved because enchantItem
        // reads them for every item.
        if (!this.enchantableMaterials.contains(event.getItem().getType())) {
            this.saveEnchantmentLevels(event);
            return; // It's not something we need to worry about, the item isn't one of our allowed.
        }
        //minecraft code to enchant an item handles the logic for getting the level of the item and the levels of the
        //enchantments. This listener allows us to manipulate those a bit for our support.
        int maxLevel = this.maxLevelEnchantingTable.getOrDefault(this.getLapisData(event.getInventory().getItem(1)), DEFAULT_MAX_LEVEL);
        try {
            event.getOffers()[0].setCost(Numbers.max(event.getOffers()[0].getCost(), maxLevel));
        } catch (Exception | Error ignored) {
        } //If it doesn't process, don't care!
        // Treats zero bookshelves as 1 and caps the bonus at 15.
        int bookshelfBonus = Numbers.clamp(event.getEnchantmentBonus(), MIN_BOOKSHELF_BONUS, MAX_BOOKSHELF_BONUS);

        //Levels are derived from the bookshelf bonus and the maximum level
        int[] enchantLevels = calculateEnchantLevels(bookshelfBonus, maxLevel);
        int[] offerLevels = calculateOfferLevels(enchantLevels);

        // All three offers show the configured fake enchant as the hint. The real enchants are
        // only rolled in enchantItem. offerLevels is the hint level shown, and enchantLevels is
        // the XP cost.
        EnchantmentOffer[] offers = new EnchantmentOffer[]{
                new EnchantmentOffer(this.fakeIrregularEnchant, offerLevels[0], enchantLevels[0]),
                new EnchantmentOffer(this.fakeIrregularEnchant, offerLevels[1], enchantLevels[1]),
                new EnchantmentOffer(this.fakeIrregularEnchant, offerLevels[2], enchantLevels[2])};

        for (int i = 0; i < offers.length; i++) {
            event.getOffers()[i] = offers[i];
        }

        // Saved after the offers are replaced, so the stored costs match what the player sees.
        this.saveEnchantmentLevels(event);
    }

    /**
     * Calculates the experience level costs of the three enchanting offers.
     *
     * @param bookshelfBonus The number of bookshelves, between 1 and 15.
     * @param maxLevel       The maximum level.
     * @return The level costs of the three offers.
     */
    private int[] calculateEnchantLevels(int bookshelfBonus, int maxLevel) {
        // For example, with bonus 15 and rolls of 10 and 4: 7 + 10 + 4 = 21.
        double baseLevel = (int) Math.floor((double) bookshelfBonus / 2) + Numbers.randomInt(0, bookshelfBonus) + Numbers.randomInt(1, 8);
        // levelMod is 1 for a max of up to 30 and 2 for 31 to 60. It scales all three costs, but
        // only the third is capped at maxLevel.
        int levelMod = (int) Math.ceil((double) maxLevel / 30);
        // Continuing base 21 with max 30: cost 1 = ceil(7) = 7, cost 2 = (int)(14 + 1) = 15, cost
        // 3 = min(max(21, 30), 30) = 30.
        int enchantLevel1 = (int) Math.ceil(Math.max(baseLevel / 3, 1)) * levelMod;
        int enchantLevel2 = (int) ((baseLevel * 2 / 3) + 1) * levelMod;
        int enchantLevel3 = Numbers.min((int) Math.max(baseLevel, (bookshelfBonus * 2)) * levelMod, maxLevel);

        MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Enchanting level calcs:");
        MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Enchantment base level {0}", baseLevel);
        MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Enchantment level 1 {0}", enchantLevel1);
        MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Enchantment level 2 {0}", enchantLevel2);
        MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Enchantment level 3 {0}", enchantLevel3);

        return new int[]{enchantLevel1, enchantLevel2, enchantLevel3};
    }

    /**
     *
     * @param enchantLevels The levels created by the calculateEnchantLevels function.
     * @return An array of integers that will be used as the levels in the enchantment menu.
     */
    private int[] calculateOfferLevels(int[] enchantLevels) {
        int offerLevel1 = 1;
        // The second hint shows level 1 below a cost of 15, otherwise a random 2 or 3. The third
        // hint is cost / 10 rounded up, so a cost of 30 shows 3 and 7 shows 1.
        int offerLevel2 = enchantLevels[1] < 15 ? 1 : Numbers.randomInt(2, 3);
        int offerLevel3 = (int) Math.ceil((double) enchantLevels[2] / 10);

        return new int[] {offerLevel1, offerLevel2, offerLevel3};
    }

    /**
     * Determines if an enchantment can be applied to the passed itemstack.
     *
     * @param enchantmentToValidate The enchantment to test if it can be applied to the itemstack.
     * @param potentialItemToEnchant  The itemstack to be enchanted.
     * @return                        True if the enchantment can be applied to the itemstack, false if it cannot be applied.
     */
    private boolean isValidEnchantment(MythicEnchant enchantmentToValidate, ItemStack potentialItemToEnchant) {
        if (!enchantmentToValidate.isEnabled()) {
            return false;
        } //Got a broken YAML, we aren't letting this cause issues
        if (enchantmentToValidate.getRarityCategory() == null) {
            return false;
        }

        return enchantmentToValidate.canEnchantItem(potentialItemToEnchant);
    }

    /**
     *
     * @param enchantmentToRoll The enchantment to check for rolling an enchantment.
     * @param lapisType         The lapis data tag for the table.
     * @param multiplier        The multiplier used for per enchantment adjustment.
     * @return                  True if the enchantment successfully rolled, false otherwise.
     */
    private boolean enchantmentChanceSuccess(MythicEnchant enchantmentToRoll, int lapisType, double multiplier) {
        double check = Numbers.randomDouble();
        double chance = enchantmentToRoll.getTableChance(lapisType) * multiplier;
        return check < chance;
    }

    /**
     * Determines if the minimum requirements for an enchantment have been met by the player.
     * @param enchantmentToCheck The enchantment to check minimum requirements for.
     * @param lapisType          The lapis data tag for the table.
     * @param minimumLapisCost   The minimum lapis required for casting.
     * @param minimumLevel       The minimum level required for casting.
     * @return                   True if the minimum requirements are met, false otherwise.
     */
    private boolean minimumRequirementsMet(MythicEnchant enchantmentToCheck, int lapisType, int minimumLapisCost, int minimumLevel) {
        // minimumLapisCost is the lapis count of the button (1 to 3). minimumLevel is that offer's
        // XP cost.
        if (enchantmentToCheck.getTableMinimumCost(lapisType) > minimumLapisCost) {
            MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Enchantment {0} failed to meet minimum cost requirements", enchantmentToCheck.getKey());
            MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Enchantment {0} minimum cost {1}, player cost {2}", enchantmentToCheck.getKey(), enchantmentToCheck.getTableMinimumCost(lapisType), minimumLapisCost);
            return false; //Player cost < minimum cost, don't enchant, it will be lower.
        }
        if (enchantmentToCheck.getTableMinimumLevel(lapisType) > minimumLevel) {
            MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Enchantment {0} failed to meet minimum level requirements", enchantmentToCheck.getKey());
            MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Enchantment {0} minimum level {1}, player level {2}", enchantmentToCheck.getKey(), enchantmentToCheck.getTableMinimumLevel(lapisType), minimumLevel);
            return false; //Player enchant mod < minimum mod, don't enchant, it will be lower.
        }
        return true;
    }

    /**
     * Returns the lapis type of the passed ItemStack.
     *
     * @param lapis the ItemStack to check for lapis type.
     * @return      The lapis type of the ItemStack.
     */
    private int getLapisData(ItemStack lapis) {
        int lapisType;
        // The lapis type is the custom model data of the lapis stack. An empty slot or plain lapis
        // is type 0.
        if (lapis != null && lapis.hasItemMeta() && lapis.getItemMeta().hasCustomModelData()) {
            lapisType = lapis.getItemMeta().getCustomModelData();
        } else {
            lapisType = 0;
        }
        return lapisType;
    }

    /**
     * Calculate the level for a chanted enchantment using a triangular distribution.
     *
     * @param enchantment   The enchantment to apply to an item.
     * @param cost          The amount of lapis spent ,
     * @param level         The level of experience spent ,
     * @param lapisType     The lapis data tag
     * @return              The calculated level for the enchantment based on the triangular distribution provided by the math library.
     */
    private int getEnchantmentLevel(MythicEnchant enchantment, int cost, int level, int lapisType) {
        MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Enchantment test about to begin");

        int enchantLevel;
        double modifier;
        double costRatio;
        double levelRatio;
        int enchantMinLevel = enchantment.getTableMinimumLevel(lapisType);
        int enchantMinCost = enchantment.getTableMinimumCost(lapisType);

        // Example: min cost 1 with cost 3 gives 0.333, and min level 10 with level 30 gives 0.333.
        // The triangle mode is then 1 - 0.333 = 0.667, so spending more pushes the mode toward 1.
        // Since minimumRequirementsMet passed, each ratio is at most 1 when the minimums are
        // non-negative.
        costRatio = (double) enchantMinCost / cost;
        levelRatio = (double) enchantMinLevel / level;

        try {
            MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Enchantment cost {0}, enchantment min cost {1}", cost, enchantMinCost);
            MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Enchantment level {0}, enchantment min level {1}", level, enchantMinLevel);
            MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Enchantment cost ratio {0}", costRatio);
            MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Enchantment level ratio {0}", levelRatio);
            modifier = Numbers.triangularDistribution(0, 1, (1 - ((costRatio + levelRatio) / 2)));
            // With max level 5 and modifier 0.667, ceil(3.33) = 4. Rounding up means any modifier
            // above 0 gives at least level 1.
            enchantLevel = (int) Math.ceil(enchantment.getMaxLevel() * modifier);
            MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Enchantment Modifier {0}", modifier);
            MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Enchantment level {0}", enchantLevel);
            MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Enchantment max level {0}", enchantment.getMaxLevel());
            return Numbers.min(enchantLevel, enchantment.getMaxLevel());
        } catch (ArithmeticException e) {
            Log.error("Arithmetic Exception: {0}", e.getMessage());
            Log.error("Arithmetic Exception, showing applicable values: " + cost + " " + enchantMinLevel + " " + maxLevelEnchantingTable.getOrDefault(lapisType, DEFAULT_MAX_LEVEL) + " " + enchantment.getMaxTableLevel());
            return 1;
        }
    }

    private void saveEnchantmentLevels(PrepareItemEnchantEvent event) {
        List<Integer> enchantmentLevelList = new ArrayList<>();
        for (EnchantmentOffer offer : event.getOffers()) {
            if (offer == null) {
                enchantmentLevelList.add(0);
                continue;
            } //Sanity check :)
            enchantmentLevelList.add(offer.getCost());
        }
        // The array holds one cost per offer, 0 for a missing one, so a button indexes its own.
        this.enchantingLevels.put(event.getEnchanter(), enchantmentLevelList.stream().mapToInt(i -> i).toArray());
    }

    @Override
    public String getPropertyNode() {
        return "Configuration.EnchantingTable";
    }

    /**
     * @return Mapping of lapis type -> Max Enchanting Table Level
     */
    public Map<Integer, Integer> getMaxLevelEnchantingTable() {
        return maxLevelEnchantingTable;
    }

    /**
     * @return Mapping of lapis type -> Max Enchantment Amount
     */
    public Map<Integer, Integer> getMaxEnchants() {
        return maxEnchants;
    }
}
