// Stand-in of the Vault plug-in for 002_minions.
package net.milkbowl.vault;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {
    /** Balances by player UUID (absent = 0); tests set and read them. */
    public static final Map<UUID, Double> balances = new HashMap<>();
    private final Economy economy = new MemoryEconomy();

    @Override
    public void onEnable() {
        getServer().getServicesManager().register(Economy.class, economy, this, ServicePriority.Normal);
    }

    /** eco NAME shows a balance, eco give|take NAME AMOUNT changes it, as a server's economy plug-in offers. */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length != 1 && args.length != 3) return false;
        OfflinePlayer player = getServer().getOfflinePlayer(args[args.length == 1 ? 0 : 1]);
        if (args.length == 3) {
            double amount = Double.parseDouble(args[2]);
            if (args[0].equalsIgnoreCase("give")) economy.depositPlayer(player, amount);
            else if (!args[0].equalsIgnoreCase("take")) return false;
            else if (!economy.withdrawPlayer(player, amount).transactionSuccess()) sender.sendMessage(player.getName() + " does not have " + amount);
        }
        sender.sendMessage(player.getName() + " has " + balances.getOrDefault(player.getUniqueId(), 0D));
        return true;
    }
}
