/*
 * Builds the inventory layout named "Store" from the Store section of its file as soon as it is
 * constructed, and adds it to the GUI manager. Each key other than Settings becomes one button.
 */
package me.jet315.minions.storage;

import java.util.ArrayList;

import me.jet315.minions.Core;
import me.jet315.minions.storage.gui.GUIItem;
import me.jet315.minions.storage.gui.InventorySettings;
import me.jet315.minions.utils.Utils;

public class MinionStore extends DataFile {


    public MinionStore(String pathname, Core plugin) {
        super(pathname, plugin);
        loadGUI();
    }

    private void loadGUI() {
        String displayName = Utils.translateColorCodes(getConfig().getString("Store.Settings.DisplayName"));
        int size = getConfig().getInt("Store.Settings.Size");
        InventorySettings settings = new InventorySettings("Store",size, displayName, new ArrayList<>());


        for (String key : getConfig().getConfigurationSection("Store").getKeys(false)){
            if(key.equalsIgnoreCase("settings"))continue;

            String filePath = "Store." + key;
            int slot;
            try {
                // A missing or non-numeric Slot makes parseInt throw, and the button gets slot -1.
                slot = Integer.parseInt(getConfig().getString(filePath + ".Slot"));
            }catch (NumberFormatException ex){
                slot = -1;
            }

            // Each store button reads its Cost, which getLong returns as 0 when the key is absent.
            // Entries the parser rejects with null are dropped.
            GUIItem item = Utils.itemStackParser("store.yml", getConfig().getString(filePath + ".Action"), slot,
                    getConfig().getString(filePath + ".Item"),
                    getConfig().getString(filePath + ".DisplayName"),
                    getConfig().getStringList(filePath + ".Lore"),
                    getConfig().getLong(filePath + ".Cost"),
                    getConfig().getInt(filePath + ".ModelData", 0));
            if(item != null){
                settings.getGuiItems().add(item);
            }
         }

        Core.getInstance().getGuiManager().getInventorySettings().add(settings);
    }
}
