/*
 * Plugin entry point that wires the enchant system together at startup. load() stores the static
 * instance and registers the item triggers. enable() copies default config files if they are
 * absent, binds the Configuration, resolves the version handler, and builds the managers before
 * binding and loading them. It then registers the command and starts a repeating timer that passes
 * a rising counter to the profile manager's timer skills. The Configuration must exist before the
 * managers and the timer use it, and disable() unloads it.
 */
package io.lumine.mythicenchants;

import io.lumine.mythic.bukkit.MythicBukkit;
import io.lumine.mythic.bukkit.utils.Schedulers;
import io.lumine.mythic.bukkit.utils.chat.ColorString;
import io.lumine.mythic.bukkit.utils.logging.Log;
import io.lumine.mythic.bukkit.utils.plugin.LuminePlugin;
import io.lumine.mythic.bukkit.utils.version.MinecraftVersions;
import io.lumine.mythic.bukkit.utils.version.ServerVersion;
import io.lumine.mythic.core.logging.MythicLogger;
import io.lumine.mythicenchants.api.volatilecode.VolatileCodeHandler;
import io.lumine.mythicenchants.commands.BaseCommand;
import io.lumine.mythicenchants.compat.CompatibilityManager;
import io.lumine.mythicenchants.config.Configuration;
import io.lumine.mythicenchants.enchants.EnchantManager;
import io.lumine.mythicenchants.enchants.loot.LootEventManager;
import io.lumine.mythicenchants.enchants.skills.triggers.EnchantedItemTriggers;
import io.lumine.mythicenchants.metrics.bStats;
import io.lumine.mythicenchants.profiles.EnchantsProfileManager;
import io.lumine.mythicenchants.volatilecode.NoNMSHandler;

import java.io.File;

