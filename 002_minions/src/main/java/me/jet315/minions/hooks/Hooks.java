/*
 * Works out which other server plugins are present and turned on in the hooks config, then sends
 * minion actions through them. The constructor runs loadHooks once. loadHooks fills a list of
 * protection hooks, keeps one sell hook, picks a minion economy and sets flags for item stackers,
 * skyblock, custom-block, pet, chest and drop plugins. Every other method branches on those flags
 * and falls back to plain Bukkit behaviour when no flag applies. Listeners that loadHooks
 * registers go into a static list, so a newly built Hooks unregisters the ones left by the
 * previous instance before adding its own.
 */
package me.jet315.minions.hooks;

import com.bgsoftware.superiorskyblock.api.SuperiorSkyblockAPI;
import com.bgsoftware.superiorskyblock.api.island.Island;
import com.bgsoftware.superiorskyblock.api.key.Key;
import com.bgsoftware.wildstacker.api.WildStackerAPI;
import com.github.stopshopmc.stacker.api.manager.IItemStackManager;
import com.github.stopshopmc.stacker.api.plugin.IStackerPlugin;
import com.kirelcodes.miniaturepets.MiniaturePets;
import com.songoda.skyblock.SkyBlock;
import com.songoda.skyblock.island.IslandLevel;
import com.songoda.ultimatestacker.UltimateStacker;
import com.vk2gpz.maxstack.MaxStack;

import de.jeff_media.drop2inventory.Drop2InventoryAPI;

import dev.lone.itemsadder.api.CustomBlock;
import dev.rosewood.rosestacker.api.RoseStackerAPI;
import dev.rosewood.rosestacker.stack.StackedItem;

import fr.maxlego08.zitemstacker.api.ItemManager;

import io.th0rgal.oraxen.api.OraxenBlocks;
import io.th0rgal.oraxen.mechanics.provided.gameplay.noteblock.NoteBlockMechanic;
import io.th0rgal.oraxen.utils.drops.Loot;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.jet315.minions.Core;
import me.jet315.minions.hooks.listeners.CoreProtectLogListener;
import me.jet315.minions.hooks.listeners.HBDLoadListener;
import me.jet315.minions.hooks.minioneco.MinionEco;
import me.jet315.minions.hooks.minioneco.PlayerPointsHook;
import me.jet315.minions.hooks.minioneco.VaultHook;
import me.jet315.minions.hooks.sellhooks.CMIHook;
import me.jet315.minions.hooks.sellhooks.EconomyShopGUIHook;
import me.jet315.minions.hooks.sellhooks.EssentialsHook;
import me.jet315.minions.hooks.sellhooks.GUIShopHook;
import me.jet315.minions.hooks.sellhooks.InventoryShopHook;
import me.jet315.minions.hooks.sellhooks.OneStopShopHook;
import me.jet315.minions.hooks.sellhooks.RoyaleEconomyHook;
import me.jet315.minions.hooks.sellhooks.SSDynamicShop;
import me.jet315.minions.hooks.sellhooks.SellPluginHook;
import me.jet315.minions.hooks.sellhooks.ShopGUIPlusHook;
import me.jet315.minions.hooks.sellhooks.ZShopHook;
import me.jet315.minions.listeners.PlaceHolderListener;
import me.jet315.minions.minions.Minion;
import me.jet315.minions.minions.MinionFileConfiguration;
import me.jet315.minions.reflection.MinecraftVersion;
import me.jet315.minions.reflection.ReflectionUtils;
import me.jet315.minions.storage.DataFile;
import me.jet315.minions.utils.XMaterial;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Tameable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.maxgamer.quickshop.api.shop.AbstractDisplayItem;

import simplepets.brainsynder.api.plugin.SimplePets;

import su.nightexpress.combatpets.PetAPI;

import us.lynuxcraft.deadsilenceiv.advancedchests.AdvancedChestsAPI;
import us.lynuxcraft.deadsilenceiv.advancedchests.chest.AdvancedChest;

/**
 * getConfig and saveFile come from DataFile, which is backed by the file name passed to the
 * constructor; loadHooks reads and changes that configuration in memory.
 */
public class Hooks extends DataFile{
    /**
     * Filled once per instance by loadHooks, in the order the sections appear there; canUseBlock
     * asks the hooks in that same order.
     */
    private ArrayList<ProtectionPluginHook> protectionHooks = new ArrayList<ProtectionPluginHook>();
    private boolean useVault = false;
    private boolean useWildStacker = false;
    private boolean useUltimateStacker = false;
    private boolean useMaxStack = false;
    private boolean customSirBlobmanStacker = false;
    private boolean useZStacker = false;
    private boolean useRoseStacker = false;
    /**
     * Stays null when no sell plugin section matched, and getSellPriceOfItem then returns -1 for
     * any item without a worth entry.
     */
    private SellPluginHook sellPluginHook = null;
    private boolean useSuperiorSkyblock = false;
    private boolean useFabledSkyblock = false;
    private boolean useIridiumSkyblock = false;
    private boolean simplePets = false;
    private boolean miniaturePetsInstalled = false;
    private boolean proCosmeticsInstalled = false;
    private boolean isItemsAdderEnabled = false;
    private boolean isOraxenEnabled = false;
    private boolean isPlaceHolderAPI = false;
    private boolean useAdvancedChests = false;
    private boolean useDrop2Inventory = false;
    private boolean useCombatPets = false;
    private boolean quickShop = false;
    /**
     * Always set by loadHooks: PlayerPointsHook for "playerpoints", VaultHook for every other
     * value.
     */
    private MinionEco minionEco;
    /**
     * Static so it outlives one Hooks instance; loadHooks empties it after unregistering its
     * contents, and registerListener adds to it.
     */
    private static final ArrayList<Listener> listeners = new ArrayList<Listener>();




