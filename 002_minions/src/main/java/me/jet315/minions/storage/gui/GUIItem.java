/*
 * Holds one configured GUI entry: the item to show, an action string, a slot, two head-skin flags
 * and a cost. A slot of -1 marks the entry as the filler item instead of placing it in a slot.
 */
package me.jet315.minions.storage.gui;

import org.bukkit.inventory.ItemStack;

public class GUIItem {
    private ItemStack item;
    private String action;
    private int slot;
    /**
     * Only the constructor sets this, and only when the slot passed in is -1; the slot field then
     * keeps its default of 0.
     */
    private boolean fillerItem = false;
    private boolean useDefaultSkin;
    private boolean usePlayersHead;
    private long cost;

    public GUIItem(ItemStack itemStack, String action, int slot, boolean useDefaultSkin, boolean usePlayersHead, long cost){
        this.item = itemStack;
        this.action = action;
        this.useDefaultSkin = useDefaultSkin;
        this.usePlayersHead = usePlayersHead;
        if(slot == -1){
            fillerItem = true;
        }else{
            this.slot = slot;
        }
        this.cost = cost;
    }

    public ItemStack getItem() {
        return item;
    }

    public String getAction() {
        return action;
    }

    public int getSlot() {
        return slot;
    }

    public boolean isFillerItem() {
        return fillerItem;
    }

    public boolean isUseDefaultSkin() {
        return useDefaultSkin;
    }

    public boolean isUsePlayersHead() {
        return usePlayersHead;
    }

    public long getCost() {
        return cost;
    }
}
