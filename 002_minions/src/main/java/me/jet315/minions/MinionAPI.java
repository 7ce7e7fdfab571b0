package me.jet315.minions;

import java.util.ArrayList;
import java.util.UUID;

import me.jet315.minions.manager.MinionPlayer;
import me.jet315.minions.minions.Minion;
import me.jet315.minions.utils.MinionPermission;
import me.jet315.minions.utils.XMaterial;

import org.bukkit.Bukkit;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class MinionAPI {

    /**
     * Get Jets Minions main class
     */
    public static Core getInstance() {
        return Core.getInstance();
    }

    /**
     * Check to see if an entity is a minion
     * @param e - entity being checked
     * @return true if e is a minion
     */
    public static boolean isMinion(Entity e) {
        // Only armor stands can be minions, and an invisible armor stand never counts.
        if (e instanceof ArmorStand) {
            if (!((ArmorStand) e).isVisible()) {
                return false;
            }
            // With UUID storage off, a minion is recognised only by its shape: small, no base
            // plate, arms, and a player-head helmet. With it on, only the storage lookup decides.
            if (!Core.getInstance().getProperties().isStoreMinionUUIDS() && ((ArmorStand) e).isSmall() && !((ArmorStand) e).hasBasePlate() && ((ArmorStand) e).hasArms() && ((ArmorStand) e).getHelmet().getType() != null && ((ArmorStand) e).getHelmet().getType() == XMaterial.PLAYER_HEAD.parseMaterial()) {
                return true;
            } else if (Core.getInstance().getProperties().isStoreMinionUUIDS() && getInstance().getDataController().getStorage().isEntityMinion(e)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the Minion object of entered entity
     * @param e - entity
     * @return Minion object, null if not found
     */
    public static Minion getMinion(Entity e) {
        // Linear scan over every minion. e must not be null.
        for (Minion minion : Core.getInstance().getMinionManager().getAllMinions()) {
            if (e.equals(minion.getMinion().getArmorStand())) {
                return minion;
            }
        }
        return null;
    }

    /**
     * Expects a player known to the minion manager; getTotalMinions shows that getMinionPlayer can
     * return null.
     */
    public static ArrayList<Minion> getPlayersMinions(UUID uuid) {
        return Core.getInstance().getMinionManager().getMinionPlayer(uuid).getPlayersMinions();
    }

    public static int getMaximumAllowedMinions(Player player, String identifier){
        if (player == null) {
            return -1;
        } else if (player.hasPermission("minions.admin.bypasslimit") && !player.hasPermission("minions.admin.*")) {
            return 999;
        }
        int maxSize = 0;
        int maxSizeType = -1;

        for (MinionPermission minionPermission : Core.getInstance().getProperties().getMinionPermissions() ) {
            // A permission matches either bare or with ":<allowedMinions>" appended. maxSize is
            // the highest limit among all matches. With no match it stays 0.
            if (player.hasPermission(minionPermission.getPermission()) || player.hasPermission(minionPermission.getPermission() + ":" + minionPermission.getAllowedMinions())) {
                if (minionPermission.getAllowedMinions() > maxSize) {
                    maxSize = minionPermission.getAllowedMinions();
                }
                if (identifier != null) {
                    // A type limit comes from matching permissions whose string contains the
                    // identifier, as a case-sensitive substring.
                    if (minionPermission.getPermission().contains(identifier) && (player.hasPermission(minionPermission.getPermission()) || player.hasPermission(minionPermission.getPermission() + ":" + minionPermission.getAllowedMinions()))) {
                        if (minionPermission.getAllowedMinions() > maxSizeType) {
                            maxSizeType = minionPermission.getAllowedMinions();
                        }
                    }
                }
            }
        }

        // A type limit replaces the overall one, even when it is lower. For example, with limits
        // of 5 for a permission containing "miner" and 20 for another, "miner" gives 5 and
        // "farmer" gives 20.
        if (maxSizeType != -1) {
            return maxSizeType;
        }
        return maxSize;
    }

    /**
     * Check to see if the players minions are under the maximum allowed minions
     * @param player - player of the minions
     * @param identifier - minion type: alternative use "*" for all types
     * @return >true<, if player is allowed of this minion, >false< if they can't place any more.
     */
    public static boolean isPlayerAllowedToPlaceMinion(MinionPlayer player, String identifier) {
        Player p = Bukkit.getPlayer(player.getPlayerUUID());
        // Offline players can never place.
        if (p == null) {
            return false;
        }
        if (p.hasPermission("minions.admin.bypasslimit") && !p.hasPermission("minions.admin.*")) {
            return true;
        }
        int maxSize = 0;
        int maxSizeType = -1;

        for (MinionPermission minionPermission : Core.getInstance().getProperties().getMinionPermissions() ) {
            if (p.hasPermission(minionPermission.getPermission()) || p.hasPermission(minionPermission.getPermission() + ":" + minionPermission.getAllowedMinions())) {
                if (minionPermission.getAllowedMinions() > maxSize) {
                    maxSize = minionPermission.getAllowedMinions();
                }
                // With a null identifier, no type limit is found, so only the overall total is
                // checked.
                if (identifier != null) {
                    if (minionPermission.getPermission().contains(identifier) && (p.hasPermission(minionPermission.getPermission()) || p.hasPermission(minionPermission.getPermission() + ":" + minionPermission.getAllowedMinions()))) {
                        if (minionPermission.getAllowedMinions() > maxSizeType) {
                            maxSizeType = minionPermission.getAllowedMinions();
                        }
                    }
                }
            }
        }

        //Do they have that type?
        if (maxSizeType != -1) {
            // Both limits must hold. With a type limit of 5 and an overall limit of 20, a player
            // with 5 miners out of 8 minions is refused another miner.
            if (getTotalMinionsOfType(player.getPlayerUUID(), identifier) < maxSizeType && player.getTotalMinions() < maxSize) {
                return true;
            }
            return false;
        }
        //Now we can check if thay can still place minions
        if (player.getTotalMinions() < maxSize) {
            return true;
        }
        return false;
    }

    /**
     * Get the players total minions
     * @param uuid - Player UUID
     * @return players total minions, -1 if player isn't found
     */
    public static int getTotalMinions(UUID uuid) {
        MinionPlayer minionPlayer = Core.getInstance().getMinionManager().getMinionPlayer(uuid);
        if (minionPlayer == null) {
            return -1;
        }
        return minionPlayer.getTotalMinions();
    }

    /**
     * Get the amount of minions of this identifier a player has
     * @param uuid - Players UUID
     * @param identifier - minion type to check / use "*" for all minions
     * @return - the amount of minions
     */
    public static int getTotalMinionsOfType(UUID uuid, String identifier) {
        int count = 0;
        // Counts from the full minion list, not from the MinionPlayer. A null identifier counts
        // none. Matching ignores case, and "*" counts every minion of the player.
        for (Minion minion : Core.getInstance().getMinionManager().getAllMinions()) {
            if (minion.getPlayerUUID().equals(uuid)) {
                if (minion.getIdentifier().equalsIgnoreCase(identifier) || "*".equalsIgnoreCase(identifier)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * @param player the player
     * @return current amount of minions
     * @deprecated Use getTotalMinionsOfType
     */
    @Deprecated
    public static int currentMinions(Player player) {
        return getTotalMinionsOfType(player.getUniqueId(), "*");
    }

    /**
     * @param player the player
     * @param identifier identifier of the minion e.g. miner
     * @return current amount of minion of a identifier
     * @deprecated Use getTotalMinionsOfType
     */
    @Deprecated
    public static int currentMinionType(Player player, String identifier) {
        return getTotalMinionsOfType(player.getUniqueId(), identifier);
    }
}