    /**
     * loadHooks runs right after super, so the config it reads must already be available from
     * DataFile at that point.
     */
    public Hooks(String file, Core plugin) {
        super(file, plugin);
        loadHooks();
    }
    /**
     * Runs only from the constructor. Most sections need both the config key set to true and the
     * named plugin loaded. If the plugin is missing, the key is set to false in memory. Keys read
     * with a true default are on when absent. MiniaturePets, ProCosmetics, MaxStack, SimplePets,
     * CombatPets, HeadDatabase, PlaceholderAPI and QuickShop are picked up with no config key at all.
     */
    private void loadHooks() {
        // The listeners of the Hooks loaded before a reload are dropped, so none is registered twice.
        for (Listener listener : listeners) HandlerList.unregisterAll(listener);
        listeners.clear();

        // This flag and proCosmeticsInstalled are set only from plugin presence; canKillEntity
        // reads the MiniaturePets one.
        if (Bukkit.getServer().getPluginManager().getPlugin("MiniaturePets") != null) {
            miniaturePetsInstalled = true;
        }
        if (Bukkit.getServer().getPluginManager().getPlugin("ProCosmetics") != null) {
            proCosmeticsInstalled = true;
        }

        // Unlike most sections, a missing WorldGuard does not set Hooks.UseWorldGuard to false.
        if (getConfig().getBoolean("Hooks.UseWorldGuard") && Bukkit.getServer().getPluginManager().getPlugin("WorldGuard") != null){

            if(ReflectionUtils.isNewVersion){
                // On new versions, the V7 hook is used only when the server is not 1.13, 1.14,
                // 1.15 or 1.16; those four versions and all old versions get WorldGuardHook.
                if(ReflectionUtils.mcVersion != MinecraftVersion.MC1_13 && ReflectionUtils.mcVersion != MinecraftVersion.MC1_14&& ReflectionUtils.mcVersion != MinecraftVersion.MC1_15 && ReflectionUtils.mcVersion != MinecraftVersion.MC1_16){
                    protectionHooks.add(new WorldGuardHookV7());
                }else{
                    protectionHooks.add(new WorldGuardHook());
                }
            }else{
                protectionHooks.add(new WorldGuardHook());
            }
        }
        // Only the field changes when Vault is absent; the Hooks.UseVault key is left as it is.
        if(getConfig().getBoolean("Hooks.UseVault")){
            if (Bukkit.getServer().getPluginManager().getPlugin("Vault") != null){
                useVault = true;
            }else{
                useVault = false;
            }
        }
        // This hook is both a protection check and an event listener, so it goes in
        // protectionHooks and through registerListener.
        if (getConfig().getBoolean("Hooks.UseASkyBlock")){
            if (Bukkit.getServer().getPluginManager().getPlugin("ASkyBlock") != null){
                ASkyBlockHook aSkyBlockHook = new ASkyBlockHook();
                protectionHooks.add(aSkyBlockHook);
                registerListener(aSkyBlockHook);
            }else{
                getConfig().set("Hooks.UseASkyBlock", false);
            }
        }
        if (getConfig().getBoolean("Hooks.UseAcidIsland")){
            if (Bukkit.getServer().getPluginManager().getPlugin("AcidIsland") != null){
                protectionHooks.add(new AcisIslandHook());
            }else{
                getConfig().set("Hooks.UseAcidIsland", false);
            }
        }
        if (getConfig().getBoolean("Hooks.UseTowny")){
            if (Bukkit.getServer().getPluginManager().getPlugin("Towny") != null){
                protectionHooks.add(new TownyHook());
            }else{
                getConfig().set("Hooks.UseTowny", false);
            }
        }
        if (getConfig().getBoolean("Hooks.UseResidence")){
            if (Bukkit.getServer().getPluginManager().getPlugin("Residence") != null){
                protectionHooks.add(new ResidenceHook());
            }else{
                getConfig().set("Hooks.UseResidence", false);
            }
        }
        if (getConfig().getBoolean("Hooks.UseFactions")){
            if (Bukkit.getServer().getPluginManager().getPlugin("Factions") != null){
                boolean drtShock = false;
                // The author list picks between the two Factions variants: any author equal to
                // drtshock, ignoring case, selects FactionUUIDHook, and every other Factions
                // plugin gets MassiveFactionHook.
                List<String> authors  = Bukkit.getServer().getPluginManager().getPlugin("Factions").getDescription().getAuthors();
                for(String author : authors){
                    if(author.equalsIgnoreCase("drtshock")){
                        drtShock = true;
                        break;
                    }
                }
                if(drtShock){
                    protectionHooks.add(new FactionUUIDHook());
                }else{
                    protectionHooks.add(new MassiveFactionHook());
                }
            }else{
                getConfig().set("Hooks.UseFactions", false);
            }
        }
        // The stacker flags are not exclusive; getItemAmount and setItemAmount decide which
        // enabled stacker wins.
        if(getConfig().getBoolean("Hooks.UseWildStacker")){
            if(Bukkit.getPluginManager().getPlugin("WildStacker") != null){
                useWildStacker = true;
            }else{
                useWildStacker = false;
                getConfig().set("Hooks.UseWildStacker", false);
            }
        }
        if(getConfig().getBoolean("Hooks.UseRoseStacker")){
            if(Bukkit.getPluginManager().getPlugin("RoseStacker") != null){
                useRoseStacker = true;
            }else{
                useRoseStacker = false;
                getConfig().set("Hooks.UseRoseStacker", false);
            }
        }
        if(getConfig().getBoolean("Hooks.UseZItemStacker")){
            if(Bukkit.getPluginManager().getPlugin("zItemStacker") != null){
                useZStacker = true;
            }else{
                useZStacker = false;
                getConfig().set("Hooks.UseZItemStacker", false);
            }
        }
        // Off unless the key exists and is true, and a missing Stacker plugin leaves the key
        // untouched.
        if(getConfig().getBoolean("Hooks.UseCustomSirBlobmanStacker", false)){
            if(Bukkit.getPluginManager().getPlugin("Stacker") != null){
                customSirBlobmanStacker = true;
            }
        }

        if(getConfig().getBoolean("Hooks.UsePlotSquared")){
            if(Bukkit.getPluginManager().getPlugin("PlotSquared") != null){
                // The new-version flag picks between the current PlotSquared hook and the V4 one.
                if(ReflectionUtils.isNewVersion){
                    protectionHooks.add(new PlotSquaredHook());
                }else{
                    protectionHooks.add(new PlotSquaredHookV4());
                }
            }else{
                getConfig().set("Hooks.UsePlotSquared", false);
            }
        }

        if(getConfig().getBoolean("Hooks.UseLands")){
            if(Bukkit.getPluginManager().getPlugin("Lands") != null){
                protectionHooks.add(new LandsHook());
            }else{
                getConfig().set("Hooks.UseLands", false);
            }
        }

        if(getConfig().getBoolean("Hooks.UseGriefDefender")){
            if(Bukkit.getPluginManager().getPlugin("GriefDefender") != null){
                protectionHooks.add(new GriefDefenderHook());
            }else{
                getConfig().set("Hooks.UseGriefDefender", false);
            }
        }
        // Either key triggers the check, but only Hooks.FabledSkyBlock is cleared. A plugin named
        // SkyBlock counts only when its first listed author is goodandevil.
        if(getConfig().getBoolean("Hooks.UseSkyBlockEarth", false) || getConfig().getBoolean("Hooks.FabledSkyBlock", false)){
            boolean goodAndEvilSkyBlock = Bukkit.getPluginManager().getPlugin("SkyBlock") != null && Bukkit.getPluginManager().getPlugin("SkyBlock").getDescription().getAuthors().get(0).equalsIgnoreCase("goodandevil");
            if(!goodAndEvilSkyBlock && Bukkit.getPluginManager().getPlugin("FabledSkyBlock") == null){
                getConfig().set("Hooks.FabledSkyBlock", false);
            }else{
                // Set when a goodandevil SkyBlock or a FabledSkyBlock plugin is found;
                // useFabledSkyblock later makes mineBlock adjust island level counts.
                SkyBlockEarthHook skyBlockEarthHook = new SkyBlockEarthHook();
                protectionHooks.add(skyBlockEarthHook);
                registerListener(skyBlockEarthHook);
                useFabledSkyblock = true;
            }
        }

        // Defaults to true, so it is checked even when the key is absent, and cleared in memory
        // when the plugin is missing.
        if(getConfig().getBoolean("Hooks.PreciousStones", true)){
            if(Bukkit.getPluginManager().getPlugin("PreciousStones") != null){
                protectionHooks.add(new PreciousStoneHook());
            }else{
                getConfig().set("Hooks.PreciousStones", false);
            }
        }

        if(getConfig().getBoolean("Hooks.UseGriefPrevention")){
            if(Bukkit.getPluginManager().getPlugin("GriefPrevention") != null){
                protectionHooks.add(new GriefPreventionHook());
            }else{
                getConfig().set("Hooks.UseGriefPrevention", false);
            }
        }
        if(getConfig().getBoolean("Hooks.UseIslandWorld")){
            if(Bukkit.getPluginManager().getPlugin("IslandWorld") != null){
                protectionHooks.add(new IslandWorldHook());
            }else{
                getConfig().set("Hooks.UseIslandWorld", false);
            }
        }
        if(getConfig().getBoolean("Hooks.RedProtect")){
            if(Bukkit.getPluginManager().getPlugin("RedProtect") != null){
                protectionHooks.add(new RedProtectHook());
            }else{
                getConfig().set("Hooks.RedProtect", false);
            }
        }
        // Besides protection and the island listener, useSuperiorSkyblock drives mineBlock,
        // lumberjackMineBlock and canForceBreakMinion.
        if(getConfig().getBoolean("Hooks.SuperiorSkyblock2")){
            if(Bukkit.getPluginManager().getPlugin("SuperiorSkyblock2") != null){
                SuperiorSkyBlock2 superiorSkyBlock2 = new SuperiorSkyBlock2();
                protectionHooks.add(superiorSkyBlock2);
                registerListener(superiorSkyBlock2);
                useSuperiorSkyblock = true;
            }else{
                getConfig().set("Hooks.SuperiorSkyblock2", false);
            }
        }

        if(getConfig().getBoolean("Hooks.BentoBox")){
            if(Bukkit.getPluginManager().getPlugin("BentoBox") != null){
                BentoBoxHook bentoBoxHook = new BentoBoxHook();
                protectionHooks.add(bentoBoxHook);
                registerListener(bentoBoxHook);
            }else{
                getConfig().set("Hooks.BentoBox", false);
            }
        }
        if(getConfig().getBoolean("Hooks.UseProtectionStones")){
            if(Bukkit.getPluginManager().getPlugin("ProtectionStones") != null){
                protectionHooks.add(new ProtectionStones());
            }else{
                getConfig().set("Hooks.UseProtectionStones", false);
            }
        }

        /**----------------------
         * Sell Plugins
         */
        if (getConfig().getBoolean("Hooks.UseDynamicShop", false)){
            // Each matching sell section overwrites sellPluginHook, so the last match in this
            // order wins. For example, with both CMI and ShopGUIPlus installed and both keys at
            // their true default, ShopGUIPlusHook is kept.
            if (Bukkit.getServer().getPluginManager().getPlugin("DynamicShop") != null){
                sellPluginHook = new SSDynamicShop();
            }else{
                getConfig().set("Hooks.UseDynamicShop", false);
            }
        }
        if (getConfig().getBoolean("Hooks.UseCMI", true)){
            if (Bukkit.getServer().getPluginManager().getPlugin("CMI") != null){
                sellPluginHook = new CMIHook();
            }else{
                getConfig().set("Hooks.UseCMI", false);
            }
        }
        if (getConfig().getBoolean("Hooks.UseEssentials", true)){
            if (Bukkit.getServer().getPluginManager().getPlugin("Essentials") != null || Bukkit.getServer().getPluginManager().getPlugin("EssentialsX") != null){
                sellPluginHook = new EssentialsHook();
            }else{
                getConfig().set("Hooks.UseEssentials", false);
            }
        }
        if (getConfig().getBoolean("Hooks.UseEconomyShopGUI", true)) {
            if (Bukkit.getServer().getPluginManager().getPlugin("EconomyShopGUI") != null || Bukkit.getServer().getPluginManager().getPlugin("EconomyShopGUI-Premium") != null) {
                sellPluginHook = new EconomyShopGUIHook();
            } else {
                getConfig().set("Hooks.UseEconomyShopGUI", false);
            }
        }
        if (getConfig().getBoolean("Hooks.UseGUIShop", true)){
            if (Bukkit.getServer().getPluginManager().getPlugin("GUIShop") != null){
                sellPluginHook = new GUIShopHook();
            }else{
                getConfig().set("Hooks.UseGUIShop", false);
            }
        }
        if (getConfig().getBoolean("Hooks.UseOneStopShop", true)){
            if (Bukkit.getServer().getPluginManager().getPlugin("OneStopShop") != null){
                sellPluginHook = new OneStopShopHook();
            }else{
                getConfig().set("Hooks.UseOneStopShop", false);
            }
        }
        if (getConfig().getBoolean("Hooks.UsezShop", true)){
            if (Bukkit.getServer().getPluginManager().getPlugin("zShop") != null){
                sellPluginHook = new ZShopHook();
            }else{
                getConfig().set("Hooks.UsezShop", false);
            }
        }
        if (getConfig().getBoolean("Hooks.UseInventoryShop", true)){
            if (Bukkit.getServer().getPluginManager().getPlugin("Shop") != null){
                sellPluginHook = new InventoryShopHook();
            }else{
                getConfig().set("Hooks.UseInventoryShop", false);
            }
        }

        if (getConfig().getBoolean("Hooks.UseRoyaleEconomy", true)){
            if (Bukkit.getServer().getPluginManager().getPlugin("RoyaleEconomy") != null){
                sellPluginHook = new RoyaleEconomyHook();
            }else{
                getConfig().set("Hooks.UseRoyaleEconomy", false);
            }
        }
        if (getConfig().getBoolean("Hooks.UseShopGUIPlus", true)) {
            if (Bukkit.getServer().getPluginManager().getPlugin("ShopGUIPlus") != null) {
                sellPluginHook = new ShopGUIPlusHook();
            } else {
                getConfig().set("Hooks.UseShopGUIPlus", false);
            }
        }
        // UltimateStacker is placed after the sell plugins, but it only sets a stacker flag and
        // does not touch sellPluginHook.
        if(getConfig().getBoolean("Hooks.UseUltimateStacker", true)){
            if(Bukkit.getServer().getPluginManager().getPlugin("UltimateStacker") != null){
                useUltimateStacker = true;
            }else{
                getConfig().set("Hooks.UseUltimateStacker", false);
            }
        }
        // Any installed MaxStack is used for item amounts, and no config key can turn it off.
        if(Bukkit.getServer().getPluginManager().getPlugin("MaxStack") != null){
            useMaxStack = true;
        }




        if(Bukkit.getServer().getPluginManager().getPlugin("SimplePets") != null){
            simplePets = true;
        }
        if(Bukkit.getServer().getPluginManager().getPlugin("CombatPets") != null){
            useCombatPets = true;
        }

        if(Bukkit.getPluginManager().getPlugin("HeadDatabase") != null){
            // This listener goes through registerListener, so it is dropped on the next load like
            // the hook listeners.
            registerListener(new HBDLoadListener());
        }

        //Load the placeholder API listener
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            // The placeholder expansion is registered here and is not tracked in listeners.
            new PlaceHolderListener().register();
            isPlaceHolderAPI = true;
        }
        if (getConfig().getBoolean("Hooks.CoreProtect", true)) {
            if (Bukkit.getServer().getPluginManager().getPlugin("CoreProtect") != null) {
                // Only a listener is added; CoreProtect adds no protection check.
                registerListener(new CoreProtectLogListener());
            } else {
                getConfig().set("Hooks.CoreProtect", false);
            }
        }
        if(getConfig().getBoolean("Hooks.IridiumSkyblock", true)){
            if(Bukkit.getServer().getPluginManager().getPlugin("IridiumSkyblock") != null){
                // Adds a protection check and sets the Iridium flag, both only when the plugin is
                // present.
                protectionHooks.add(new IridiumSkyblockHook());
                useIridiumSkyblock = true;
            }else{
                getConfig().set("Hooks.IridiumSkyblock", false);
            }
        }
        // The key is spelled Hooks.ItemAdder while the plugin looked up is ItemsAdder. This flag
        // takes precedence over Oraxen in getDrops and mineBlock.
        if (getConfig().getBoolean("Hooks.ItemAdder", true)){
            if(Bukkit.getServer().getPluginManager().getPlugin("ItemsAdder") != null){
                isItemsAdderEnabled = true;
            }else{
                getConfig().set("Hooks.ItemAdder", false);
            }
        }
        if (getConfig().getBoolean("Hooks.Oraxen", true)){
            if(Bukkit.getServer().getPluginManager().getPlugin("Oraxen") != null){
                isOraxenEnabled = true;
            }else{
                getConfig().set("Hooks.Oraxen", false);
            }
        }
        if(getConfig().getBoolean("Hooks.UseGenCubes", true)){
            if(Bukkit.getServer().getPluginManager().getPlugin("GenCubes") != null){
                protectionHooks.add(new GenCubesHook());
            }else{
                getConfig().set("Hooks.UseGenCubes", false);
            }
        }

