/*
 * Loads the main configuration into fields when constructed. Scalar options are read with fallback
 * defaults. Several lists are parsed entry by entry, and bad entries are logged with a warning and
 * skipped. One MinionProperties per key under Minions is put into the minion manager's map. Last
 * comes the choice of storage backend, with its MySQL details. Minion entries look up their
 * default skin through Core in the skin manager's map, so each minion whose skin is not in that
 * map at that moment is skipped.
 */
package me.jet315.minions.storage;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import me.jet315.minions.Core;
import me.jet315.minions.reflection.MinecraftVersion;
import me.jet315.minions.reflection.ReflectionUtils;
import me.jet315.minions.skins.MinionSkin;
import me.jet315.minions.storage.database.DatabaseType;
import me.jet315.minions.utils.FoodItem;
import me.jet315.minions.utils.MinionPermission;
import me.jet315.minions.utils.Utils;
import me.jet315.minions.utils.XMaterial;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SpawnEggMeta;

public class Properties extends DataFile {

    private String pluginPrefix;

    private boolean onlyAllowMinionPickupIfFullHealth;


    private int maxAllowedNameLength;



    /**
     * useUUIDS, maximumChestDistanceFromMinion, chestLinkTimeout, maxMinionsInAChunk,
     * reduceExpGiven, feedMinionFromChest, delayMinionLoading, databaseSaveTime and
     * minionFunctionOffline start with the same values loadProperties uses as fallbacks. Their
     * initial values therefore only show before that method runs.
     */
    private boolean useUUIDS = true;

    private int maximumChestDistanceFromMinion = 30;

    private int chestLinkTimeout = 30;
    private int maxMinionsInAChunk = -1;
    private boolean reduceExpGiven = false;

    private boolean disableSkins = false;

    private boolean feedMinionFromChest = false;

    private boolean delayMinionLoading = false;

    private int databaseSaveTime = 10;

    private boolean minionFunctionOffline = false;

    /**
     * Stays "LEFT" unless PickupMinionAction is present. If it is, the configured text is
     * upper-cased, so "right" becomes "RIGHT".
     */
    private String clickTypeToPickupMinion = "LEFT";

    private boolean storeMinionUUIDS;


    /**
     * Chosen at the end of loadProperties. The MySQL fields below are read only when it is MYSQL;
     * otherwise they stay null or false.
     */
    private DatabaseType databaseType;
    private String mySQLHost;
    private String mySQLUser;
    private String mySQLPassword;
    private String mySQLPort;
    private String mySQLDB;
    private boolean mySQLSSL;



    /**
     * foodItems, disabledBlocks, disabledEntities, minionPermissions and disabledItems are only
     * appended to, so a second loadProperties call adds their entries again. disabledWorlds and
     * minionsToFeedFromChest are replaced by the lists getConfig returns.
     */
    private List<FoodItem> foodItems = new ArrayList<>();
    private List<String> disabledWorlds = new ArrayList<>();
    private List<Material> disabledBlocks = new ArrayList<>();
    private List<EntityType> disabledEntities = new ArrayList<>();
    private List<MinionPermission> minionPermissions = new ArrayList<>();
    private List<Material> disabledItems = new ArrayList<>();
    private List<String> minionsToFeedFromChest = new ArrayList<>();

    public Properties(String pathname, Core plugin) {
        super(pathname, plugin);
        loadProperties(plugin);
    }

