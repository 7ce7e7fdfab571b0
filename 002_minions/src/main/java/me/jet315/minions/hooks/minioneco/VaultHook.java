package me.jet315.minions.hooks.minioneco;

import me.jet315.minions.Core;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.OfflinePlayer;

/**
 * Money through Vault. Core.economy is read at each call, because Hooks is built before the
 * economy is looked up; while it is null (Vault off or missing) nothing is paid or taken.
 */
public class VaultHook implements MinionEco {

    public boolean withdraw(OfflinePlayer player, double amount) {
        Economy economy = Core.economy;
        if (economy == null || !economy.has(player, amount)) return false;
        return economy.withdrawPlayer(player, amount).transactionSuccess();
    }

    public boolean deposit(OfflinePlayer player, double amount) {
        Economy economy = Core.economy;
        if (economy == null) return false;
        return economy.depositPlayer(player, amount).transactionSuccess();
    }
}