        if(getConfig().getBoolean("Hooks.UseFactionsX")){
            if(Bukkit.getServer().getPluginManager().getPlugin("FactionsX") != null){
                protectionHooks.add(new FactionsXHook());
            }else{
                getConfig().set("Hooks.UseFactionsX", false);
            }
        }

        if(getConfig().getBoolean("Hooks.UseKingdomsX", true)){
            if(Bukkit.getServer().getPluginManager().getPlugin("Kingdoms") != null){
                protectionHooks.add(new KingdomsXHook());
            }else{
                getConfig().set("Hooks.UseKingdomsX", false);
            }
        }

        // Enables addItemsToChestHook; that method returns false for every call while this flag is
        // false.
        if(getConfig().getBoolean("Hooks.UseAdvancedChests", true)){
            if(Bukkit.getServer().getPluginManager().getPlugin("AdvancedChests") != null){
                useAdvancedChests = true;
            }else{
                getConfig().set("Hooks.UseAdvancedChests", false);
            }
        }

        // Off by default and only on when the key is true and Drop2InventoryPlus is loaded;
        // isDropsHookEnabled exposes the flag.
        if(getConfig().getBoolean("Hooks.Drop2InventoryPlus", false)){
            if(Bukkit.getServer().getPluginManager().getPlugin("Drop2InventoryPlus") != null){
                useDrop2Inventory = true;
            }else{
                getConfig().set("Hooks.Drop2InventoryPlus", false);
            }
        }
        if(Bukkit.getPluginManager().getPlugin("QuickShop") != null){
            quickShop = true;
        }


