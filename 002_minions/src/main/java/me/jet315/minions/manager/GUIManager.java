/*
 * Builds Bukkit inventories from the configured InventorySettings, matched case-insensitively by
 * identifier, and returns null when none matches. Every slot is first filled with copies of the
 * filler item, and then each configured item is placed at its own slot. In getInventory,
 * placeholders in item names and lore are replaced with the selected minion's stats, and the call
 * records a MinionGUI for the player. getStoreInventory serves only the "store" layout and fills
 * in minion counts, where each item's action string is used as the minion type. When the
 * PlaceholderAPI hook is on, lore lines are also passed through it for the viewing player.
 */
package me.jet315.minions.manager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;
import me.jet315.minions.Core;
import me.jet315.minions.MinionAPI;
import me.jet315.minions.minions.Minion;
import me.jet315.minions.minions.MinionFileConfiguration;
import me.jet315.minions.storage.MinionProperties;
import me.jet315.minions.storage.gui.GUIItem;
import me.jet315.minions.storage.gui.InventorySettings;
import me.jet315.minions.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GUIManager {

    private ArrayList<InventorySettings> inventorySettings;
    /**
     * One entry per Player, replaced on every getInventory call, so it only holds the most
     * recently opened minion GUI.
     */
    private HashMap<Player, MinionGUI> previousInventorySetting;
    private DecimalFormat df;

    public GUIManager() {
        this.inventorySettings = new ArrayList<>();
        this.previousInventorySetting = new HashMap<>();
        // Groups digits for %NEXTLEVELCOST%; for example, 1234567 becomes "1,234,567" under an
        // English locale.
        df = new DecimalFormat("#,###,###");
    }


    /// getInventory(p, "GUIIdentifier", currentlyViewedMinionProperties, selectedMinion, PreviousInventory);
    public Inventory getInventory(Player player, String identifier, MinionProperties minionProperties, Minion selectedMinion, Inventory previousInventory) {
        // These values are computed once, before the layout loop, and reused for every item's name
        // and lore.
        String minionHealth = String.valueOf(selectedMinion.getHealth());
        String level = String.valueOf(selectedMinion.getLevel());
        String stats = String.valueOf(selectedMinion.getStats());

        // The upgrade cost and setting values come from the MinionFileConfiguration registered
        // under this minion's identifier, looked up at its current level.
        long cost = Core.getInstance().getMinionManager().getMinionFile().get(selectedMinion.getIdentifier()).getCostForNextUpgrade(selectedMinion.getLevel());
        String setting = String.valueOf(Core.getInstance().getMinionManager().getMinionFile().get(selectedMinion.getIdentifier()).getSettingAtLevel(selectedMinion.getLevel()));
        String settingnext;
        // At max level there is no next setting, so %NEXTSETTINGVALUE% shows this fixed text
        // instead.
        if (selectedMinion.getLevel() == selectedMinion.getMaxLevel()) {
            settingnext = "No Upgrade for minion";
        } else {
            settingnext = Core.getInstance().getMinionManager().getMinionFile().get(selectedMinion.getIdentifier()).getSettingAtLevel(selectedMinion.getLevel() + 1);
        }
        String exp = String.valueOf(selectedMinion.getExp());


        // Linear scan; the first layout whose identifier matches (ignoring case) is used.
        for (InventorySettings settings : this.inventorySettings) {
            if (settings.getInventoryIdentifier().equalsIgnoreCase(identifier)) {
                Inventory toReturn = Bukkit.createInventory(player, settings.getSlots(), settings.getDisplayName());
                // Each slot gets its own clone, so the item loop below can overwrite specific
                // slots and leave the filler everywhere else.
                if (settings.getInventoryFiller() != null) {
                    GUIItem filler = settings.getInventoryFiller();
                    for (int i = 0; i < toReturn.getSize(); i++) {
                        toReturn.setItem(i, filler.getItem().clone());
                    }
                }
                for (GUIItem guiItem : settings.getGuiItems()) {
                    // Items flagged as filler are not placed individually.
                    if (guiItem.isFillerItem()) continue;
                    // The level-up button is left out once the level reaches the file's max; for
                    // example, at level 5 with max 5 its slot keeps the filler.
                    if (guiItem.getAction().equalsIgnoreCase("levelup"))
                        if (selectedMinion.getLevel() >= Core.getInstance().getMinionManager().getMinionFile().get(selectedMinion.getIdentifier()).getMaxMinionLevel())
                            continue;
                    // Clone so that editing the meta never changes the configured template item.
                    ItemStack to = guiItem.getItem().clone();
                    // The "Skins" layout keeps its configured names and lore without placeholder
                    // substitution.
                    if (!identifier.equalsIgnoreCase("Skins") && selectedMinion != null) {
                        ItemMeta itemMeta = to.getItemMeta();
                        // Only the display name gets the built-in tokens; unlike the lore below,
                        // it is not passed through PlaceholderAPI.
                        itemMeta.setDisplayName(itemMeta.getDisplayName()
                                .replaceAll("%MINIONNAME%", minionProperties.getMinionNamePlaceholder())
                                .replaceAll("%HEALTH%", minionHealth)
                                .replaceAll("%MAXMINIONHEALTH%", String.valueOf(selectedMinion.getMaxHealth()))
                                .replaceAll("%STATS%", stats)
                                .replaceAll("%NEXTLEVELCOST%", df.format(cost))
                                .replaceAll("%SETTINGVALUE%", setting)
                                .replaceAll("%NEXTSETTINGVALUE%", settingnext)
                                .replaceAll("%LEVEL%", level)
                                .replaceAll("%EXP%", exp));
                        List<String> lore = itemMeta.getLore();
                        if (lore != null) {
                            // Missing or empty lore is left untouched.
                            if (lore.size() > 0) {
                                ArrayList<String> newLore = new ArrayList<>();
                                for (String loreString : lore) {
                                    loreString = loreString
                                            .replaceAll("%MINIONNAME%", minionProperties.getMinionNamePlaceholder())
                                            .replaceAll("%HEALTH%", minionHealth)
                                            .replaceAll("%MAXMINIONHEALTH%", String.valueOf(selectedMinion.getMaxHealth()))
                                            .replaceAll("%STATS%", stats)
                                            .replaceAll("%NEXTLEVELCOST%", df.format(cost))
                                            .replaceAll("%SETTINGVALUE%", setting)
                                            .replaceAll("%NEXTSETTINGVALUE%", settingnext)
                                            .replaceAll("%LEVEL%", level)
                                            .replaceAll("%EXP%", exp);
                                    // PlaceholderAPI runs after the built-in tokens, resolving any
                                    // of its own placeholders for this player.
                                    if (Core.getInstance().getHooks().isPlaceHolderAPI())
                                        loreString = PlaceholderAPI.setPlaceholders(player, loreString);
                                    newLore.add(loreString);
                                }
                                itemMeta.setLore(newLore);
                            }
                        }
                        to.setItemMeta(itemMeta);
                    }
                    // Default-skin items use the head item of the minion's default skin when it
                    // has one, and otherwise the player's head, combined with the prepared item
                    // through Utils.copyItemMeta.
                    if (guiItem.isUseDefaultSkin()) {
                        if (minionProperties.getDefaultMinionSkin().getHeadSlot() != null) {
                            toReturn.setItem(guiItem.getSlot(), Utils.copyItemMeta(to, minionProperties.getDefaultMinionSkin().getHeadSlot().clone()));
                        } else {
                            toReturn.setItem(guiItem.getSlot(), Utils.copyItemMeta(to, Utils.generateHead(player)));
                        }
                    } else if (guiItem.isUsePlayersHead()) {
                        toReturn.setItem(guiItem.getSlot(), Utils.copyItemMeta(to, Utils.generateHead(player)));
                    } else
                        toReturn.setItem(guiItem.getSlot(), to.clone());
                }
                // Stored so that later handling can return the player to the inventory they came
                // from and know which minion is being viewed.
                previousInventorySetting.put(player, new MinionGUI(player, previousInventory, selectedMinion, minionProperties));
                return toReturn;
            }
        }
        // Null means no layout has this identifier, so callers must check before opening it.
        return null;
    }

    public Inventory getStoreInventory(Player player, String identifier) {
        // Any identifier other than "store" returns null at once.
        if(!identifier.equalsIgnoreCase("store")) return null;
        // The player's total minion count is computed once and used for %PLAYERSMINIONS% in every
        // item.
        String playersMinions = String.valueOf(MinionAPI.currentMinions(player));
        for (InventorySettings settings : this.inventorySettings) {
            if (settings.getInventoryIdentifier().equalsIgnoreCase(identifier)) {
                Inventory toReturn = Bukkit.createInventory(player, settings.getSlots(), settings.getDisplayName());
                if (settings.getInventoryFiller() != null) {
                    GUIItem filler = settings.getInventoryFiller();
                    for (int i = 0; i < toReturn.getSize(); i++) {
                        toReturn.setItem(i, filler.getItem().clone());
                    }
                }
                for (GUIItem guiItem : settings.getGuiItems()) {
                    if (guiItem.isFillerItem()) continue;
                    ItemStack to = guiItem.getItem().clone();
                    // The item's action string is used as the minion type, so each button shows
                    // the limit and count for its own type. The same limit fills both %MAXMINIONS%
                    // and %MAXMINIONS_TYPE%.
                    String maxStoredMinionsForType = String.valueOf(MinionAPI.getMaximumAllowedMinions(player,guiItem.getAction()));
                    String playersMinionsForType = String.valueOf(MinionAPI.getTotalMinionsOfType(player.getUniqueId(), guiItem.getAction()));

                    // Only lore is rewritten here; display names are not.
                    if (to.hasItemMeta() && to.getItemMeta().hasLore()) {
                        ArrayList<String> lore = new ArrayList<String>();
                        for (String loreString : to.getItemMeta().getLore()) {
                            loreString = loreString
                                    .replaceAll("%PLAYERSMINIONS%", playersMinions)
                                    .replaceAll("%MAXMINIONS%", maxStoredMinionsForType)
                                    .replaceAll("%MAXMINIONS_TYPE%",maxStoredMinionsForType)
                                    .replaceAll("%PLAYERSMINIONS_TYPE%",playersMinionsForType);
                            if (Core.getInstance().getHooks().isPlaceHolderAPI())
                                loreString = PlaceholderAPI.setPlaceholders(player, loreString);
                            lore.add(loreString);
                        }
                        ItemMeta lastItemMeta = to.getItemMeta();
                        lastItemMeta.setLore(lore);
                        to.setItemMeta(lastItemMeta);
                    }
                    // In the store, both default-skin and player-head items show the viewing
                    // player's head.
                    if (guiItem.isUseDefaultSkin()) {
                        toReturn.setItem(guiItem.getSlot(), Utils.copyItemMeta(to, Utils.generateHead(player)));
                    } else if (guiItem.isUsePlayersHead()) {
                        toReturn.setItem(guiItem.getSlot(), Utils.copyItemMeta(to, Utils.generateHead(player)));
                    } else
                        toReturn.setItem(guiItem.getSlot(), to.clone());
                }
                // Unlike getInventory, this records no MinionGUI entry.
                return toReturn;

            }
        }
        return null;
    }

    public ArrayList<InventorySettings> getInventorySettings() {
        return inventorySettings;
    }

    public HashMap<Player, MinionGUI> getPreviousInventorySetting() {
        return previousInventorySetting;
    }
}
