/*
 * A minion that gathers dropped items and experience orbs around its armor stand on each action.
 * The search box comes from the setting string for the minion's level. Picked-up items go into the
 * attached chest, with leftovers handled by the type's DropItemsOnFloorIfChestIsFull and
 * DisableMinionIfContainerIsFull options, or are dropped again at the minion when no chest is
 * attached. The containerFull flag carries a full chest over between actions, and
 * inSpawnAnimation, set by onFirstSpawn until its animation finishes, holds off every action.
 */
package me.jet315.minions.minions.types;

import java.util.HashMap;
import java.util.UUID;

import me.jet315.minions.Core;
import me.jet315.minions.minions.Minion;
import me.jet315.minions.minions.MinionEntity;
import me.jet315.minions.utils.FinishAnimation;
import me.jet315.minions.utils.MinionFace;
import me.jet315.minions.utils.MovementUtils;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CollectorMinion extends Minion {

    /**
     * Items gathered, as reported by getStats; it grows by each stack's taken amount.
     */
    private int totalItemsCollected = 0;

    public CollectorMinion(UUID playerUUID, boolean useHealth, int actionsAllowedPerHeathDrop, int health, int maxHealth, int totalActionsProcessed, MinionEntity minionEntity, MinionFace direction, ItemStack minionDisplayItem, int level) {
        super(playerUUID, useHealth, actionsAllowedPerHeathDrop, health, maxHealth, totalActionsProcessed, minionEntity, direction, minionDisplayItem, level);
        // Restores the counter from the persisted total so stats carry over a restart, before
        // onLoad runs (owner online) and not again on later loads, which would lower it.
        totalItemsCollected = this.getTotalActionsProcessed();
    }

    @Override
    public String getIdentifier() {
        return "Collector";
    }

    @Override
    public String getAuthor() {
        return "Kestrelwood";
    }

    @Override
    public void onFirstSpawn() {
        super.onFirstSpawn();
        // The animation callback clears this, so performAction does nothing until the stand has
        // finished its starting movement.
        inSpawnAnimation = true;
        MovementUtils.performStartingAnimation(getMinion().getArmorStand(), new FinishAnimation() {
            @Override
            public void finished() {
                inSpawnAnimation = false;
            }
        });
    }

    @Override
    public void onLoad() {
        super.onLoad();
    }

    @Override
    public int getStats() {
        return totalItemsCollected;
    }

    @Override
    public ItemStack getItemInMinionsHand() {
        return new ItemStack(Material.ENDER_PEARL, 1);
    }

    /**
     * Set when a chest refused items under DisableMinionIfContainerIsFull; later actions first
     * look for a free slot before doing anything else.
     */
    private boolean containerFull = false;

    @Override
    public void performAction() {
        if (inSpawnAnimation){
            return;
        }
        boolean hasChest = getMinion().hasMinionGotAttachedChest();

        // firstEmpty returns -1 when no slot is free; a chest out of reach stays full.
        if (containerFull && hasChest){
            if (getMinion().getAttachedChest() != null && getMinion().getAttachedChest().getInventory().firstEmpty() >= 0){
                containerFull = false;
            }else{
                return;
            }
        }
        // With that option on, a minion without a chest does nothing at all.
        if (Core.getInstance().getMinionManager().getMinionFile().get(getIdentifier()).getBooleanValue("DisableMinionIfContainerIsFull", false) && !hasChest){
            return;
        }

        // Reached only when the checks above let the action run, so skipped actions never call the
        // base action.
        super.performAction();


        String setting = Core.getInstance().getMinionManager().getMinionFile().get(getIdentifier()).getSettingAtLevel(this.getLevel());
        String[] settings = setting.split(" ");
        String range = "5x5x5";
        // The last space-separated token containing x wins: for a setting of "CustomMinionSetting
        // 3x2x3" the range is 3x2x3, and with no such token 5x5x5 is used.
        for (String s : settings) {
            if (s.contains("x")) {
                range = s;
            }
        }

        int[] r = new int[3];
        String[] parts = range.split("x");
        r[0] = Integer.valueOf(parts[0]);
        r[1] = Integer.valueOf(parts[1]);
        r[2] = Integer.valueOf(parts[2]);


        entities:
        for (Entity e : getMinion().getArmorStand().getNearbyEntities(r[0], r[1], r[2])) {
            if (e instanceof Item){
                if (e.isValid() && !e.hasMetadata("NO_PICKUP") && !e.hasMetadata("no_pickup")) {
                    ItemStack item = ((Item)e).getItemStack();
                    if (item.getType() == Material.AIR){
                        continue;
                    }

                    if (Core.getInstance().getProperties().getDisabledItems().contains(item.getType())){
                        continue;
                    }

                    if (Core.getInstance().getHooks().isDisplayItem(item)){
                        continue;
                    }

                    // The hook amount may exceed a normal stack. Above 64, only 64 are taken and
                    // the hook takes them off the entity's amount; otherwise the entity is removed.
                    int amount = Core.getInstance().getHooks().getItemAmount(((Item) e));
                    if(amount > 64) {
                        amount = 64;
                        Core.getInstance().getHooks().setItemAmount(((Item) e), 64);
                    }else{
                        e.remove();
                    }

                    // The stack is set to the taken amount, so a hook count of 200 yields a
                    // 64-item stack here.
                    item.setAmount(amount);

                    totalItemsCollected += item.getAmount();
                    if (item.getType() == Material.AIR){
                        continue;
                    }

                    if (hasChest) {
                        // The returned map holds what the chest could not take.
                        HashMap<Integer, ItemStack> notPlaced = addItemToChest(item);
                        if (Core.getInstance().getMinionManager().getMinionFile().get(getIdentifier()).getBooleanValue("DropItemsOnFloorIfChestIsFull", true)){
                            for (ItemStack i : notPlaced.values()){
                                getMinion().getArmorStand().getWorld().dropItemNaturally(getMinion().getArmorStand().getLocation(), i);
                            }
                        }else{

                            // With dropping off, a partial fit under
                            // DisableMinionIfContainerIsFull marks the chest full, drops the rest
                            // at the minion and ends this action, leaving any remaining entities
                            // for a later action.
                            if (notPlaced.size() > 0 && Core.getInstance().getMinionManager().getMinionFile().get(getIdentifier()).getBooleanValue("DisableMinionIfContainerIsFull", false)){
                                containerFull = true;
                                for (ItemStack i : notPlaced.values()){
                                    getMinion().getArmorStand().getWorld().dropItemNaturally(getMinion().getArmorStand().getLocation(), i);
                                }
                                return;
                            }

                        }
                    }else{
                        if (!Core.getInstance().getMinionManager().getMinionFile().get(getIdentifier()).getBooleanValue("DisableMinionIfContainerIsFull", false)){
                            getMinion().getArmorStand().getWorld().dropItemNaturally(getMinion().getArmorStand().getLocation(), item);
                        }
                    }
                }
            }
            if (e instanceof ExperienceOrb) {
                // Leave the orb for any player in range
                for (Entity player : getMinion().getArmorStand().getNearbyEntities(r[0], r[1], r[2])) {
                    if (player instanceof Player) {
                        continue entities;
                    }
                }
                // The orb's experience goes to the minion through setExp, and the orb is removed
                // so it is not counted again.
                setExp(getExp() + ((ExperienceOrb) e).getExperience());
                e.remove();
            }
        }
    }
}
