/*
 * A Skin that also carries its own display name, kept apart from the head's display name.
 */
package me.jet315.minions.skins;

import org.bukkit.inventory.ItemStack;

public class MinionSkin extends Skin {

    private String displayName;

    /**
     * displayName sits before handItem here, while Skin's constructor takes handItem last.
     */
    public MinionSkin(String headname, boolean usePlayersHead, String displayNameOfHead, ItemStack bodySlot, ItemStack legsSlot, ItemStack bootsSlot, String displayName, ItemStack handItem) {
        super(headname, usePlayersHead, displayNameOfHead, bodySlot, legsSlot, bootsSlot, handItem);
        this.displayName = displayName;
    }


    public String getDisplayName() {
        return displayName;
    }
}
