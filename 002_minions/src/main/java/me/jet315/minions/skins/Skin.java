/*
 * Holds a minion's equipment set: stored items for the body, legs, boots and hand, plus a head
 * built from its name on each request. The constructor sets every value, and nothing in this class
 * changes them afterwards.
 */
package me.jet315.minions.skins;

import me.jet315.minions.utils.Utils;

import org.bukkit.inventory.ItemStack;

public abstract class Skin {

    private String headname;
    private boolean usePlayersHead;
    private String displayNameOfHead;
    private ItemStack bodySlot;
    private ItemStack legsSlot;
    private ItemStack bootsSlot;
    private ItemStack handItem;

    protected Skin(String headname, boolean usePlayersHead, String displayNameOfHead, ItemStack bodySlot, ItemStack legsSlot, ItemStack bootsSlot, ItemStack handItem) {
        this.headname = headname;
        this.usePlayersHead = usePlayersHead;
        this.displayNameOfHead = displayNameOfHead;
        this.bodySlot = bodySlot;
        this.legsSlot = legsSlot;
        this.bootsSlot = bootsSlot;
        this.handItem = handItem;
    }

    /**
     * Calls Utils.generateHead on every call with nothing cached; a null headname yields no head
     * item at all.
     */
    public ItemStack getHeadSlot() {
        if (headname == null) return null;
        return Utils.generateHead(headname, displayNameOfHead);
    }

    public ItemStack getBodySlot() {
        return bodySlot;
    }

    public ItemStack getLegsSlot() {
        return legsSlot;
    }

    public ItemStack getBootsSlot() {
        return bootsSlot;
    }

    /**
     * Only stored and returned here; Skin itself never reads this flag.
     */
    public boolean isUsePlayersHead() {
        return usePlayersHead;
    }

    public String getDisplayNameOfHead() {
        return displayNameOfHead;
    }

    public ItemStack getHandItem(){return handItem;}
}
