package me.jet315.minions.hooks.minioneco;

import org.black_ixx.playerpoints.PlayerPoints;
import org.black_ixx.playerpoints.PlayerPointsAPI;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

/**
 * Whole points through PlayerPoints: a cost is rounded up, earnings are rounded down. Without
 * PlayerPoints enabled (its classes then missing) the currency is unavailable.
 */
public class PlayerPointsHook implements MinionEco {

    public boolean withdraw(OfflinePlayer player, double amount) {
        if (!Bukkit.getPluginManager().isPluginEnabled("PlayerPoints")) return false;
        PlayerPointsAPI api = PlayerPoints.getInstance().getAPI();
        int points = (int) Math.ceil(amount);
        if (api.look(player.getUniqueId()) < points) return false;
        return api.take(player.getUniqueId(), points);
    }

    public boolean deposit(OfflinePlayer player, double amount) {
        if (!Bukkit.getPluginManager().isPluginEnabled("PlayerPoints")) return false;
        return PlayerPoints.getInstance().getAPI().give(player.getUniqueId(), (int) Math.floor(amount));
    }
}
