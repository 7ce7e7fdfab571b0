package me.jet315.minions.listeners;

import me.jet315.minions.Core;
import me.jet315.minions.minions.Minion;
import me.jet315.minions.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * The chat line of a player renaming a minion becomes its name. "cancel" stops renaming; a name
 * over the length limit is refused and the player may type another. Chat can arrive off the main
 * thread, so the work is done on it.
 */
public class ChatListener implements Listener {

    @EventHandler(priority = EventPriority.LOWEST)
    public void onChat(AsyncPlayerChatEvent e) {
        final Player player = e.getPlayer();
        if (!Core.getInstance().getMinionManager().getMinionsToRename().containsKey(player)) return;
        e.setCancelled(true);
        final String message = e.getMessage();
        Bukkit.getScheduler().runTask(Core.getInstance(), () -> rename(player, message));
    }

    private void rename(Player player, String message) {
        Minion minion = Core.getInstance().getMinionManager().getMinionsToRename().get(player);
        if (minion == null) return;
        String prefix = Core.getInstance().getProperties().getPluginPrefix();
        if (message.trim().equalsIgnoreCase("cancel")) {
            Core.getInstance().getMinionManager().getMinionsToRename().remove(player);
            player.sendMessage(prefix + Core.getInstance().getMessages().getRenameMessageCanceled());
            return;
        }
        String name = Utils.translateColorCodes(message);
        if (ChatColor.stripColor(name).length() > Core.getInstance().getProperties().getMaxAllowedNameLength()) {
            player.sendMessage(prefix + Core.getInstance().getMessages().getToLongMinionName());
            return;
        }
        Core.getInstance().getMinionManager().getMinionsToRename().remove(player);
        minion.setMinionName(name);
        player.sendMessage(prefix + Core.getInstance().getMessages().getRenameMessageSuccess());
    }
}