import lombok.Getter;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class MythicEnchants extends LuminePlugin {

	/**
	 * Set in load(), so inst() returns null until load() has run.
	 */
	private static MythicEnchants plugin;
    @Getter
    private Configuration configuration;
    @Getter private EnchantManager enchantManager;
    @Getter private EnchantsProfileManager profileManager;
    @Getter private LootEventManager lootEventManager;
    @Getter private CompatibilityManager compatibilityManager;

    private VolatileCodeHandler volatileCodeHandler;

    /**
     * Stays false unless a plugin named MMOCore is enabled when enable() runs.
     */
    @Getter private boolean MMOCore = false;
    private String CONFIG_PATH = "config.yml";
    private String RARITIES_PATH = "rarities.yml";
    @Getter private Boolean factionsEnabled;

    /**
     * Clock run counter passed to timer skills. It goes up by one on each scheduled run.
     */
    private long clockTimer = 0L;

	@Override
	public void load() {
		plugin = this;
        EnchantedItemTriggers.register();
	}

	@Override
	public void enable() {
		Log.info(ChatColor.GOLD + "-------------------------------------------------");
		Log.info(ChatColor.AQUA + "+ Loading MythicEnchants for Spigot");
		Log.info(ChatColor.GOLD + "-------------------------------------------------");

		//Load Config
        initialiseConfig(CONFIG_PATH);
        initialiseConfig(RARITIES_PATH);

        Log.info("+ Binding Configuration");
        // The configuration must exist before the managers are built and before the timer below
        // reads the clock interval.
        this.bind(this.configuration = new Configuration(this));

        Log.info("+ Loading Volatile Code Handler");
        // Called here for its side effect of resolving and caching the handler, so any
        // incompatibility message is logged during startup.
        getVolatileCodeHandler();

		//Load Managers
        Log.info("+ Initialising Managers");
        // All managers are built before any is loaded; the loot event manager receives the enchant
        // manager in its constructor, so the enchant manager must be built first.
        initialiseManagers();

        // Checked before loadManagers, so the flag is already set while the managers load.
        if (Bukkit.getPluginManager().isPluginEnabled("MMOCore")) {
            MMOCore = true;
        }

        loadManagers();

        //Load Command Executor
        registerCommand("mythicenchants", new BaseCommand(this));

        // The counter is post-incremented, so the first run receives 0, the next 1, and so on. The
        // delay of 0 makes the first run immediate, then it repeats every configured clock
        // interval; bindWith ties the task to the plugin.
        Schedulers.sync().runRepeating(() -> getProfileManager().runTimerSkills(clockTimer++), 0L, configuration.getClockInterval()).bindWith(this);

        //bStats metrics
        new bStats(this);
	}

	/**
	 * Copies the bundled resource only when the file is missing from the data folder, so an
	 * existing file and any edits in it are left untouched.
	 */
	private void initialiseConfig(String configPath) {
	    if (new File(this.getDataFolder(), configPath).exists()) {
	        Log.info("+ Loading " + configPath);
        } else {
	        Log.info("+ Generating " + configPath);
            this.saveResource(configPath, false);
        }
    }

    private void initialiseManagers() {
        Log.info("+ Initialising Profile Manager");
        profileManager = new EnchantsProfileManager(this);
        Log.info("+ Initialising Enchant Manager");
        enchantManager = new EnchantManager(this);
        Log.info("+ Initialising Compatibility Manager");
        compatibilityManager = new CompatibilityManager(this);
        Log.info("+ Initialising Loot Event Manager");
        lootEventManager = new LootEventManager(this, enchantManager);
        Log.info("+ Managers Initialised");
    }

    /**
     * Each manager is bound to the plugin before its load call, in the order profiles, enchants,
     * loot events.
     */
    private void loadManagers() {
        this.bind(profileManager);
        profileManager.load(this);
        this.bind(enchantManager);
        enchantManager.load(this);
        this.bind(lootEventManager);
        lootEventManager.load(this);
    }

    /**
     * Re-reads config.yml and rarities.yml.
     */
    public void reloadConfiguration() {
        configuration.reload();
    }

	@Override
	public void disable() {
	    configuration.unload();
	}
	
	public static MythicEnchants inst() {
		return plugin;
	}
	
	public MythicBukkit core() {
		return MythicBukkit.inst();
	}

    /**
     * Resolves the handler once and caches it, so later calls return the same instance. It starts
     * from NoNMSHandler as the fallback and then tries to load a class named NMSHandler_ plus a
     * version string. That fallback stays when the class is missing (a warning is logged) or when
     * the class does not implement VolatileCodeHandler. Any other reflection failure is rethrown
     * as a RuntimeException.
     */
    public VolatileCodeHandler getVolatileCodeHandler() {
        if (volatileCodeHandler != null) {
            return volatileCodeHandler;
        }

        volatileCodeHandler = new NoNMSHandler();

        String packageName = Bukkit.getServer().getClass().getPackage().getName();
        // Takes the text after the last dot of the server class's package; for example, a package
        // ending in .v1_20_R3 yields v1_20_R3.
        String version = packageName.substring(packageName.lastIndexOf('.') + 1);

        if (ServerVersion.isBeforeOrEq(MinecraftVersions.v1_20_2)) {
            version = "v1_1_R0";
        }

        try {
            final Class<?> clazz = Class.forName("io.lumine.mythicenchants.volatilecode.NMSHandler_" + version);

            // Only use the class if it implements the handler interface.
            if (VolatileCodeHandler.class.isAssignableFrom(clazz)) {
                // Needs a public no-argument constructor; if it is missing or throws, the generic
                // catch below handles it.
                volatileCodeHandler = (VolatileCodeHandler) clazz.getConstructor().newInstance();
            }
        } catch (ClassNotFoundException e) {
            MythicLogger.error(ColorString.get("&6--====|||| &c&lMythicEnchants &6||||====--"));
            MythicLogger.error("This version of MythicEnchants is not fully compatible with your version of Bukkit.");
            MythicLogger.error("Some features may be limited or disabled until you use a compatible version.");
            MythicLogger.error("Server NMS Version Detected - {0}", version);
        } catch (Exception e) {
            throw new RuntimeException("Unknown exception loading version handler. Volatile code has been disabled.", e);
        }

        return volatileCodeHandler;
    }
}
