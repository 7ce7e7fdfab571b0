/*
 * Runs every minion GUI click through one event handler. The handler finds the clicked view's
 * settings, blocks item movement and finds the clicked GUIItem. It then sends store clicks to
 * buyMinion, skins clicks to chooseSkin and all others to controlPanel. Skins and panel clicks act
 * on the MinionGUI that GUIManager stores for the player. Without that entry they do nothing,
 * while store clicks need none. Paid actions withdraw through the MinionEco from Hooks before they
 * change anything. reopen rebuilds the panel so new level, health or exp is shown.
 */
package me.jet315.minions.listeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jet315.minions.Core;
import me.jet315.minions.hooks.minioneco.VaultHook;
import me.jet315.minions.manager.GUIManager;
import me.jet315.minions.manager.MinionGUI;
import me.jet315.minions.minions.Minion;
import me.jet315.minions.minions.MinionFileConfiguration;
import me.jet315.minions.skins.MinionSkin;
import me.jet315.minions.storage.MinionProperties;
import me.jet315.minions.storage.gui.GUIItem;
import me.jet315.minions.storage.gui.InventorySettings;
import me.jet315.minions.utils.MinionFace;
import me.jet315.minions.utils.NBTUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Clicks in the minion control panels, the skins GUI and the store. The inventories are held by
 * the player, so they are recognised by their title. The Action of the item under the click
 * decides what happens; the action names are the ones controlpanel.yml, skins.yml and store.yml
 * use.
 */
public class InventoryClickListener implements Listener {

    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        if (!(e.getWhoClicked() instanceof Player)) return;
        Player player = (Player) e.getWhoClicked();
        GUIManager guiManager = Core.getInstance().getGuiManager();
        InventorySettings settings = null;
        // The first settings whose display name equals the view title is used, so two GUIs with
        // the same title both resolve to the earlier one.
        for (InventorySettings candidate : guiManager.getInventorySettings()) {
            if (candidate.getDisplayName().equals(e.getView().getTitle())) {
                settings = candidate;
                break;
            }
        }
        if (settings == null) return;
        // The click is cancelled before the slot check, so clicks in the player's own inventory
        // are blocked too while a minion GUI is open.
        e.setCancelled(true);
        // Negative raw slots fall outside the window, and raw slots from the top inventory's size
        // upward belong to the player's inventory. With a 27-slot panel, raw slot 27 and above is
        // ignored.
        if (e.getRawSlot() < 0 || e.getRawSlot() >= e.getView().getTopInventory().getSize()) return;

        MinionGUI gui = guiManager.getPreviousInventorySetting().get(player);
        // Later items overwrite earlier ones in the same slot, so the last match is the one shown.
        GUIItem clicked = null;
        for (GUIItem item : settings.getGuiItems()) {
            if (item.isFillerItem() || item.getSlot() != e.getRawSlot() || item.getAction() == null) continue;
            // A levelup item is skipped once the minion is at its max level, so another item set
            // for the same slot, if there is one, takes the click.
            if (item.getAction().equalsIgnoreCase("levelup") && gui != null && gui.getMinion().getLevel() >= gui.getMinion().getMaxLevel()) continue;
            clicked = item;
        }
        // Empty slots, filler items and items without an action leave the click with no effect.
        if (clicked == null) return;
        String action = clicked.getAction();

