/*
 * Builds minion items and hands them to an online player. It checks the target player, the minion
 * type and the amount in turn. It resolves an optional level, clamping it to the type's configured
 * maximum. Then it clones the type's display item, writes the starting NBT tags and fills the
 * %LEVEL% and %STATS% placeholders in the name and lore. The stack goes into the inventory, with a
 * drop at the player's feet when it doesn't fit. A MinionPickupEvent is fired afterwards, and both
 * sender and receiver get a message.
 */
package me.jet315.minions.commands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jet315.minions.Core;
import me.jet315.minions.events.MinionPickupEvent;
import me.jet315.minions.minions.MinionFileConfiguration;
import me.jet315.minions.storage.MinionProperties;
import me.jet315.minions.utils.NBTUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GiveCommand extends CommandExecutor {

    public GiveCommand() {
        setCommand("give");
        setLength(4);
        setBoth();
        setPermission("minions.admin.givecommand");
        setUsage("/JetsMinions give <player> <type> <amount> <level>");
    }

    /**
     * args[1] is the player name, args[2] the type, args[3] the amount and args[4] the optional
     * level; the handler's length check ensures args[3] exists.
     */
    @SuppressWarnings("deprecation")
    public void execute(CommandSender sender, String[] args) {
        Player player = Bukkit.getPlayer(args[1]);
        if (player == null) {
            sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.RED + args[1] + " is not online!");
            return;
        }

        MinionProperties minionProperties = Core.getInstance().getMinionManager().getMinionProperties(args[2]);
        if (minionProperties == null) {
            sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.RED + args[2] + " is not a valid minions type!");
            return;
        }



        int amount = 0;
        try {
            // Integer.valueOf throws on text and on values outside the int range, and both cases
            // go to the not-a-number message.
            amount = Integer.valueOf(args[3]);
            if (amount <= 0) {
                sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.RED + args[3] + "is not a valid positive number");
                return;
            }
        } catch (NumberFormatException e) {
            sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.RED + args[3] + "is not a number!");
            return;
        }

        // Level defaults to 1 when no fifth argument is given, and also when that argument is not
        // a number.
        int level = 1;

        if (args.length == 5) {
            try {
                level = Integer.valueOf(args[4]);
            } catch (NumberFormatException e) {
                level = 1;
            }
        }
        // The type was valid for getMinionProperties, but it also needs a file configuration here,
        // since the maximum level comes from it.
        MinionFileConfiguration minionFileConfiguration = Core.getInstance().getMinionManager().getMinionFile().get(minionProperties.getIdentifier());
        if (minionFileConfiguration == null) {
            sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.RED + args[2] + " is not a valid minions type!");
            return;
        }
        // An out-of-range level drops back to 1 instead of being refused. For example, with a
        // maximum of 4, a requested level of 5 or -2 gives a level-1 minion.
        if (level <= 0 || level > minionFileConfiguration.getMaxMinionLevel()) {
            level = 1;
        }


        // These tags carry the minion's starting state on the item: 0 stats, the chosen level, the
        // type as typed, the skin's display name and 20 health.
        HashMap<String, String> tags = new HashMap<>();
        tags.put("stats", String.valueOf(0));
        tags.put("level", String.valueOf(level));
        tags.put("type", args[2]);
        tags.put("oldName", minionProperties.getDefaultMinionSkin().getDisplayName());
        tags.put("health", String.valueOf(20));
        // The clone keeps the shared display item in the minion properties from being changed by
        // the NBT and meta edits below.
        ItemStack toDrop = minionProperties.getDisplayItem().clone();
        toDrop = NBTUtils.setNBTData(toDrop, tags);
        ItemMeta meta = toDrop.getItemMeta();
        if (meta.hasDisplayName()) {
            meta.setDisplayName(meta.getDisplayName().replaceAll("%LEVEL%", String.valueOf(level)).replaceAll("%STATS%", "0"));
        }


        List<String> lore = new ArrayList<>();
        // Lore is rewritten only when it exists and is non-empty, so items without lore keep their
        // meta as is.
        if (meta.getLore() != null) {
            if (meta.getLore().size() > 0) {
                for (String line : meta.getLore()) {
                    lore.add(line.replaceAll("%LEVEL%", String.valueOf(level)).replaceAll("%STATS%", "0"));
                }
                meta.setLore(lore);
            }
        }
        toDrop.setItemMeta(meta);


        // The amount is set after the meta so the whole stack carries the same tags and text.
        toDrop.setAmount(amount);


        // addItem returns a map of whatever it could not fit. A non-empty map triggers the drop at
        // the player's location.
        if (player.getInventory().addItem(toDrop).size() > 0) {
            player.getWorld().dropItemNaturally(player.getLocation(), toDrop);
        }
        MinionPickupEvent event = new MinionPickupEvent(player,toDrop);
        Bukkit.getPluginManager().callEvent(event);
        sender.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + ChatColor.GREEN + amount + "x Minion's given to " + args[1]);
        // %AMOUNT% is filled with the raw args[3] text, not the parsed number.
        player.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + Core.getInstance().getMessages().getGivenMinion().replaceAll("%AMOUNT%", args[3]).replaceAll("%TYPE%", minionProperties.getMinionNamePlaceholder()));

    }
}
