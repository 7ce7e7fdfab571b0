// Stand-in of the Vault plug-in for 002_minions.
package net.milkbowl.vault;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import org.bukkit.OfflinePlayer;

/** The economy provider Vault hands out: balances kept in memory. */
class MemoryEconomy implements Economy {
    public boolean has(OfflinePlayer player, double amount) {
        return Vault.balances.getOrDefault(player.getUniqueId(), 0D) >= amount;
    }

    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        double balance = Vault.balances.getOrDefault(player.getUniqueId(), 0D);
        // Responses here carry only success; Vault's EconomyResponse also reports amount, balance,
        // type and an error message.
        if (amount < 0 || balance < amount) return new EconomyResponse(false);
        Vault.balances.put(player.getUniqueId(), balance - amount);
        return new EconomyResponse(true);
    }

    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        double balance = Vault.balances.getOrDefault(player.getUniqueId(), 0D);
        if (amount < 0) return new EconomyResponse(false);
        Vault.balances.put(player.getUniqueId(), balance + amount);
        return new EconomyResponse(true);
    }
}
