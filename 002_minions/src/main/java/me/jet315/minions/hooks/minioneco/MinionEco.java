package me.jet315.minions.hooks.minioneco;

import org.bukkit.OfflinePlayer;

/**
 * The currency minions cost and earn in: Vault money or PlayerPoints points, as hooks.yml's
 * MinionEconomy says.
 */
public interface MinionEco {

    /**
     * Takes the amount from the player. False, with nothing taken, when the player does not have
     * it or the currency is unavailable.
     */
    boolean withdraw(OfflinePlayer player, double amount);

    /**
     * Pays the amount to the player. False when the currency is unavailable.
     */
    boolean deposit(OfflinePlayer player, double amount);
}
