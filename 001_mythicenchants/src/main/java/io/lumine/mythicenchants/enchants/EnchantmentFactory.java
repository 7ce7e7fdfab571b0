/*
 * Finds enchantment config files, builds enchantments from them and registers them in
 * EnchantManager's maps. Each load collects files from the CustomEnchantments folder and from pack
 * subfolders and wraps them in loaders. It then turns every top-level key of those configs into a
 * custom enchantment and adds the hardcoded ones. Last, it runs the queued second-pass tasks.
 * Registration itself goes through EnchantManager.register, which binds the Bukkit enchantment.
 */
package io.lumine.mythicenchants.enchants;

import io.lumine.mythic.api.config.MythicConfig;
import io.lumine.mythic.bukkit.utils.logging.Log;
import io.lumine.mythic.bukkit.utils.plugin.ReloadableModule;
import io.lumine.mythic.core.config.IOHandler;
import io.lumine.mythic.core.config.IOLoader;
import io.lumine.mythic.core.config.MythicConfigImpl;
import io.lumine.mythic.core.logging.MythicLogger;
import io.lumine.mythicenchants.MythicEnchants;
import io.lumine.mythicenchants.enchants.custom.CustomEnchantment;
import io.lumine.mythicenchants.enchants.hardcoded.EnderEnchant;
import io.lumine.mythicenchants.enchants.hardcoded.HardcodedEnchantment;
import io.lumine.mythicenchants.enchants.skills.CustomSkillHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EnchantmentFactory extends ReloadableModule<MythicEnchants> {
	private final EnchantManager enchantManager;
	private List<File> enchantmentFiles;
	private CustomSkillHandler skillManager;
	private List<IOLoader<MythicEnchants>> enchantmentLoaders;
	/**
	 * Tasks run once, after all enchantments are registered, and the list is then cleared.
	 */
	private List<Runnable> secondPass = new ArrayList<>();

	public EnchantmentFactory(MythicEnchants plugin, EnchantManager enchantManager) {
		super(plugin, false);

		Log.info("Loading CustomEnchantManager...");
		this.enchantManager = enchantManager;
		this.skillManager = new CustomSkillHandler(plugin);
	}

	private void loadEnchantments() {
		Log.info("Loading Mythic Enchantments...");
		File enchantmentsFolder = new File(
				this.getPlugin().getDataFolder() + File.separator + "CustomEnchantments"
		);
		// The example file is copied only when absent, so a server owner's edits to it are kept.
		if (new File(this.getPlugin().getDataFolder(), "CustomEnchantments/ExampleEnchantments.yml").exists()) {
			Log.info("+ Loading ExampleEnchants.yml");
		} else {
			Log.info("+ Generating ExampleEnchants.yml");
			this.getPlugin().saveResource("CustomEnchantments/ExampleEnchantments.yml", false);
		}

		if (!enchantmentsFolder.exists()) {
			enchantmentsFolder.mkdirs();
		}
		// Order matters: files and pack files, then their loaders, then registration, then the
		// deferred second pass.
		this.initialiseEnchantmentLoaders();
		this.registerEnchantments();
		this.runSecondPass();
	}

	private void registerEnchantments() {
		this.registerCustomEnchantments();
		this.registerHardcodedEnchantments();
	}

	private void runSecondPass() {
		MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Doing second pass on " + this.secondPass.size() + " enchantments.");
		this.secondPass.forEach(r -> r.run());
		this.secondPass.clear();
	}

	@Override
	public void load(MythicEnchants mythicEnchants) {
		this.loadEnchantments();
	}

	public void unload() {
	}

	/**
	 * Adds every file under the pack's folder of that name, if it exists as a directory.
	 */
	private void addEnchantmentFiles(String packageName, File packFolder) {
		File confFolder = new File(packFolder.getAbsolutePath()
				+ System.getProperty("file.separator") + packageName);

		if (confFolder.exists() && confFolder.isDirectory())
			this.enchantmentFiles.addAll(IOHandler.getAllFiles(confFolder.getAbsolutePath()));
	}

	private void handlePacks() {
		File packsFolder = new File(
				this.getPlugin().getDataFolder()
						+ System.getProperty("file.separator") + "Packs"
		);
		if (packsFolder.exists() && packsFolder.isDirectory()) {
			for (File packFolder : packsFolder.listFiles()) {
				if (packFolder.isDirectory()) {
					// A pack may keep its enchantments under any of three folder names, and all
					// three are read.
					this.addEnchantmentFiles("CustomEnchantments", packFolder);
					this.addEnchantmentFiles("Enchantments", packFolder);
					this.addEnchantmentFiles("Enchants", packFolder);
				}
			}
		}
	}

	private void registerCustomEnchantments() {
		Log.info("Loading Custom Enchantments...");
		Map<String, MythicEnchant> enchantments = this.enchantManager.getEnchantments();
		Map<String, MythicEnchant> enchantmentsDisplay = this.enchantManager.getEnchantmentsDisplay();
		int count = 0;

		for (IOLoader<MythicEnchants> loader : this.enchantmentLoaders) {
			for (String name : loader.getCustomConfig().getConfigurationSection("").getKeys(false)) {
				MythicConfig mythicConfig = new MythicConfigImpl(name, loader.getCustomConfig());
				// Names are compared upper-cased, so "fire" in one file and "FIRE" in another
				// collide: the first creates the enchant and the second only refreshes its skills.
				if (!enchantments.containsKey(name.toUpperCase())) {
					CustomEnchantment customEnchantment = new CustomEnchantment(this.enchantManager, loader.getFile(), name, mythicConfig);
					this.enchantManager.register(customEnchantment);
					enchantments.put(name.toUpperCase(), customEnchantment);
					enchantmentsDisplay.put(name.toUpperCase(), customEnchantment);
				} else {
					// Already known: refresh the skills of custom enchantments
					MythicEnchant enchant = enchantments.get(name.toUpperCase());
					if (enchant instanceof CustomEnchantment) {
						CustomEnchantment customEnchantment = (CustomEnchantment) enchant;
						// The existing object and its Bukkit binding are kept; only its skills are
						// rebuilt from the new config.
						customEnchantment.setupSkills(mythicConfig);
						enchantmentsDisplay.put(customEnchantment.getName(), customEnchantment);
					}
				}
				// Counts refreshed names as well as new ones.
				++count;
			}
		}

		Log.info("Loaded {0} custom enchantments", count);
	}

	private void registerHardcodedEnchantments() {
		Log.info("Loading Hardcoded Enchantments...");
		int count = 0;

		// New hardcoded instances are registered on every load, replacing the previous map entries
		// under the same keys.
		for (HardcodedEnchantment enchant : this.getHardcodedEnchants()) {
			this.registerHardCodedEnchant(enchant);
			++count;
		}

		Log.info("Loaded {0} hardcoded enchantments", count);
	}

	private void initialiseEnchantmentLoaders() {
		// The file list is rebuilt on each load, main folder first and pack files appended, so
		// main-folder names are seen first on a collision.
		this.enchantmentFiles = IOHandler.getAllFiles(
				this.getPlugin().getDataFolder()
						+ File.separator + "CustomEnchantments"
		);
		this.handlePacks();
		this.enchantmentLoaders = IOHandler.getSaveLoad(MythicEnchants.inst(), this.enchantmentFiles, "CustomEnchantments");
	}

	private Set<HardcodedEnchantment> getHardcodedEnchants() {
		Set<HardcodedEnchantment> enchants = new HashSet<>();
		enchants.add(new EnderEnchant(this.enchantManager));
		return enchants;
	}

	private void registerHardCodedEnchant(HardcodedEnchantment enchant) {
		this.enchantManager.register(enchant);
		// Hardcoded enchants are keyed by upper-cased property node here but by display name in
		// the display map.
		this.enchantManager.getEnchantments().put(enchant.getPropertyNode().toUpperCase(), enchant);
		this.enchantManager.getEnchantmentsDisplay().put(enchant.getDisplayName(), enchant);
	}

}
