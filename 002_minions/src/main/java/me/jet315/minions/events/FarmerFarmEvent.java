package me.jet315.minions.events;

import java.util.ArrayList;

import me.jet315.minions.minions.Minion;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

/**
 * Fired after a farmer harvested. The player is null when the owner is offline. The drops list
 * may be edited, and cancelling keeps the drops from being handed out.
 */
public class FarmerFarmEvent extends Event implements Cancellable {

    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final Minion minion;
    private final ArrayList<ItemStack> drops;
    private boolean cancelled = false;

    public FarmerFarmEvent(Player player, Minion minion, ArrayList<ItemStack> drops) {
        this.player = player;
        this.minion = minion;
        this.drops = drops;
    }

    public Player getPlayer() {
        return player;
    }

    public Minion getMinion() {
        return minion;
    }

    public ArrayList<ItemStack> getDrops() {
        return drops;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
