/*
 * Handles player clicks on minion armor stands. Name tags are blocked from being used on them. A
 * held food item heals a minion that uses health. Otherwise the owner or an admin viewer gets the
 * minion's menu. Each click fires a MinionInteractEvent first, and cancelling it skips both
 * healing and the menu.
 */
package me.jet315.minions.listeners;

import me.jet315.minions.Core;
import me.jet315.minions.MinionAPI;
import me.jet315.minions.events.MinionInteractEvent;
import me.jet315.minions.minions.Minion;
import me.jet315.minions.reflection.ReflectionUtils;
import me.jet315.minions.storage.MinionProperties;
import me.jet315.minions.utils.FoodItem;

import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;

public class MinionInteractListener implements Listener{

    @EventHandler
    public void onMinionInteractNameTag(PlayerInteractEntityEvent e) {
        // Cancels the broader entity-interact event while a name tag is held, so a name tag cannot
        // be applied to a minion stand.
        if(e.getPlayer().getInventory().getItemInHand().getType() == Material.NAME_TAG){
            if(e.getRightClicked().getType() == EntityType.ARMOR_STAND){
                if(MinionAPI.isMinion((ArmorStand)e.getRightClicked())){
                    e.setCancelled(true);
                }
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST,ignoreCancelled=true)
    public void onMinionInteract(PlayerInteractAtEntityEvent e){
        if(e.getRightClicked().getType() == EntityType.ARMOR_STAND){
            // The vanilla interaction is cancelled for any minion stand, even when no minion in
            // the manager matches it below.
            if(MinionAPI.isMinion((ArmorStand)e.getRightClicked())) e.setCancelled(true);
            OUTER_LOOP:
            for (Minion minion : Core.getInstance().getMinionManager().getAllMinions()) {
                if (e.getRightClicked().equals(minion.getMinion().getArmorStand())) {
                    MinionInteractEvent minionInteractEvent = new MinionInteractEvent(e.getPlayer(), minion);
                    Core.getInstance().getServer().getPluginManager().callEvent(minionInteractEvent);
                    if(minionInteractEvent.isCancelled()) break OUTER_LOOP;
                    // Newer servers have two hands, so the main hand is read there; older ones
                    // only offer getItemInHand.
                    ItemStack handItem = ReflectionUtils.isNewVersion ? e.getPlayer().getInventory().getItemInMainHand() : e.getPlayer().getInventory().getItemInHand();
                    if(handItem != null && handItem.getType() != Material.AIR && minion.isUseHealth()) {
                        // Only the first food entry with the held material is tried. On older
                        // versions, a data mismatch reaches the break below, so later entries with
                        // the same material are never checked.
                        for (FoodItem foodItem : Core.getInstance().getProperties().getFoodItems()) {
                            if (foodItem.getItemStack().getType() == handItem.getType()) {
                                if (ReflectionUtils.isNewVersion || foodItem.getItemStack().getDurability() == handItem.getData().getData()) {
                                    // A minion at full health is not fed, so no item is used.
                                    if (minion.getHealth() >= minion.getMaxHealth()) {
                                        e.getPlayer().sendMessage(Core.getInstance().getProperties().getPluginPrefix() + Core.getInstance().getMessages().getHealNotNeeded());
                                        return;
                                    }
                                    // Healing is capped at the maximum. At 18 of 20 with a heal
                                    // amount of 5, health becomes 23 and is then set back to 20.
                                    minion.setHealth(minion.getHealth() + foodItem.getHealAmount());
                                    if (minion.getHealth() > minion.getMaxHealth()) minion.setHealth(minion.getMaxHealth());
                                    handItem.setAmount(handItem.getAmount() - 1);
                                    // A stack that reaches zero is replaced by air so the hand
                                    // ends up empty.
                                    if(handItem.getAmount() == 0){
                                            e.getPlayer().getInventory().setItemInHand(new ItemStack(Material.AIR));
                                    }
                                    e.getPlayer().sendMessage(Core.getInstance().getProperties().getPluginPrefix() + Core.getInstance().getMessages().getHealSuccessful().replaceAll("%HEALAMOUNT%", String.valueOf(foodItem.getHealAmount())));
                                    return;
                                }
                                break;
                            }
                        }
                    }
                    // A player who is neither the owner nor holds an admin view permission moves
                    // on to the next minion. The click stays cancelled and no menu opens.
                    if (!e.getPlayer().getUniqueId().equals(minion.getPlayerUUID()) && !e.getPlayer().hasPermission("minions.admin.*") && !e.getPlayer().hasPermission("minions.admin.viewminion"))
                        continue;
                    MinionProperties minionProperties = Core.getInstance().getMinionManager().getMinionProperties().get(minion.getIdentifier());
                    e.getPlayer().openInventory(Core.getInstance().getGuiManager().getInventory(e.getPlayer(), minionProperties.getIdentifier(), minionProperties, minion, null));
                    return;
                }
            }
        }
    }

}
