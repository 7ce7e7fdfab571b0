/*
 * Central registry of minion types and live minions, keyed by identifier string. registerMinion
 * creates a throwaway instance of a minion class by reflection to read its identifier and author.
 * It accepts the class only if properties under that identifier are already present, so properties
 * must be loaded before registration. Accepting a type creates its empty live list; addMinion and
 * removeMinionFromList rely on that list existing. The class also keeps per-player pending rename
 * and chest selections, and the MinionPlayer records.
 */
package me.jet315.minions.manager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import me.jet315.minions.minions.Minion;
import me.jet315.minions.minions.MinionEntity;
import me.jet315.minions.minions.MinionFileConfiguration;
import me.jet315.minions.storage.MinionProperties;
import me.jet315.minions.utils.MinionFace;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MinionManager {
    private HashMap<String, Class<? extends Minion>> validMinions;
    private HashMap<String, MinionProperties> minionProperties;
    private HashMap<String, MinionFileConfiguration> minionFile;
    /**
     * Maps each registered type to its live minions. The inner lists are plain ArrayLists, which
     * is why MinionTask iterates over clones of them.
     */
    private ConcurrentHashMap<String, ArrayList<Minion>> allMinions;
    private HashMap<Player, Minion> minionsToRename;
    private HashMap<Player, Minion> minionsToChest;
    /**
     * getMinionPlayer does not add players to this list; entries appear only when callers add them
     * through getMinionPlayers.
     */
    private ArrayList<MinionPlayer> minionPlayers;

    public MinionManager() {
        this.validMinions = new HashMap<>();
        this.minionProperties = new HashMap<>();
        this.minionFile = new HashMap<>();
        this.allMinions = new ConcurrentHashMap<>();
        this.minionsToRename = new HashMap<>();
        this.minionsToChest = new HashMap<>();
        this.minionPlayers = new ArrayList<>();
    }

    public boolean registerMinion(Class<? extends Minion> minionClass) {
        try {
            // The class must declare exactly this ten-argument constructor; otherwise
            // NoSuchMethodException is logged and false is returned.
            Constructor ctor = minionClass.getDeclaredConstructor(UUID.class, boolean.class, int.class, int.class, int.class, int.class, MinionEntity.class, MinionFace.class, ItemStack.class, int.class);
            // Placeholder arguments for an instance used only to call getIdentifier and getAuthor;
            // this instance is never stored.
            Minion newMinion = (Minion) ctor.newInstance(null, true, 1, 1, 20, 1, null, null, null, 0);

            String identifier = (String) minionClass.getMethod("getIdentifier").invoke(newMinion);
            String author = (String) minionClass.getMethod("getAuthor").invoke(newMinion);
            // The file configuration is stored before the checks below, so it stays in minionFile
            // even when the type is rejected.
            MinionFileConfiguration fileConfiguration = new MinionFileConfiguration(identifier);
            // The upgrade ceiling is set to the file's maximum minion level.
            fileConfiguration.setMaxUpgradeLevel(fileConfiguration.getMaxMinionLevel());
            this.minionFile.put(identifier, fileConfiguration);
               // Duplicates are rejected by an exact, case-sensitive key match. Properties are
               // then looked up with an exact key too, unlike getMinionProperties(String).
               if(identifier != null && !this.validMinions.containsKey(identifier)) {
                   if(author != null) {
                       if (this.minionProperties.containsKey(identifier)) {
                           Bukkit.getLogger().log(Level.INFO,"[JetsMinions] Loaded Minion: " + identifier + " Made by " + author);
                           this.validMinions.put(identifier, minionClass);
                           // The empty live list is created only here, so minions of unregistered
                           // types cannot be added.
                           this.allMinions.put(identifier, new ArrayList<>());
                           return true;
                       } else Bukkit.getLogger().log(Level.INFO,"Could not load minion: " + identifier + " due to a properties error. (Does not exist in the config.yml)");
                   } else Bukkit.getLogger().log(Level.INFO,"FAILED TO LOAD A CUSTOM MINION: Author for " + identifier + " does not exist");
               }else System.out.println("FAILED TO LOAD A CUSTOM MINION " + identifier + " (Identifier is null / already exists)");
        } catch (NoSuchMethodException e) {
            Bukkit.getLogger().log(Level.INFO,"FAILED TO LOAD A CUSTOM MINION - StackTrace:");
            e.printStackTrace();
        } catch (IllegalAccessException e) {
           Bukkit.getLogger().log(Level.INFO,"FAILED TO LOAD A CUSTOM MINION - StackTrace:");
            e.printStackTrace();
        } catch (InvocationTargetException e) {
           Bukkit.getLogger().log(Level.INFO,"FAILED TO LOAD A CUSTOM MINION - StackTrace:");
            e.printStackTrace();
        } catch (InstantiationException e) {
           Bukkit.getLogger().log(Level.INFO,"FAILED TO LOAD A CUSTOM MINION - StackTrace:");
            e.printStackTrace();
        }
        // Reached on any rejection or reflection failure; callers learn only true or false.
        return false;
    }


    public HashMap<String, Class<? extends Minion>> getValidMinions() {
        return validMinions;
    }


    //Collects the loaded minions of every type into a single list
    public ArrayList<? extends Minion> getAllMinions() {
        // Builds a fresh list on every call, so changing it does not affect the registry.
        ArrayList<Minion> allLoadedMinions = new ArrayList<>();
        for (String str : this.allMinions.keySet()) {
            for (Minion minion : this.allMinions.get(str))
                allLoadedMinions.add(minion);
        }
        return allLoadedMinions;
    }

    public ArrayList<? extends Minion> getMinionsForType(String type) {
       // Returns the live list itself, or null for an unknown type; the key match is
       // case-sensitive.
       return this.allMinions.get(type);
    }

    public void addMinion(Minion minion) {
        // The minion's type must have been registered, because only registerMinion creates its
        // list.
        this.allMinions.get(minion.getIdentifier()).add(minion);
    }

    public void removeMinionFromList(Minion minion) {
        if(minion == null) return;
        this.allMinions.get(minion.getIdentifier()).remove(minion);
    }

    /**
     * Linear search over all minions. It matches the world name ignoring case, plus exact block X,
     * Y and Z, and returns the first hit or null.
     */
    public Minion getMinionByLocation(Location loc) {
        for (String str : this.allMinions.keySet()) {
            for (Minion minion : this.allMinions.get(str)) {
                if (minion.getMinion().getLoc() != null) {
                    if (minion.getMinion().getLoc().getWorld().getName().equalsIgnoreCase(loc.getWorld().getName()))
                        if (minion.getMinion().getLoc().getBlockX() == loc.getBlockX())
                            if (minion.getMinion().getLoc().getBlockY() == loc.getBlockY())
                                if (minion.getMinion().getLoc().getBlockZ() == loc.getBlockZ())
                                    return minion;
                }
            }
        }
        return null;
    }

    public HashMap<String, MinionProperties> getMinionProperties() {
        return minionProperties;
    }

    /**
     * Case-insensitive scan, so "Miner" and "miner" find the same properties.
     */
    public MinionProperties getMinionProperties(String id) {
        for (String s : this.minionProperties.keySet()) {
            if (s.equalsIgnoreCase(id))
                return this.minionProperties.get(s);
        }
        return null;
    }

    public HashMap<Player, Minion> getMinionsToRename() {
        return minionsToRename;
    }

    public ArrayList<MinionPlayer> getMinionPlayers() {
        return minionPlayers;
    }

    /**
     * When no entry matches, including when uuid is null, a new MinionPlayer is returned without
     * being added to the list.
     */
    public MinionPlayer getMinionPlayer(UUID uuid) {
        for (MinionPlayer minionPlayer : this.minionPlayers) {
            if (uuid != null && uuid.equals(minionPlayer.getPlayerUUID()))
                return minionPlayer;
        }
        return new MinionPlayer(uuid);
    }

    public void removeMinionPlayer(MinionPlayer minionPlayer) {
        // MinionPlayer does not override equals, so this removes only the same object instance.
        this.minionPlayers.remove(minionPlayer);
    }

    public HashMap<Player, Minion> getMinionsToChest() {
        return minionsToChest;
    }

    public HashMap<String, MinionFileConfiguration> getMinionFile() {
        return minionFile;
    }
}
