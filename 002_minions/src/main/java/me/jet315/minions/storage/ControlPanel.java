/*
 * Builds control panel inventory layouts from the loaded config as soon as it is constructed. Each
 * child of the ControlPanel section becomes one InventorySettings, named by its key. It holds a
 * title, a size and the items parsed from its other children, and is registered with the plugin's
 * GUI manager once its items are loaded.
 */
package me.jet315.minions.storage;

import java.util.ArrayList;
import java.util.List;

import me.jet315.minions.Core;
import me.jet315.minions.storage.gui.GUIItem;
import me.jet315.minions.storage.gui.InventorySettings;
import me.jet315.minions.utils.Utils;

public class ControlPanel extends DataFile {

    public ControlPanel(String fileName, Core core) {
        super(fileName, core);
        loadGUI();
    }

    private void loadGUI() {
        // The ControlPanel section and each Settings.DisplayName must exist, because Bukkit
        // returns null for them when they are absent, and calling getKeys or replaceAll on that
        // null throws NullPointerException.
        for (String minion : getConfig().getConfigurationSection("ControlPanel").getKeys(false)) {
            String section = "ControlPanel." + minion;
            String displayName = Utils.translateColorCodes(getConfig().getString(section + ".Settings.DisplayName").replaceAll("%MINIONNAME%", minion));
            int size = getConfig().getInt(section + ".Settings.Size");
            ArrayList<GUIItem> guiItems = new ArrayList<>();
            InventorySettings settings = new InventorySettings(minion, size, displayName, guiItems);
            for (String guiItem : getConfig().getConfigurationSection(section).getKeys(false)) {
                if (guiItem.equalsIgnoreCase("settings")) continue;
                int slot;
                try {
                    // A missing or non-numeric Slot makes parseInt throw NumberFormatException, so
                    // the item gets slot -1 instead of stopping the whole load.
                    slot = Integer.parseInt(getConfig().getString(section + "." + guiItem + ".Slot"));
                } catch (NumberFormatException ex) {
                    slot = -1;
                }
                GUIItem item = Utils.itemStackParser("controlpanel.yml",
                        getConfig().getString(section + "." + guiItem + ".Action"),
                        slot,
                        getConfig().getString(section + "." + guiItem + ".Item"),
                        getConfig().getString(section + "." + guiItem + ".DisplayName"),
                        getConfig().getStringList(section + "." + guiItem + ".Lore"),
                        0L,
                        getConfig().getInt(section + "." + guiItem + ".ModelData", 0));
                // Null results from itemStackParser are skipped rather than added to the panel.
                if (item != null)
                    settings.getGuiItems().add(item);
            }
            Core.getInstance().getGuiManager().getInventorySettings().add(settings);
        }
    }


}
