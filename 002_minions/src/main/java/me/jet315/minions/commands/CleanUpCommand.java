/*
 * Purges stored minion records that no longer match a minion entity in the world, for flat-file
 * storage only. It first copies players.yml into a timestamped backup and stops if that copy
 * fails. Then a repeating task checks one stored location per tick. Minions that are found have
 * their entity UUIDs collected. Locations with no minion are deleted from storage and from the
 * in-memory manager lists. Once every location is done, the collected UUID list goes back to
 * storage.
 */
package me.jet315.minions.commands;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.UUID;

import me.jet315.minions.Core;
import me.jet315.minions.MinionAPI;
import me.jet315.minions.manager.MinionPlayer;
import me.jet315.minions.minions.Minion;
import me.jet315.minions.storage.database.DatabaseType;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.scheduler.BukkitRunnable;

public class CleanUpCommand extends CommandExecutor {

    public CleanUpCommand() {
        setCommand("cleanup");
        setLength(1);
        setBoth();
        setPermission("minions.admin.cleanup");
        setUsage("/JetsMinions cleanup");
    }

    public void execute(CommandSender sender, String[] args) {
        // MySQL is refused outright; only flat-file storage gets the backup and purge.
        if (Core.getInstance().getProperties().getDatabaseType() == DatabaseType.MYSQL) {
            sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.RED + "Unable to do this command while database type is MYSQL");
            return;
        }
        sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.RED + "Backing up players.yml, this cleanup process can take a while on larger servers");
        try {
            File directory = new File(Core.getInstance().getDataFolder() + File.separator + "backup/");
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // The millisecond timestamp in the name gives each run its own backup file, so older
            // backups stay put, e.g. backup/backup_1700000000000_players.yml.
            Files.copy(new File(Core.getInstance().getDataFolder() + File.separator + "players.yml").toPath(), new File(directory.getPath() + File.separator + "backup_" + System.currentTimeMillis() + "_" + "players.yml").toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            // Any failure while copying ends the command before a record is touched, so no purge
            // ever runs without a fresh backup.
            System.out.println(e);
            sender.sendMessage(ChatColor.RED + "Unable to backup players.yml file");
            return;
        }
        // This snapshot is fixed for the whole run; the task indexes into it with counter and
        // never re-reads storage.
        ArrayList<Location> locs = Core.getInstance().getDataController().getStorage().getLocationOfAllMinions();
        if (locs.size() == 0) {
            sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.GREEN + "Cleanup Complete..");
            return;
        }
        // Filled only by the task below and handed to updateMinionUUIDList at the end, so it ends
        // up holding every minion UUID seen at a checked location.
        ArrayList<UUID> uuidsToKeep = new ArrayList<>();
        // Spreading the checks over ticks, one location per run, keeps chunk loads and entity
        // scans from piling into a single server tick on large data sets.
        new BukkitRunnable() {
            int counter = 0;
            int cleanUps = 0;

            @Override
            public void run() {
                // counter already counts checked locations at this point, so a report goes out
                // after 60, 120 and so on; the zero check stops a report on the very first run.
                if (counter % 60 == 0 && counter != 0) {
                    sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.RED + counter + " Minions have been checked..");
                }
                // The finishing pass checks no location. It runs on the tick after the last check,
                // writes the kept UUIDs, reports the totals and cancels the timer.
                if (counter >= locs.size()) {
                    Core.getInstance().getDataController().getStorage().updateMinionUUIDList(uuidsToKeep);
                    sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.GREEN + "Cleanup complete... " + cleanUps + " minions were purged, " + uuidsToKeep.size() + " minions were kept");
                    cancel();
                    return;
                }
                Location location = locs.get(counter);
                // Incremented before the checks so that an early return or a caught exception
                // still moves on to the next location on the next tick.
                counter++;
                try {
                    if (location.getWorld() != null) {
                        // The chunk is loaded first because getNearbyEntities would otherwise miss
                        // entities in an unloaded chunk, and the minion would be purged wrongly.
                        location.getChunk().load();
                        boolean minionFound = false;
                        // A 0.1-block box catches only entities standing almost exactly on the
                        // stored location.
                        for (Entity en : location.getWorld().getNearbyEntities(location, 0.1, 0.1, 0.1)) {
                            if (MinionAPI.isMinion(en)) {
                                // Skips duplicates, so two minions stacked at one spot each add
                                // their UUID only once.
                                if (!uuidsToKeep.contains(en.getUniqueId())) {
                                    uuidsToKeep.add(en.getUniqueId());
                                }
                                minionFound = true;
                            }
                        }
                        // A location with a live minion is kept as it is; only locations with
                        // none, or in a missing world, fall through to deletion.
                        if (minionFound) {
                            return;
                        }
                    }
                    // The storage record is deleted whether or not the manager holds an object for
                    // it; cleanUps counts only those it does hold.
                    Core.getInstance().getDataController().getStorage().deleteMinionFromDatabase(location, null);
                    Minion minionByLocation = Core.getInstance().getMinionManager().getMinionByLocation(location);
                    if ( minionByLocation != null) {
                        sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.RED + "Purged minion located at: " + location.getWorld().getName().toString() + ":" + location.getBlockX() + ":" + location.getBlockY() + ":" + location.getBlockZ());

                        Core.getInstance().getMinionManager().removeMinionFromList(minionByLocation);
                        // The owner's in-memory list is cleared only when that MinionPlayer is
                        // loaded; a null result skips that step.
                        MinionPlayer mplayer = Core.getInstance().getMinionManager().getMinionPlayer(minionByLocation.getPlayerUUID());
                        if (mplayer != null) {
                            mplayer.getPlayersMinions().remove(minionByLocation);
                        }
                        cleanUps++;
                    }
                } catch (Exception ignored) {
                }
            }
        }.runTaskTimer(Core.getInstance(), 1, 1);


    }
}