    public void loadProperties(Core plugin) {
        pluginPrefix = Utils.translateColorCodes(getConfig().getString("PluginsPrefix"));
        onlyAllowMinionPickupIfFullHealth = getConfig().getBoolean("OnlyAllowMinionPickupIfFullHealth", true);
        disabledWorlds = getConfig().getStringList("DisabledWorlds");
        maxAllowedNameLength = getConfig().getInt("MaxAllowedNameLength", 16);
        useUUIDS = getConfig().getBoolean("UseUUIDs", true);
        maximumChestDistanceFromMinion = getConfig().getInt("MaximumChestDistanceFromMinion", 30);
        maxMinionsInAChunk = getConfig().getInt("MaxMinionsInAChunk", -1);
        // The config key read here is NerfExpGiven.
        reduceExpGiven = getConfig().getBoolean("NerfExpGiven", false);
        feedMinionFromChest = getConfig().getBoolean("FeedMinionFromChest", false);
        storeMinionUUIDS = getConfig().getBoolean("store_minion_uuids", true);
        delayMinionLoading = getConfig().getBoolean("delay_minion_loading", false);
        // Read from the nested database.save_period key, with 10 as the fallback.
        databaseSaveTime = getConfig().getInt("database.save_period", 10);
        minionFunctionOffline = getConfig().getBoolean("MinionFunctionOffline", false);
        minionsToFeedFromChest = getConfig().getStringList("MinionsToFeedFromChest");
        chestLinkTimeout = getConfig().getInt("ChestLinkTimeout", 30);


        if(getConfig().contains("PickupMinionAction")){
            clickTypeToPickupMinion = getConfig().getString("PickupMinionAction").toUpperCase();
        }

        for (String item : getConfig().getStringList("FoodList")) {
            // Entries are NAME:DATA:VALUE or NAME:VALUE. For example, "APPLE:4" takes the else
            // branch with value 4, while "WOOL:14:2" asks XMaterial for WOOL with data 14 and
            // value 2.
            String[] itemSplit = item.split(":");
            ItemStack itemStack = null;
            int valuePerFood = 0;
            try {
                if (itemSplit.length >= 3) {
                    itemStack = XMaterial.requestXMaterial(itemSplit[0], Byte.valueOf(itemSplit[1])).parseItem();
                    valuePerFood = Integer.parseInt(itemSplit[2]);
                } else {
                    itemStack = XMaterial.fromString(itemSplit[0]).parseItem();
                    valuePerFood = Integer.parseInt(itemSplit[1]);
                }
            } catch (Exception e) {
                // Any failure is logged with the raw entry: "APPLE" alone throws on itemSplit[1],
                // and a non-numeric data or value part also fails.
                Bukkit.getLogger().log(Level.WARNING, "JetsMinions >> Unable to load food config value: " + item);
            }
            // An item is kept only with a positive value. If the item parsed but its value part
            // then failed, valuePerFood is still 0 and the entry is dropped. An explicit value of
            // 0 or less is dropped without a warning.
            if (itemStack != null && valuePerFood > 0) {
                foodItems.add(new FoodItem(itemStack, valuePerFood));
            }
        }

        for (String item : getConfig().getStringList("DisabledBlocks")) {
            // Blocks go through XMaterial name matching, while DisabledItems below uses
            // Material.getMaterial directly. A null result is logged and skipped.
            Material material = XMaterial.fromString(item).parseMaterial();
            if (material != null) {
                disabledBlocks.add(material);
            } else {
                Bukkit.getLogger().log(Level.WARNING, "config.yml > Invalid block material: " + item + " does not exist");
            }

        }

        for (String item : getConfig().getStringList("DisabledEntities")) {
            try {
                // Enum valueOf needs the exact constant name, such as ZOMBIE. Any other spelling
                // throws IllegalArgumentException and is logged.
                EntityType entityType = EntityType.valueOf(item);
                disabledEntities.add(entityType);
            } catch (IllegalArgumentException ex) {
                Bukkit.getLogger().log(Level.WARNING, "config.yml > Invalid block Entity: " + item + " does not exist");
            }

        }

        for (String item : getConfig().getStringList("DisabledItems")) {
            Material material = Material.getMaterial(item);
            if (material != null) {
                disabledItems.add(material);
            } else {
                Bukkit.getLogger().log(Level.WARNING, "config.yml > Invalid Disabled Item : " + item + " does not exist");
            }

        }


        for (String minionPermission : getConfig().getStringList("MaxMinionsAllowed")) {
            // Entries are node:count, so "minions.vip:5" gives node minions.vip with a limit of 5.
            // An entry without a colon fails on index 1, and "a:b:3" fails because "b" is not a
            // number. Both are logged and skipped.
            String[] minionPermissionSplit = minionPermission.split(":");
            String permissionNode = minionPermissionSplit[0];
            int maxMinions;
            try{
            maxMinions = Integer.valueOf(minionPermissionSplit[1]);
            }catch (NumberFormatException | ArrayIndexOutOfBoundsException ex){
                Bukkit.getLogger().log(Level.WARNING, "config.yml > invalid permission node: " + minionPermission);
                continue;
            }
            minionPermissions.add(new MinionPermission(permissionNode, maxMinions));
        }

        // Each key under Minions becomes one MinionProperties in the minion manager's map under
        // that key. A later put for the same key replaces the earlier one.
        for (String minionType : getConfig().getConfigurationSection("Minions").getKeys(false)) {

            String relPath = "Minions." + minionType;
            String settingsPath = relPath + ".Settings";
            String healthPath = relPath + ".Health";
            String itemDisplayPath = relPath + ".DisplayItem";

            int delayTicksPerAnimationChange = getConfig().getInt(settingsPath + ".TicksPerAnimation");
            int delayTicksPerAction = getConfig().getInt(settingsPath + ".TicksPerAction");


            String minionNamePlaceholder = getConfig().getString(settingsPath + ".MinionNamePlaceholder", minionType);

            // The DefaultSkin name must match a key that MinionSkins put in the skin manager's
            // map. Otherwise the minion is logged and skipped before anything else is read.
            MinionSkin defaultDisplaySkin = Core.getInstance().getSkinManager().getValidMinionSkins().get(getConfig().getString(settingsPath + ".DefaultSkin"));
            if(defaultDisplaySkin == null){
                    Bukkit.getLogger().log(Level.WARNING, "Minion Skin: " + getConfig().getString(settingsPath + ".DefaultSkin") + " does not exist!");
                    Bukkit.getLogger().log(Level.WARNING, "Failed to load minion: " + minionType );
                continue;
            }

            boolean isHealthEnabled = getConfig().getBoolean(healthPath + ".EnableHealth");
            int maxHealth = getConfig().getInt(healthPath + ".MaxHealth", 20);
            int actionPerHealth = getConfig().getInt(healthPath + ".ActionPerHealth");
            boolean rightClickWithFoodToFeed = getConfig().getBoolean(healthPath + ".RightClickWithFoodToFeed");
            boolean feedWithMoney = getConfig().getBoolean(healthPath + ".FeedWithMoney");
            // Read as an int, and widened to long when passed to the MinionProperties constructor.
            int feedMoneyAmount = getConfig().getInt(healthPath + ".FeedWithMoneyCost");

            // A display material that getMaterial cannot resolve skips the whole minion, even
            // though its skin was already found.
            Material displayItemMaterial = Material.getMaterial(getConfig().getString(itemDisplayPath + ".Item"));

            if (displayItemMaterial == null) {
                Bukkit.getLogger().log(Level.WARNING, " config.yml Minion Display item: " + getConfig().getString(itemDisplayPath + ".Item") + " is not valid!");
                Bukkit.getLogger().log(Level.WARNING, "Failed to load minion: " + minionType );
                continue;
            }

            // Damage serves twice: as the stack's data value here and, for spawn eggs, as the code
            // mapped to an entity type below.
            ItemStack minionDisplayItem = new ItemStack(displayItemMaterial, 1, (short) getConfig().getInt(itemDisplayPath + ".Damage"));
            ItemMeta meta = minionDisplayItem.getItemMeta();
            // The entity type is set only when the material equals what
            // XMaterial.DOLPHIN_SPAWN_EGG parses to, and only on versions other than 1.8, 1.9 and
            // 1.10. On those three versions the egg is left as is, with a warning. A Damage value
            // that damageToEntityType maps to null also leaves it unchanged.
            if (minionDisplayItem.getType() == XMaterial.DOLPHIN_SPAWN_EGG.parseMaterial()) {
                if (ReflectionUtils.mcVersion != MinecraftVersion.MC1_8 && ReflectionUtils.mcVersion != MinecraftVersion.MC1_9 && ReflectionUtils.mcVersion != MinecraftVersion.MC1_10) {
                    short data = (short) getConfig().getInt(itemDisplayPath + ".Damage");
                    EntityType entityType = Utils.damageToEntityType(data);
                    if (entityType != null) {
                        SpawnEggMeta spawnEggMeta = (SpawnEggMeta) meta;
                        spawnEggMeta.setSpawnedType(entityType);


                    }

                } else {
                    Bukkit.getLogger().log(Level.WARNING, "Custom Spawn eggs are currently only supported on 1.11+");
                }
            }

            int modelData = getConfig().getInt(itemDisplayPath + ".CustomModelData", 0);
            // 0 is the fallback and means no custom model data is set.
            if (modelData != 0) {
                meta.setCustomModelData(modelData);
            }

            if(getConfig().getBoolean(itemDisplayPath + ".Glow")){
                meta.addEnchant(Enchantment.SILK_TOUCH, 1, true);
                meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            }
            meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);

            String displayName = getConfig().getString(itemDisplayPath + ".DisplayName");
            meta.setDisplayName(Utils.translateColorCodes(displayName));

            List<String> lore = new ArrayList<>();
            for (String loreLine : getConfig().getStringList(itemDisplayPath + ".Lore")) {
                lore.add(Utils.translateColorCodes(loreLine));
            }
            meta.setLore(lore);

            // getItemMeta returns a copy, so none of the changes above reach the item until the
            // meta is written back here.
            minionDisplayItem.setItemMeta(meta);


            plugin.getMinionManager().getMinionProperties().put(minionType, new MinionProperties(minionType, delayTicksPerAction, delayTicksPerAnimationChange, defaultDisplaySkin, isHealthEnabled, maxHealth, actionPerHealth, rightClickWithFoodToFeed, feedWithMoney, feedMoneyAmount, minionDisplayItem));
            // Replaces the placeholder, which the constructor set to the key, with the configured
            // MinionNamePlaceholder. That value falls back to the same key.
            plugin.getMinionManager().getMinionProperties().get(minionType).setMinionNamePlaceholder(minionNamePlaceholder);
        }