        // The default is Vault, and the match ignores case, so "PlayerPoints" and "playerpoints"
        // both select PlayerPointsHook.
        String minionEco = getConfig().getString("MinionEconomy", "Vault");

        if(minionEco.equalsIgnoreCase("vault")){
            this.minionEco = new VaultHook();
        }else if(minionEco.equalsIgnoreCase("playerpoints")){
            this.minionEco = new PlayerPointsHook();
        }else{
            this.minionEco = new VaultHook();
        }

        if(getConfig().getBoolean("Hooks.")){
            this.saveFile();
        }
    }

    /** Registers a hook listener, remembered so that the next load (a reload) unregisters it. */
    private void registerListener(Listener listener) {
        Bukkit.getPluginManager().registerEvents(listener, Core.getInstance());
        listeners.add(listener);
    }

    /**
     * Returns the total price for the whole stack, or -1 when nothing can price it (null item, or
     * no worth entry and no sell hook).
     */
    public float getSellPriceOfItem(Player player, ItemStack itemStack){
        if(itemStack == null) return -1;
        //If worth pricing is enabled in the seller config
        MinionFileConfiguration sellerConfig = Core.getInstance().getMinionManager().getMinionFile().get("Seller");
        if(sellerConfig != null && sellerConfig.getBooleanValue("enable_worth", false)){
            // The worth key uses the upper-cased new-version material name, for example
            // worth.COBBLESTONE; with a worth of 2.5 and a stack of 16, the result is 40.0. A
            // worth of 0 is returned as 0 rather than handed on.
            float price = (float) sellerConfig.getDoubleValue("worth." + XMaterial.toNewVersion(itemStack).toUpperCase());
            // Only a missing worth (-1) hands the item on to the sell hook.
            if(price != -1){
                return price * itemStack.getAmount();
            }
        }
        // The sell hook gets the player and the whole stack, and its result is returned unchanged.
        if(sellPluginHook == null) return -1;
        return sellPluginHook.sellItem(player, itemStack);
    }

    /**
     * Runs through all the hooks to see if the player can use the block
     * @param player
     * @param block
     * @return
     * True if they can, false if not.
     */

    public boolean canUseBlock(Player player, Block block){
        // All hooks must allow the block; the first refusal returns false without asking the rest,
        // and an empty list allows everything.
        for(ProtectionPluginHook protectionPluginHook : protectionHooks){
            if(!protectionPluginHook.canBuild(player, block)) return false;
        }
        return true;
    }

    /**
     * Gets the drops of a block, using the custom block plugins where they apply
     * @param block
     * @param itemStack
     * @return
     */
    public Collection<ItemStack> getDrops(Block block, ItemStack itemStack){
        // When ItemsAdder is on, Oraxen is never consulted, even for blocks that are not
        // ItemsAdder blocks; those get the vanilla drops.
        if(isItemsAdderEnabled){
            CustomBlock customBlock = CustomBlock.byAlreadyPlaced(block);
            if(customBlock != null){
                // Custom block loot is always worked out for a diamond pickaxe, whatever tool was
                // passed in.
                return customBlock.getLoot(new ItemStack(Material.DIAMOND_PICKAXE), true);
            }
        }else {
            if(isOraxenEnabled){
                Collection<ItemStack> drops = new ArrayList<>();
                // A block without an Oraxen note block mechanic falls through to the vanilla drops
                // below.
                NoteBlockMechanic noteBlockMechanic = OraxenBlocks.getNoteBlockMechanic(block);
                if(noteBlockMechanic != null){
                    for(Loot loot : noteBlockMechanic.getDrop().getLoots()){
                        drops.add(loot.getItemStack());
                    }
                    return drops;
                }
            }
        }
        // The vanilla drops for the given tool; a null itemStack is passed straight to Bukkit.
        return block.getDrops(itemStack);
    }

    /**
     * Removes a mined block, choosing one route: ItemsAdder, then Oraxen, then plain air. The
     * FabledSkyBlock level update runs before the SuperiorSkyblock or plain-air step.
     */
    public void mineBlock(Block block) {
        if (block == null) return;

        if (isItemsAdderEnabled) {
            // Air blocks are left alone, and no later branch runs because this branch always
            // returns.
            if(block.getType() != Material.AIR) {
                if (CustomBlock.byAlreadyPlaced(block) != null) {
                    CustomBlock.remove(block.getLocation());
                } else {
                    block.setType(Material.AIR);
                }
                block.getState().update(true, true);
            }
            return;
        }else if(isOraxenEnabled){
            // Every block goes through Oraxen removal and is then set to air. The state is
            // refreshed only when SuperiorSkyblock is also in use.
            OraxenBlocks.remove(block.getLocation(), null);
            block.setType(Material.AIR);
            if(useSuperiorSkyblock){
                block.getState().update(true, true);
            }
            return;
        }else if(useFabledSkyblock){
            // The plug-in's own instance, whether it is named FabledSkyBlock or SkyBlock.
            SkyBlock skyblock = SkyBlock.getInstance();
            // Island level counts are adjusted only when the island manager exists, the block is
            // on an island with a level, and Island.Block.Level.Enable is on in that plugin's
            // config.yml.
            if(skyblock.getIslandManager() != null){
                if (skyblock.getIslandManager().getIslandAtLocation(block.getLocation()) != null && skyblock.getIslandManager().getIslandAtLocation(block.getLocation()).getLevel() != null && SkyBlock.getInstance().getFileManager().getConfig(new File(SkyBlock.getInstance().getDataFolder(), "config.yml")).getFileConfiguration().getBoolean("Island.Block.Level.Enable") && block.getType() != null) {
                    IslandLevel islandLevel = skyblock.getIslandManager().getIslandAtLocation(block.getLocation()).getLevel();
                    // The count for this material goes down by one, for example from 5 to 4, and
                    // only when the level already tracks the material.
                    long current = islandLevel.getMaterialAmount(block.getType().name());
                    if (islandLevel.hasMaterial(block.getType().name())) {
                        islandLevel.setMaterialAmount(block.getType().name(), current - 1);
                    }

                }
            }

        }if (useSuperiorSkyblock){
            // The FabledSkyBlock branch does not return, so control also reaches this step and the
            // block is still removed.
            if (SuperiorSkyblockAPI.getIslandAt(block.getLocation()) != null) {
                int amount = SuperiorSkyblockAPI.getSuperiorSkyblock().getGrid().getBlockAmount(block);
                // A stacked island block loses one from its count, for example 3 becomes 2, and
                // stays in place. A single block becomes air with physics applied, and its state
                // is refreshed.
                if (amount > 1) SuperiorSkyblockAPI.getSuperiorSkyblock().getGrid().setBlockAmount(block, amount - 1);
                else {
                    block.setType(Material.AIR, true);
                    block.getState().update(true, true);
                }
            } else {
                // Outside any SuperiorSkyblock island, the block is simply set to air.
                block.setType(Material.AIR);
            }
        }else {
            block.setType(Material.AIR);
        }
    }


    /**
     * Check if the item is a shop display
     * @param itemStack
     * @return
     * True if it is, false if not
     */
    public boolean isDisplayItem(ItemStack itemStack){
        // Only QuickShop display items are recognised; with QuickShop absent, every item counts as
        // a normal item.
        if(quickShop) {
            if (AbstractDisplayItem.checkIsGuardItemStack(itemStack)) {
                return true;
            }
        }
        return false;
    }

    public boolean isUseVault() {
        return useVault;
    }


    /**
     * Returns the real number of items an item entity stands for when a stacker plugin is used,
     * falling back to the vanilla stack amount; a null item gives 0.
     */
    public int getItemAmount(Item item){
        if(item == null) return 0;
        // The first enabled stacker in this order decides: WildStacker, UltimateStacker, MaxStack,
        // Stacker, zItemStacker, RoseStacker.
        if(useWildStacker){
            return WildStackerAPI.getItemAmount(item);
        }else if(useUltimateStacker && UltimateStacker.hasCustomAmount(item)){
            return UltimateStacker.getActualItemAmount(item);
        }else if(useMaxStack){
            return MaxStack.getAmount(item);
        }else if(customSirBlobmanStacker){
            // The Stacker plugin instance is cast to IStackerPlugin, and its stack size is
            // narrowed to int.
            return (int) ((IStackerPlugin) Bukkit.getPluginManager().getPlugin("Stacker")).getItemStackManager().getStackSize(item);
        }else if(useZStacker){
            return getProvider(ItemManager.class).getItemAmount(item);
        }else if(useRoseStacker){
            // An item RoseStacker does not track falls back to the vanilla amount.
            final StackedItem stackedItem = RoseStackerAPI.getInstance().getStackedItem(item);
            if(stackedItem != null){
                return stackedItem.getStackSize();
            }
        }
        return item.getItemStack().getAmount();
    }

    /**
     * The amount argument is subtracted from the current stack size; it is not the new size. For
     * example, a stack of 64 with amount 10 becomes 54.
     */
    public void setItemAmount(Item item, int amount){
        // The order here differs from getItemAmount: WildStacker, then RoseStacker, then
        // UltimateStacker for items with a custom amount. Only one of these runs.
        if(useWildStacker){
            WildStackerAPI.getStackedItem(item).setStackAmount(WildStackerAPI.getStackedItem(item).getStackAmount() - amount, true);
        }else if(useRoseStacker){
            StackedItem stackedItem = RoseStackerAPI.getInstance().getStackedItem(item);
            if (stackedItem != null) {
                stackedItem.setStackSize(stackedItem.getStackSize() - amount);
                stackedItem.updateItem();
            }
        }else if(useUltimateStacker && UltimateStacker.hasCustomAmount(item)){
            // The current size is read through getItemAmount, so it is only the UltimateStacker
            // amount when no higher-priority stacker there is enabled.
            UltimateStacker.updateItemAmount(item, getItemAmount(item) - amount);
        }else{
            // In this fallback, MaxStack, Stacker and zItemStacker are each applied when enabled,
            // not just the first one.
            if(useMaxStack){
                MaxStack.setAmount(item, MaxStack.getAmount(item) - amount);
            }
            if(customSirBlobmanStacker){
                IItemStackManager iItemStackManager = ((IStackerPlugin) Bukkit.getPluginManager().getPlugin("Stacker")).getItemStackManager();
                iItemStackManager.setStackSize(item, iItemStackManager.getStackSize(item) - amount);
            }
            if(useZStacker){
                ItemManager zItemManager = getProvider(ItemManager.class);
                zItemManager.setAmount(item, zItemManager.getItemAmount(item) - amount);

            }
        }
    }
    /**
     * Looks up a service registered with Bukkit's services manager. It prints a message and
     * returns null when no registration exists.
     */
    private <T> T getProvider(final Class<T> clazz) {
        RegisteredServiceProvider<T> service = Bukkit.getServer().getServicesManager().getRegistration(clazz);
        if (service == null) {
            System.out.println("an error occured while getting ZStacker class instance");
            return null;

        }
        // The provider is returned as the registration gives it, null included.
        return service.getProvider() != null ? service.getProvider() : null;
    }

    /**
     * Only SuperiorSkyblock is told about these breaks: the island at the location records amount
     * broken blocks keyed by the given item. Nothing happens outside an island or without
     * SuperiorSkyblock.
     */
    public void lumberjackMineBlock(Location location, ItemStack in, int amount) {
        if (location == null) return;
        if (useSuperiorSkyblock) {
            Island island = SuperiorSkyblockAPI.getIslandAt(location);
            if (island != null) {
                island.handleBlockBreak(Key.of(in), amount);
            }
        }
    }

    public boolean isChestHookEnabled() {
        return useAdvancedChests;
    }

    public boolean isDropsHookEnabled() {
        return useDrop2Inventory;
    }

    /**
     * Passes the item to Drop2Inventory, which adds it to the player or drops it at the location;
     * callers check isDropsHookEnabled first.
     */
    public void addItemsToPlayerInventory(Player player, ItemStack item, Location location){
        Drop2InventoryAPI.addOrDrop(player, item, location);
    }

    /**
     * Returns true only when the item was fully stored. It returns false for a null item and
     * whenever AdvancedChests is off.
     */
    public boolean addItemsToChestHook(Player player, ItemStack itemStack, Chest chest) {
        if (itemStack == null) return false;
        if (useAdvancedChests) {
            AdvancedChest advancedChest = AdvancedChestsAPI.getChestManager().getAdvancedChest(chest.getLocation());
            if (advancedChest != null) {
                // A chest that AdvancedChests manages at this location is filled through its chest
                // type's dispenser service.
                return advancedChest.getChestType().getDispenserService().dispenseItemToChest(advancedChest, itemStack);
            }else{
                // A plain chest counts as a success only when addItem leaves no items over.
                return chest.getInventory().addItem(itemStack).size() == 0;
            }
        }
        return false;
    }


    /**
     * Decides whether a minion may kill an entity: flagged, disabled, tamed and pet entities are
     * refused.
     */
    public boolean canKillEntity(LivingEntity livingEntity) {
        // Entities flagged as not to be picked up
        if(livingEntity.hasMetadata("NO_PICKUP")) return false;
        // Both the upper-case and lower-case metadata keys block the entity.
        if(livingEntity.hasMetadata("no_pickup")) return false;
        //Disabled Entities
        if(Core.getInstance().getProperties().getDisabledEntities().contains(livingEntity.getType())) return false;


        // Tamed entities are refused unless their name is camel, ignoring case.
        if (livingEntity instanceof Tameable && ((Tameable) livingEntity).isTamed() && !livingEntity.getName().equalsIgnoreCase("camel")) {
            return false;
        } else if (miniaturePetsInstalled) {
            MiniaturePets.getInstance();
            return !MiniaturePets.isPet(livingEntity);
        }else if(useCombatPets){
            return !PetAPI.isActivePet(livingEntity);
        } else if (simplePets) {
            return !SimplePets.isPetEntity(livingEntity);
        }
        return true;
    }

    /**
     * Only WildStacker reports stacked entity counts; without it, every entity counts as 1.
     */
    public int getStackedAmount(LivingEntity livingEntity) {
        if(useWildStacker){
            return WildStackerAPI.getEntityAmount(livingEntity);
        }
        return 1;
    }

    /**
     * Only with SuperiorSkyblock can a minion be force-broken. The player must own the island the
     * minion stands on, and a minion outside any island gives false.
     */
    public boolean canForceBreakMinion(Minion minion, Player player){
        if(useSuperiorSkyblock){
            Island island = SuperiorSkyblockAPI.getIslandAt(minion.getMinion().getLoc());
            if(island == null) return false;
           return player.getUniqueId().equals(island.getOwner().getUniqueId());
        }


        return false;
    }

    public boolean isPlaceHolderAPI() {
        return isPlaceHolderAPI;
    }

    public boolean isUseWildStacker() {
        return useWildStacker;
    }

    /**
     * Compares dotted numeric versions part by part and returns -1, 0 or 1. Missing parts count as
     * 0, so "1.20" equals "1.20.0" and "1.20" is below "1.20.1".
     */
    public int compareVersions(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");

        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            // Parts are compared as numbers, not text, so "1.10" ranks above "1.9". A part that is
            // not a number makes Integer.parseInt throw NumberFormatException.
            int v1 = i < parts1.length ? Integer.parseInt(parts1[i]) : 0;
            int v2 = i < parts2.length ? Integer.parseInt(parts2[i]) : 0;

            if (v1 < v2) {
                return -1;
            } else if (v1 > v2) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * The economy picked from MinionEconomy in loadHooks; it is never null once the constructor
     * has run.
     */
    public MinionEco getMinionEco() {
        return minionEco;
    }

    public boolean isItemsAdderEnabled() {
        return isItemsAdderEnabled;
    }

}
