/*
 * Describes one GUI inventory: an identifier, a slot count, a title and the GUIItems placed in it,
 * from which the filler entry can be looked up.
 */
package me.jet315.minions.storage.gui;

import java.util.ArrayList;

public class InventorySettings {

    private String inventoryIdentifier;
    private int slots;
    private String displayName;
    private ArrayList<GUIItem> guiItems;

    public InventorySettings(String identifier, int slots, String displayName, ArrayList<GUIItem> guiItems){
        this.inventoryIdentifier = identifier;
        this.slots = slots;
        this.displayName = displayName;
        this.guiItems = guiItems;
    }

    public int getSlots() {
        return slots;
    }

    public String getDisplayName() {
        return displayName;
    }

    public ArrayList<GUIItem> getGuiItems() {
        return guiItems;
    }

    public String getInventoryIdentifier() {
        return inventoryIdentifier;
    }

    /**
     * Scans the list in order and returns the first item flagged as filler, or null if there is
     * none. The list is the same reference passed to the constructor.
     */
    public GUIItem getInventoryFiller(){
        for(GUIItem item : guiItems){
            if(item.isFillerItem()){
                return item;
            }
        }
        return null;
    }
}