        // If both backends are enabled, MySQL wins. If neither is set, YAML is used.
        if (getConfig().getBoolean("database.mysql.use", false)) {
            databaseType = DatabaseType.MYSQL;
        } else if (getConfig().getBoolean("database.sqlite.use", false)) {
            databaseType = DatabaseType.SQLITE;
        } else {
            databaseType = DatabaseType.YAML;
        }

        if (databaseType == DatabaseType.MYSQL) {
            mySQLHost = getConfig().getString("database.mysql.host");
            mySQLUser = getConfig().getString("database.mysql.user");
            mySQLPassword = getConfig().getString("database.mysql.password");
            mySQLPort = getConfig().getString("database.mysql.port");
            mySQLDB = getConfig().getString("database.mysql.db");
            // The port is kept as the string read from the file. None of these values is checked
            // here.
            mySQLSSL = getConfig().getBoolean("database.mysql.ssl");
        }
    }

    public String getPluginPrefix() {
        return pluginPrefix;
    }

    public boolean isOnlyAllowMinionPickupIfFullHealth() {
        return onlyAllowMinionPickupIfFullHealth;
    }

    public List<String> getDisabledWorlds() {
        return disabledWorlds;
    }

    public List<FoodItem> getFoodItems() {
        return foodItems;
    }

    public List<Material> getDisabledBlocks() {
        return disabledBlocks;
    }

    public List<MinionPermission> getMinionPermissions() {
        return minionPermissions;
    }

    public List<EntityType> getDisabledEntities() {
        return disabledEntities;
    }

    public int getMaxAllowedNameLength() {
        return maxAllowedNameLength;
    }

    public List<Material> getDisabledItems() {
        return disabledItems;
    }

    public boolean useUUIDS() {
        return useUUIDS;
    }

    public int getMaximumChestDistanceFromMinion() {
        return maximumChestDistanceFromMinion;
    }

    public String getClickTypeToPickupMinion() {
        return clickTypeToPickupMinion;
    }

    public int getMaxMinionsInAChunk() {
        return maxMinionsInAChunk;
    }

    public boolean isReduceExpGiven() {
        return reduceExpGiven;
    }

    public boolean isDisableSkins() {
        return disableSkins;
    }

    public boolean isFeedMinionFromChest() {
        return feedMinionFromChest;
    }

    public DatabaseType getDatabaseType() {
        return databaseType;
    }

    /**
     * Changing the type after loading does not load the MySQL fields, which are read only inside
     * loadProperties.
     */
    public void setDatabaseType(DatabaseType databaseType) {
        this.databaseType = databaseType;
    }

    public String getMySQLHost() {
        return mySQLHost;
    }

    public String getMySQLUser() {
        return mySQLUser;
    }

    public String getMySQLPassword() {
        return mySQLPassword;
    }

    public String getMySQLPort() {
        return mySQLPort;
    }

    public String getMySQLDB() {
        return mySQLDB;
    }

    public boolean isMySQLSSL() {
        return mySQLSSL;
    }

    public boolean isStoreMinionUUIDS() {
        return storeMinionUUIDS;
    }

    public boolean isDelayMinionLoading() {
        return delayMinionLoading;
    }

    public int getDatabaseSaveTime() {
        return databaseSaveTime;
    }

    public void setDatabaseSaveTime(int databaseSaveTime) {
        this.databaseSaveTime = databaseSaveTime;
    }

    public boolean isMinionFunctionOffline() {
        return minionFunctionOffline;
    }

    public List<String> getMinionsToFeedFromChest() {
        return minionsToFeedFromChest;
    }

    public int getChestLinkTimeout() {
        return chestLinkTimeout;
    }
}
