/*
 * Reads the skin file and loads the DisableSkins flag and every entry under Skins at once. Each
 * skin is built as three dyed leather armour pieces plus an optional hand item, and is stored in
 * the skin manager's map under its config key. Two tasks then go on the server scheduler. After 10
 * ticks the SkinGUI section becomes an inventory layout named "Skins" and is added to the GUI
 * manager. After 120 ticks each name under HeadCache is passed to SkinLoader.getHead, and then
 * SkinLoader.saveCacheToConfig runs. Properties looks up each minion's DefaultSkin in the same
 * map.
 */
package me.jet315.minions.storage;

import java.util.ArrayList;
import java.util.List;

import me.jet315.minions.Core;
import me.jet315.minions.loader.SkinLoader;
import me.jet315.minions.skins.MinionSkin;
import me.jet315.minions.storage.gui.GUIItem;
import me.jet315.minions.storage.gui.InventorySettings;
import me.jet315.minions.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class MinionSkins extends DataFile {


    private boolean disableSkins = false;
    public MinionSkins(String pathname, Core plugin) {
        super(pathname, plugin);
        loadProperties();
        loadSkins(plugin);
        loadGUI(plugin);

        Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
            @Override
            public void run() {
                // Preloaded here, once Core holds the properties that SkinLoader.getHead needs.
                loadSkinCache();
                SkinLoader.saveCacheToConfig();
            }
        }, 120L);
    }

    private void loadProperties() {
        disableSkins = getConfig().getBoolean("DisableSkins", false);
    }

    private void loadSkinCache() {
        List<String> skinsToPreload = getConfig().getStringList("HeadCache");
        for(String skin : skinsToPreload){
            // The returned heads are discarded, so these calls matter only for what getHead does
            // inside SkinLoader before the cache is saved.
            SkinLoader.getHead(skin);
        }
    }

    private void loadGUI(Core plugin){
       Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
           @Override
           public void run() {
               String displayName = Utils.translateColorCodes(getConfig().getString("SkinGUI.Settings.DisplayName"));
               int size = getConfig().getInt("SkinGUI.Settings.Size");
               InventorySettings inventorySettings = new InventorySettings("Skins", size, displayName, new ArrayList<>());
               for (String key : getConfig().getConfigurationSection("SkinGUI").getKeys(false)){
                   // The Settings key holds the inventory's name and size rather than a button, so
                   // it is skipped in any letter case.
                   if(key.equalsIgnoreCase("settings"))continue;

                   String filePath = "SkinGUI." + key;
                   int slot;
                   try {
                       // A missing or non-numeric Slot makes parseInt throw NumberFormatException,
                       // and the button gets slot -1 instead.
                       slot = Integer.parseInt(getConfig().getString(filePath + ".Slot"));
                   }catch (NumberFormatException ex){
                       slot = -1;
                   }
                   // Skin buttons carry a fixed cost of 0, while store buttons read Cost. If the
                   // parser returns null, the entry is left out of the layout.
                   GUIItem item = Utils.itemStackParser("skins.yml", getConfig().getString(filePath + ".Action"), slot,
                           getConfig().getString(filePath + ".Item"),
                           getConfig().getString(filePath + ".DisplayName"),
                           getConfig().getStringList(filePath + ".Lore"),
                           0,
                           getConfig().getInt(filePath + ".ModelData", 0));
                   if(item != null){
                       inventorySettings.getGuiItems().add(item);
                   }
               }

               Core.getInstance().getGuiManager().getInventorySettings().add(inventorySettings);
           }
       }, 10L);




    }

    private void loadSkins(Core plugin) {


        // Each key under Skins becomes one skin, stored under that exact key, which is the name a
        // minion's DefaultSkin must give.
        for (String skinItem : getConfig().getConfigurationSection("Skins").getKeys(false)) {

            String relPath = "Skins." + skinItem;

            String displayName = Utils.translateColorCodes(getConfig().getString(relPath + ".DisplayName"));

            ItemStack bodyItem = new ItemStack(Material.LEATHER_CHESTPLATE);
            LeatherArmorMeta leatherArmorMeta = (LeatherArmorMeta) bodyItem.getItemMeta();

            String[] colourSplit = getConfig().getString(relPath + ".Body").split(",");
            // Colours are written as "red,green,blue" and passed to fromBGR in reverse index
            // order, so "255,128,0" gives fromBGR(0, 128, 255), an orange. Each part must be a
            // number from 0 to 255. Fewer than three parts, or a bad number, throws out of
            // loadSkins, and the remaining skins are not loaded.
            leatherArmorMeta.setColor(Color.fromBGR(Integer.valueOf(colourSplit[2]), Integer.valueOf(colourSplit[1]), Integer.valueOf(colourSplit[0])));

            bodyItem.setItemMeta(leatherArmorMeta);

            ItemStack legsItem = new ItemStack(Material.LEATHER_LEGGINGS);
            leatherArmorMeta = (LeatherArmorMeta) legsItem.getItemMeta();

            colourSplit = getConfig().getString(relPath + ".Legs").split(",");
            leatherArmorMeta.setColor(Color.fromBGR(Integer.valueOf(colourSplit[2]), Integer.valueOf(colourSplit[1]), Integer.valueOf(colourSplit[0])));

            legsItem.setItemMeta(leatherArmorMeta);

            ItemStack bootsItem = new ItemStack(Material.LEATHER_BOOTS);
            leatherArmorMeta = (LeatherArmorMeta) bootsItem.getItemMeta();
            colourSplit = getConfig().getString(relPath + ".Boots").split(",");
            leatherArmorMeta.setColor(Color.fromBGR(Integer.valueOf(colourSplit[2]), Integer.valueOf(colourSplit[1]), Integer.valueOf(colourSplit[0])));

            bootsItem.setItemMeta(leatherArmorMeta);

            Material handItem;
            String headDisplayName = Utils.translateColorCodes(getConfig().getString(relPath + ".HeadDisplayName"));
            String headItemString = getConfig().getString(relPath + ".HeadItem");
            try{
                // Any failure here, whether the key is missing or the name is not a Material,
                // leaves the skin without a hand item rather than stopping the load.
                handItem = Material.valueOf(getConfig().getString(relPath + ".HandItem").toUpperCase());
            }catch (Exception e){
                handItem = null;
            }
            ItemStack handItemstack = null;
            if(handItem != null){
                handItemstack = new ItemStack(handItem);
            }
            // The literal %head% (any case) builds the skin with a null head string and the flag
            // set to true. Any other value is passed through as the head string with the flag
            // false.
            if(headItemString.equalsIgnoreCase("%head%")){
                plugin.getSkinManager().getValidMinionSkins().put(skinItem, new MinionSkin(null, true, headDisplayName, bodyItem, legsItem, bootsItem, displayName,handItemstack));
            }else{
                plugin.getSkinManager().getValidMinionSkins().put(skinItem, new MinionSkin(headItemString, false, headDisplayName, bodyItem, legsItem, bootsItem, displayName, handItemstack));
            }
        }
    }

    public boolean isDisableSkins() {
        return disableSkins;
    }
}
