/*
 * Lets players pick minions back up and shields minion armor stands from harm. Fire is cancelled
 * outright, and so is all damage except a direct entity attack. Right-clicks and entity attacks
 * are checked against the configured click type: it must contain RIGHT or LEFT, and SHIFT means
 * the player must be sneaking. A matching click either opens the minion's menu or goes through
 * minionDestroy. minionDestroy turns the minion into an item that carries its stats, level,
 * health, type and name as NBT. It then removes the minion from storage, the manager and the
 * owner's list, and deletes the stand. Its boolean tells the caller whether to keep the triggering
 * event cancelled.
 */
package me.jet315.minions.listeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jet315.minions.Core;
import me.jet315.minions.MinionAPI;
import me.jet315.minions.events.MinionBreakEvent;
import me.jet315.minions.events.MinionPickupEvent;
import me.jet315.minions.manager.MinionPlayer;
import me.jet315.minions.minions.Minion;
import me.jet315.minions.storage.MinionProperties;
import me.jet315.minions.utils.NBTUtils;
import me.jet315.minions.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MinionDestroyListener implements Listener{

    @EventHandler
    public void minionHurtListener(EntityDamageEvent e){
        // ENTITY_ATTACK damage is let through here because the same hit also reaches
        // minionDestroyListener as an EntityDamageByEntityEvent, which decides what to do with it.
        if(e.getEntity().getType() == EntityType.ARMOR_STAND && MinionAPI.isMinion(e.getEntity())) {
            if (e.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK) return;
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void ignite(EntityCombustEvent e){
        if(MinionAPI.isMinion(e.getEntity())) e.setCancelled(true);
    }


    @EventHandler(priority = EventPriority.HIGH,ignoreCancelled=true)
    public void minionInteract(PlayerInteractAtEntityEvent e) {
        if(e.getRightClicked().getType() == EntityType.ARMOR_STAND) {
            // The click setting is matched by substring. With SHIFT in it, right-click pickup
            // works only while sneaking. Without SHIFT, it works only while standing.
            if (!Core.getInstance().getProperties().getClickTypeToPickupMinion().contains("RIGHT")) return;
            if(Core.getInstance().getProperties().getClickTypeToPickupMinion().contains("SHIFT")){
                if(e.getPlayer().isSneaking()){
                    //Don't cancel
                } else return ;
            }else{
                if(e.getPlayer().isSneaking()) return;
            }
            if(!MinionAPI.isMinion((ArmorStand)e.getRightClicked())) return;
            // The click is cancelled before the attempt so it does nothing else, and a false
            // result uncancels it. This handler runs at HIGH, and MinionInteractListener's menu
            // handler runs at HIGHEST with ignoreCancelled. So while the event stays cancelled
            // here, that menu handler is skipped.
            e.setCancelled(true);
            if(!minionDestroy(e.getRightClicked(),e.getPlayer())) e.setCancelled(false);
        }
    }

    @EventHandler(priority = EventPriority.HIGH,ignoreCancelled=true)
    public void minionDestroyListener(EntityDamageByEntityEvent e){
        if(e.getEntity().getType() == EntityType.ARMOR_STAND) {
            if(MinionAPI.isMinion((ArmorStand)e.getEntity())){
                // The hit is cancelled up front so a minion never takes attack damage here.
                // Attackers that are not players end with it still cancelled.
                e.setCancelled(true);
                if(!(e.getDamager() instanceof Player)) return;
                Player p = (Player)e.getDamager();
                // Without LEFT in the click setting, a left-click opens the menu instead of
                // picking the minion up.
                if (!Core.getInstance().getProperties().getClickTypeToPickupMinion().contains("LEFT")){
                    openMinionInventory(e.getEntity(),p);
                    return;
                }
                // If SHIFT is required and the player is not sneaking, the handler returns with
                // the hit cancelled, and neither picks up nor opens the menu. Without SHIFT,
                // sneaking opens the menu instead.
                if(Core.getInstance().getProperties().getClickTypeToPickupMinion().contains("SHIFT")){
                    if(p.isSneaking()){
                        //Don't cancel
                    } else return ;
                }else{
                    if(p.isSneaking()){
                        openMinionInventory(e.getEntity(),p);
                        return;
                    }
                }
                // A false result uncancels the hit. That happens only on the admin branch of
                // minionDestroy, after the stand has already been removed.
                if(!minionDestroy(e.getEntity(),p)) e.setCancelled(false);
            }
        }
    }

    /**
     * Finds the minion whose armor stand is this entity by scanning every minion the manager
     * holds. It opens the menu for the owner or a holder of either admin view permission; anyone
     * else gets nothing.
     */
    public void openMinionInventory(Entity e,Player p){
        for (Minion m : Core.getInstance().getMinionManager().getAllMinions()) {
            if (e.equals(m.getMinion().getArmorStand())) {
                if (p.getUniqueId().equals(m.getPlayerUUID()) || p.hasPermission("minions.admin.*") || p.hasPermission("minions.admin.viewminion")) {
                    MinionProperties minionProperties = Core.getInstance().getMinionManager().getMinionProperties().get(m.getIdentifier());
                    p.openInventory(Core.getInstance().getGuiManager().getInventory(p, minionProperties.getIdentifier(), minionProperties, m, null));
                    return;
                }
            }
        }
    }

    /**
     * Returns true to keep the caller's event cancelled and false to let it continue. The owner,
     * or a player the hooks allow to force-break, gets the minion as an item. Anyone else falls
     * out of the loop to the admin check. There, minions.admin.break deletes the stand and its
     * stored record by location without giving an item.
     */
    public boolean minionDestroy(Entity e,Player p){
        OUTER_LOOP:
        for (Minion m : Core.getInstance().getMinionManager().getAllMinions()) {
            if (e.equals(m.getMinion().getArmorStand())) {
                if(!m.getPlayerUUID().equals(p.getUniqueId()) && !Core.getInstance().getHooks().canForceBreakMinion(m,p.getPlayer())) break OUTER_LOOP;
                // Full health is required only when the setting is on and the player is not op.
                // The refusal returns true, so the event stays cancelled.
                if(m.getHealth() < m.getMaxHealth() && Core.getInstance().getProperties().isOnlyAllowMinionPickupIfFullHealth() && !p.isOp()){
                    p.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + Core.getInstance().getMessages().getMinionMustBeFullHealthToDestroy());
                    return true;
                }
                MinionBreakEvent minionBreakEvent = new MinionBreakEvent(p,m);
                Core.getInstance().getServer().getPluginManager().callEvent(minionBreakEvent);
                // A listener cancelling MinionBreakEvent stops the pickup before onPickUp or any
                // removal runs.
                if(minionBreakEvent.isCancelled()) return true;
                m.onPickUp();
                final MinionProperties minionProperties = Core.getInstance().getMinionManager().getMinionProperties().get(m.getIdentifier());
                // MinionPlaceListener reads stats, level, health and oldName back from this item
                // when the minion is placed again.
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("stats",String.valueOf(m.getStats()));
                data.put("level",String.valueOf(m.getLevel()));
                data.put("health",String.valueOf(m.getHealth()));
                data.put("type",m.getIdentifier());
                data.put("oldName",m.getOriginalName());
                // The configured display item is cloned, so the template itself is not the stack
                // that receives the NBT and placeholder text.
                ItemStack minionItemStack =  NBTUtils.setNBTData(minionProperties.getDisplayItem().clone(),data);
                ItemMeta itemMeta = minionItemStack.getItemMeta();
                itemMeta.setDisplayName(Utils.putLevelAndStatsPlaceHolder(m,itemMeta.getDisplayName()));
                List<String> tempLore = new ArrayList<String>();
                // Lore is rewritten only when it exists. Each line goes through the same
                // placeholder fill as the display name.
                if(itemMeta.getLore() != null && itemMeta.getLore().size() > 0){
                    for(String line : itemMeta.getLore()){
                        tempLore.add(Utils.putLevelAndStatsPlaceHolder(m,line));
                    }
                    itemMeta.setLore(tempLore);
                }
                minionItemStack.setItemMeta(itemMeta);
                MinionPickupEvent pickupEvent = new MinionPickupEvent(p,minionItemStack);
                Bukkit.getPluginManager().callEvent(pickupEvent);
                // firstEmpty returns -1 when no slot is free. The item is then dropped at the
                // stand's location instead.
                if(p.getInventory().firstEmpty() == -1) {
                    p.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + Core.getInstance().getMessages().getBreakMinionWithFullInventory());
                    e.getWorld().dropItemNaturally(e.getLocation(), minionItemStack);
                }else{
                    p.getInventory().addItem(minionItemStack);
                }
                Core.getInstance().getDataController().getStorage().removeMinionFromDatabase(p.getUniqueId(),m);
                // The stand's UUID record is removed by a task scheduled one tick later, not in
                // this call.
                Bukkit.getScheduler().runTaskLater(Core.getInstance(), new Runnable() {
                    @Override
                    public void run() {
                        Core.getInstance().getDataController().getStorage().removeMinionUUIDFromDatabase(e.getUniqueId());
                    }
                },1L);
                Core.getInstance().getMinionManager().removeMinionFromList(m);
                MinionPlayer minionPlayer = null;
                // Both branches look up the owner's record, because in the first branch the
                // breaker is the owner.
                if (m.getPlayerUUID().equals(p.getUniqueId())){
                    minionPlayer = Core.getInstance().getMinionManager().getMinionPlayer(p.getUniqueId());
                }else{
                    minionPlayer = Core.getInstance().getMinionManager().getMinionPlayer(m.getPlayerUUID());
                }
                if(minionPlayer != null){
                    minionPlayer.getPlayersMinions().remove(m);
                    //Also remove one remaining equal entry, if any
                    for(Minion singleMinion : (ArrayList<Minion>)minionPlayer.getPlayersMinions().clone()){
                        if(singleMinion.equals(m)) {
                            minionPlayer.getPlayersMinions().remove(singleMinion);
                            break;
                        }
                    }
                }
                // The stand is removed only after the item, storage and lists have been handled.
                e.remove();
                return true;
            }
        }
        // Reached when no minion owns this stand, or when the player may not break the one that
        // does.
        if(p.hasPermission("minions.admin.break")){
            Core.getInstance().getMinionManager().removeMinionFromList(Core.getInstance().getMinionManager().getMinionByLocation(e.getLocation()));
            Core.getInstance().getDataController().getStorage().deleteMinionFromDatabase(e.getLocation(),e.getUniqueId());
            p.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + Core.getInstance().getMessages().getAdminMinionDestroyMessage());
            e.remove();
            return false;
        }
        return true;
    }
}
