// Stand-in of the skills plug-in: a player puts on or takes off a piece of armour.
package io.lumine.mythic.bukkit.utils.events.extra;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.inventory.ItemStack;

public class ArmorEquipEvent extends PlayerEvent implements Cancellable {
    private static final HandlerList HANDLERS = new HandlerList();
    private final EquipMethod method;
    private final ArmorType type;
    private final ItemStack oldArmorPiece;
    private final ItemStack newArmorPiece;
    private boolean cancelled;

    public ArmorEquipEvent(Player player, EquipMethod method, ArmorType type, ItemStack oldArmorPiece, ItemStack newArmorPiece) {
        super(player);
        this.method = method;
        this.type = type;
        this.oldArmorPiece = oldArmorPiece;
        this.newArmorPiece = newArmorPiece;
    }

    public EquipMethod getMethod() {
        return method;
    }

    public ArmorType getType() {
        return type;
    }

    public ItemStack getOldArmorPiece() {
        return oldArmorPiece;
    }

    public ItemStack getNewArmorPiece() {
        return newArmorPiece;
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
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    public enum EquipMethod {
        /** Right click with the piece in hand. */
        HOTBAR,
        /** Shift click in the player's own inventory. */
        SHIFT_CLICK,
        /** Placed into or taken out of an armour slot with the cursor. */
        PICK_DROP,
        DRAG
    }
}