        // The store is checked before the MinionGUI lookup because buying needs no minion.
        if (settings.getInventoryIdentifier().equalsIgnoreCase("Store")) {
            buyMinion(player, clicked);
            return;
        }
        if (gui == null) return;
        if (settings.getInventoryIdentifier().equalsIgnoreCase("Skins")) {
            chooseSkin(player, gui, action);
            return;
        }
        controlPanel(player, gui, action, e);
    }

    private void controlPanel(Player player, MinionGUI gui, String action, InventoryClickEvent e) {
        Minion minion = gui.getMinion();
        MinionProperties properties = gui.getMinionProperties();
        String prefix = Core.getInstance().getProperties().getPluginPrefix();
        switch (action.toLowerCase()) {
            case "levelup": {
                // The max level here comes from the minion type's file, not from the minion
                // itself.
                MinionFileConfiguration file = Core.getInstance().getMinionManager().getMinionFile().get(minion.getIdentifier());
                if (minion.getLevel() >= file.getMaxMinionLevel()) {
                    player.sendMessage(prefix + Core.getInstance().getMessages().getMinionAlreadyMaxLevel());
                    return;
                }
                // A cost of zero or less makes the upgrade free and no withdraw is made.
                long cost = file.getCostForNextUpgrade(minion.getLevel());
                if (cost > 0 && !Core.getInstance().getHooks().getMinionEco().withdraw(player, cost)) {
                    player.sendMessage(prefix + notEnoughMoney(Core.getInstance().getMessages().getNotEnoughMoneyToUpgradeMinion()));
                    return;
                }
                // The level is raised before onLevelUp and before the message lookup, so both see
                // the new level.
                minion.setLevel(minion.getLevel() + 1);
                minion.onLevelUp();
                // The message key uses the new level: going from 2 to 3 reads
                // Messages.MessageOnUpgradeTo3, and an empty value sends nothing.
                if (!file.getStringValue("Messages.MessageOnUpgradeTo" + minion.getLevel()).isEmpty()) {
                    player.sendMessage(prefix + file.getUpgradeMessage(minion.getLevel()));
                }
                reopen(player, gui);
                return;
            }
            case "feed": {
                // When feeding with money is turned off for this type, the click is ignored
                // without a message.
                if (!properties.isFeedWithMoney()) return;
                if (minion.getHealth() >= minion.getMaxHealth()) {
                    player.sendMessage(prefix + Core.getInstance().getMessages().getHealNotNeeded());
                    return;
                }
                if (properties.getFeedWithMoneyCost() > 0 && !Core.getInstance().getHooks().getMinionEco().withdraw(player, properties.getFeedWithMoneyCost())) {
                    player.sendMessage(prefix + notEnoughMoney(Core.getInstance().getMessages().getNotEnoughMoneyToHealMinion()));
                    return;
                }
                // The healed amount is worked out before health is reset: max 20 and health 14
                // gives 6.
                int healed = minion.getMaxHealth() - minion.getHealth();
                minion.setHealth(minion.getMaxHealth());
                player.sendMessage(prefix + Core.getInstance().getMessages().getHealSuccessful().replaceAll("%HEALAMOUNT%", String.valueOf(healed)));
                reopen(player, gui);
                return;
            }
            case "rotate": {
                MinionFace[] faces = MinionFace.values();
                MinionFace current = minion.getRotation() == null ? MinionFace.SOUTH : minion.getRotation();
                // The next face is taken in enum order and wraps from the last face to the first.
                // A minion with no rotation is treated as SOUTH and moves to the face after it.
                // The panel is not reopened.
                minion.setRotation(faces[(current.ordinal() + 1) % faces.length]);
                player.sendMessage(prefix + Core.getInstance().getMessages().getMinionRotatedMessage());
                return;
            }
            case "rename":
                // Closing the inventory hands the next chat line to ChatListener, which reads this
                // map.
                Core.getInstance().getMinionManager().getMinionsToRename().put(player, minion);
                player.closeInventory();
                player.sendMessage(prefix + Core.getInstance().getMessages().getRenameMessage());
                return;
            case "linkchest":
                Core.getInstance().getMinionManager().getMinionsToChest().put(player, minion);
                player.closeInventory();
                player.sendMessage(prefix + Core.getInstance().getMessages().getLinkAChestMessage());
                // ChestLinkTimeout is in seconds; a later link request for the same player stays.
                Bukkit.getScheduler().runTaskLater(Core.getInstance(), () -> Core.getInstance().getMinionManager().getMinionsToChest().remove(player, minion),
                        Core.getInstance().getProperties().getChestLinkTimeout() * 20L);
                // A timeout of 30 seconds gives 600 ticks.
                return;
            case "unlinkchest":
                minion.getMinion().setAttachedChest(null);
                player.closeInventory();
                player.sendMessage(prefix + Core.getInstance().getMessages().getLinkAChestUnattached());
                return;
            case "collectexp":
                if (minion.getExp() <= 0) {
                    player.sendMessage(prefix + Core.getInstance().getMessages().getMinionNoExpToCollect());
                    return;
                }
                player.giveExp(minion.getExp());
                // The exp is read for the message before it is reset to zero, so the message shows
                // the amount given.
                player.sendMessage(prefix + Core.getInstance().getMessages().getMinionExpGiven().replaceAll("%EXP%", String.valueOf(minion.getExp())));
                minion.setExp(0);
                reopen(player, gui);
                return;
            case "skins":
                // Opening the skins GUI from the panel keeps the player's MinionGUI entry, which
                // chooseSkin needs to find the minion.
                player.openInventory(Core.getInstance().getGuiManager().getInventory(player, "Skins", properties, minion, e.getInventory()));
                return;
            case "close":
                player.closeInventory();
                return;
            // Unknown action names do nothing.
            default:
        }
    }

    private void chooseSkin(Player player, MinionGUI gui, String action) {
        if (action.equalsIgnoreCase("back")) {
            reopen(player, gui);
            return;
        }
        // In the skins GUI the action holds the skin key. The key is looked up as written, while
        // the permission check uses it in lower case.
        MinionSkin skin = Core.getInstance().getSkinManager().getValidMinionSkins().get(action);
        if (skin == null) return;
        if (!player.hasPermission("minions.skin." + action.toLowerCase()) && !player.hasPermission("minions.skin.*")) {
            player.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + Core.getInstance().getMessages().getNoPermissionForSkin());
            return;
        }
        gui.getMinion().setMinionSkin(skin);
        // As placing does, the level's HANDITEM, ENCHANTED and FORTUNE are applied over the skin.
        gui.getMinion().onFirstSpawn();
        player.closeInventory();
    }

    /**
     * In the store the item's action holds the minion type identifier and the item's cost is the
     * price.
     */
    private void buyMinion(Player player, GUIItem item) {
        MinionProperties properties = Core.getInstance().getMinionManager().getMinionProperties(item.getAction());
        if (properties == null) return;
        String prefix = Core.getInstance().getProperties().getPluginPrefix();
        // Money is taken before the item is built. A cost of zero or less gives the minion free.
        if (item.getCost() > 0 && !Core.getInstance().getHooks().getMinionEco().withdraw(player, item.getCost())) {
            player.sendMessage(prefix + notEnoughMoney(Core.getInstance().getMessages().getMinionStoreNotEnoughMoney()));
            return;
        }
        // Built as the give command builds it, at level 1.
        HashMap<String, String> tags = new HashMap<>();
        tags.put("stats", "0");
        tags.put("level", "1");
        tags.put("type", properties.getIdentifier());
        tags.put("oldName", properties.getDefaultMinionSkin().getDisplayName());
        tags.put("health", "20");
        // The type's display item is cloned so the NBT tags and placeholder changes go on the copy
        // and not on the shared template.
        ItemStack minionItem = NBTUtils.setNBTData(properties.getDisplayItem().clone(), tags);
        ItemMeta meta = minionItem.getItemMeta();
        if (meta.hasDisplayName()) {
            meta.setDisplayName(meta.getDisplayName().replaceAll("%LEVEL%", "1").replaceAll("%STATS%", "0"));
        }
        if (meta.getLore() != null && meta.getLore().size() > 0) {
            List<String> lore = new ArrayList<>();
            for (String line : meta.getLore()) lore.add(line.replaceAll("%LEVEL%", "1").replaceAll("%STATS%", "0"));
            meta.setLore(lore);
        }
        minionItem.setItemMeta(meta);
        // addItem returns what did not fit, so with a full inventory the minion is dropped at the
        // player's feet.
        if (player.getInventory().addItem(minionItem).size() > 0) {
            player.getWorld().dropItemNaturally(player.getLocation(), minionItem);
        }
        player.sendMessage(prefix + Core.getInstance().getMessages().getMinionStorePurchase()
                .replaceAll("%MINIONTYPE%", properties.getMinionNamePlaceholder()).replaceAll("%MONEYNEEDED%", String.valueOf(item.getCost())));
    }

    /** The message, or VaultNotInstalled when the economy of hooks.yml's MinionEconomy is missing. */
    private static String notEnoughMoney(String message) {
        // The check follows the chosen MinionEco. For Vault it needs a non-null Core.economy,
        // otherwise PlayerPoints must be enabled. If MinionEconomy is PlayerPoints and that plugin
        // is off, the player gets VaultNotInstalled.
        boolean present = Core.getInstance().getHooks().getMinionEco() instanceof VaultHook ? Core.economy != null : Bukkit.getPluginManager().isPluginEnabled("PlayerPoints");
        return present ? message : Core.getInstance().getMessages().getVaultNotInstalled();
    }

    private void reopen(Player player, MinionGUI gui) {
        MinionProperties properties = gui.getMinionProperties();
        // The panel is looked up by the minion type's identifier, and no previous inventory is
        // passed.
        player.openInventory(Core.getInstance().getGuiManager().getInventory(player, properties.getIdentifier(), properties, gui.getMinion(), null));
    }
}
