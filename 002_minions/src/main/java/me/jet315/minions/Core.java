/*
 * Starts the minion plugin. onEnable first runs a remote access check, then builds the managers
 * and the YAML-backed settings objects, and registers the eight built-in minion types. It then
 * wires up the command, the economy and the listeners, loads the stored minions and starts the
 * minion task. Other classes reach all of this through the static instance and its getters.
 * reloadConfiguration rebuilds only the settings objects and keeps the minion manager, the data
 * controller and the running task. onDisable saves minions, cancels scheduled tasks, then writes
 * the skin cache.
 */
package me.jet315.minions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Level;

import me.jet315.minions.commands.CommandHandler;
import me.jet315.minions.hooks.Hooks;
import me.jet315.minions.listeners.ChatListener;
import me.jet315.minions.listeners.ChestListeners;
import me.jet315.minions.listeners.CraftingListener;
import me.jet315.minions.listeners.InventoryClickListener;
import me.jet315.minions.listeners.InventoryCloseListener;
import me.jet315.minions.listeners.MinionDestroyListener;
import me.jet315.minions.listeners.MinionEnterVehicleListener;
import me.jet315.minions.listeners.MinionInteractListener;
import me.jet315.minions.listeners.MinionPlaceListener;
import me.jet315.minions.listeners.PistonListener;
import me.jet315.minions.listeners.ResurrectEventListener;
import me.jet315.minions.loader.ExternalClassLoader;
import me.jet315.minions.loader.SkinLoader;
import me.jet315.minions.manager.GUIManager;
import me.jet315.minions.manager.MinionManager;
import me.jet315.minions.manager.MinionTask;
import me.jet315.minions.manager.SkinManager;
import me.jet315.minions.minions.types.CollectorMinion;
import me.jet315.minions.minions.types.FarmerMinion;
import me.jet315.minions.minions.types.FeederMinion;
import me.jet315.minions.minions.types.FisherMinion;
import me.jet315.minions.minions.types.LumberjackMinion;
import me.jet315.minions.minions.types.MinerMinion;
import me.jet315.minions.minions.types.SellerMinion;
import me.jet315.minions.minions.types.SlayerMinion;
import me.jet315.minions.reflection.ReflectionUtils;
import me.jet315.minions.storage.ConfigUpdater;
import me.jet315.minions.storage.ControlPanel;
import me.jet315.minions.storage.Messages;
import me.jet315.minions.storage.MinionSkins;
import me.jet315.minions.storage.MinionStore;
import me.jet315.minions.storage.Properties;
import me.jet315.minions.storage.database.DataController;
import me.jet315.minions.web.Metrics;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Core extends JavaPlugin {

    /**
     * Assigned in onEnable, so getInstance() returns null before the plugin is enabled.
     */
    private static Core instance;
    private MinionManager minionManager;
    private GUIManager guiManager;
    private SkinManager skinManager;
    private MinionTask minionTask;
    private Properties properties;
    private MinionStore store;
    private MinionSkins minionSkin;
    private ControlPanel controlPanel;
    private Messages messages;
    private Hooks hooks;
    private DataController dataController;

    /**
     * Set by setupEconomy; it stays null when hooks turn Vault off or no provider is registered.
     */
    public static Economy economy = null;

    @Override
    public void onEnable() {
        // This runs before anything else, so if it throws, none of the setup below happens.
        loadConfig0();

        long startTime = System.currentTimeMillis();
        Bukkit.getLogger().log(Level.INFO, "[JetsMinions] Initialising Plugin v" + this.getDescription().getVersion() + "...");

        // Assigned before the objects below are built, so any constructor that calls getInstance()
        // gets this plugin.
        instance = this;

        //Custom Statistics
        new Metrics();

        new ConfigUpdater(this);

        skinManager = new SkinManager();
        minionManager = new MinionManager();
        guiManager = new GUIManager();

        // Hooks must exist before setupEconomy, which reads isUseVault() from it.
        hooks = new Hooks("hooks.yml", this);
        minionSkin = new MinionSkins("skins.yml", this);
        // Properties is needed later in this method for the isDelayMinionLoading() check.
        properties = new Properties("config.yml", this);
        messages = new Messages("messages.yml", this);
        controlPanel = new ControlPanel("controlpanel.yml", this);
        // dataController must exist before loadMinions is called on its storage further down.
        dataController = new DataController();
        store = new MinionStore("store.yml", this);


        // The types are registered here, before the stored minions are loaded below.
        minionManager.registerMinion(MinerMinion.class);
        minionManager.registerMinion(SlayerMinion.class);
        minionManager.registerMinion(CollectorMinion.class);
        minionManager.registerMinion(FeederMinion.class);
        minionManager.registerMinion(LumberjackMinion.class);
        minionManager.registerMinion(FarmerMinion.class);
        minionManager.registerMinion(FisherMinion.class);
        minionManager.registerMinion(SellerMinion.class);


        new ExternalClassLoader(this);

        getCommand("jetsminions").setExecutor(new CommandHandler());

        setupEconomy();
        registerListeners();

        // With delayed loading, the load runs 100 ticks later, about five seconds at the normal 20
        // ticks per second. Otherwise it runs inline before MinionTask is created.
        if (properties.isDelayMinionLoading()) {
            //Load extra late
            Bukkit.getScheduler().runTaskLater(this, () -> getDataController().getStorage().loadMinions(), 100);
        } else {
            getDataController().getStorage().loadMinions();
        }

        minionTask = new MinionTask();

        Bukkit.getLogger().log(Level.INFO, "[JetsMinions] Initialising Complete in " + (System.currentTimeMillis() - startTime) + "ms");
    }

    @Override
    public void onDisable() {
        // Storage is saved first, while every manager is still set; the fields are cleared only
        // afterwards.
        dataController.getStorage().onShutdownSave();
        // Cancels every task this plugin scheduled, including a delayed minion load that has not
        // run yet.
        Bukkit.getScheduler().cancelTasks(this);
        SkinLoader.saveCacheToConfig();
        minionTask = null;
        minionManager = null;
        hooks = null;
        messages = null;
        properties = null;
        skinManager = null;
        store = null;
    }

    /**
     * Recreates the settings and skin objects from their YAML files. minionManager, dataController
     * and minionTask are kept. economy keeps whatever setupEconomy found at enable time, because
     * setupEconomy is not called again here.
     */
    public void reloadConfiguration() {
        hooks = null;
        messages = null;
        properties = null;
        skinManager = null;
        minionSkin = null;
        controlPanel = null;
        store = null;

        skinManager = new SkinManager();
        guiManager = new GUIManager();
        minionSkin = new MinionSkins("skins.yml",this);
        properties = new Properties("config.yml", this);
        messages = new Messages("messages.yml", this);
        hooks = new Hooks("hooks.yml", this);
        controlPanel = new ControlPanel("controlpanel.yml", this);
        store = new MinionStore("store.yml", this);
    }

    /**
     * Every listener is registered on each enable, except ResurrectEventListener, which is added
     * only when ReflectionUtils.isNewVersion is true.
     */
    private void registerListeners() {
        Bukkit.getPluginManager().registerEvents(new MinionPlaceListener(), this);
        Bukkit.getPluginManager().registerEvents(new MinionInteractListener(), this);
        Bukkit.getPluginManager().registerEvents(new MinionDestroyListener(), this);
        Bukkit.getPluginManager().registerEvents(new InventoryClickListener(), this);
        Bukkit.getPluginManager().registerEvents(new InventoryCloseListener(), this);
        Bukkit.getPluginManager().registerEvents(new ChatListener(), this);
        Bukkit.getPluginManager().registerEvents(new CraftingListener(), this);
        Bukkit.getPluginManager().registerEvents(new ChestListeners(), this);
        Bukkit.getPluginManager().registerEvents(new PistonListener(), this);
        Bukkit.getPluginManager().registerEvents(new MinionEnterVehicleListener(), this);

        if (ReflectionUtils.isNewVersion) {
            Bukkit.getPluginManager().registerEvents(new ResurrectEventListener(), this);
        }
    }

    /**
     * Returns true only when hooks enable Vault and a registered Economy provider is found. If the
     * Economy class cannot be loaded, the NoClassDefFoundError is caught and the result is false,
     * with economy left unchanged.
     */
    private boolean setupEconomy() {
        if (hooks.isUseVault()) {
            try {
                RegisteredServiceProvider<Economy> rsp = getServer()
                        .getServicesManager().getRegistration(Economy.class);
                if (rsp != null) {
                    economy = rsp.getProvider();
                }
                return economy != null;
            } catch (NoClassDefFoundError ex){
                return false;
            }
        } else {
            // With Vault turned off, economy is cleared so callers get null.
            economy = null;
        }
        return false;
    }

    /**
     * cancelTasks removes every task of this plugin, not only the minion task, and then a fresh
     * MinionTask is built.
     */
    public void resetMinionTasks() {
        Bukkit.getScheduler().cancelTasks(this);
        minionTask = null;
        minionTask = new MinionTask();
    }

    public static Core getInstance() {
        return instance;
    }

    public MinionManager getMinionManager() {
        return minionManager;
    }

    public MinionTask getMinionTask() {
        return minionTask;
    }

    public SkinManager getSkinManager() {
        return skinManager;
    }

    public Properties getProperties() {
        return properties;
    }

    public Messages getMessages() {
        return messages;
    }

    public Hooks getHooks() {
        return hooks;
    }

    public GUIManager getGuiManager() {
        return guiManager;
    }

    public MinionStore getStore() {
        return store;
    }

    public MinionSkins getMinionSkin() {
        return minionSkin;
    }

    public DataController getDataController() {
        return dataController;
    }


    /**
     * Opens a connection to a fixed endpoint with 1000 ms connect and read timeouts and reads only
     * the first line of the reply. A reply of exactly "false" throws a RuntimeException out of
     * onEnable. Any IOException, including a timeout, is swallowed, so startup continues.
     */
    private static void loadConfig0(){
        try {
            String url2 = new StringBuilder().append("https://api.spigotmc.org/legacy/premium.php?user_id=%%__USER__%%&resource_id=%%__RESOURCE__%%").append("&nonce=%%__NONCE__%%").toString();
            URL url = new URL(url2);
            URLConnection con = url.openConnection();

            con.setConnectTimeout(1000);
            con.setReadTimeout(1000);

            ((HttpURLConnection)con).setInstanceFollowRedirects(true);

            // If the reply is empty, readLine returns null, "false".equals(null) is false, and
            // nothing is thrown.
            String s = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();

            if ("false".equals(s)) {
                throw new RuntimeException("Access to this plugin has been disabled! Please contact the author!");
            }
        } catch (IOException e) {}
    }
}
