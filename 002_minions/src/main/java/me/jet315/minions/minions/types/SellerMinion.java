package me.jet315.minions.minions.types;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.jet315.minions.Core;
import me.jet315.minions.minions.Minion;
import me.jet315.minions.minions.MinionEntity;
import me.jet315.minions.utils.FinishAnimation;
import me.jet315.minions.utils.MinionFace;
import me.jet315.minions.utils.MovementUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Sells what lies in its linked chest, at the worth table of Seller.yml or the shop plugin's
 * price, and pays the owner. Stacks without a price, or not paid for, stay in the chest.
 */
public class SellerMinion extends Minion {

    public SellerMinion(UUID playerUUID, boolean useHealth, int actionsAllowedPerHeathDrop, int health, int maxHealth, int totalActionsProcessed, MinionEntity minionEntity, MinionFace direction, ItemStack minionDisplayItem, int level) {
        super(playerUUID, useHealth, actionsAllowedPerHeathDrop, health, maxHealth, totalActionsProcessed, minionEntity, direction, minionDisplayItem, level);
    }

    @Override
    public String getIdentifier() {
        return "Seller";
    }

    @Override
    public String getAuthor() {
        return "Kestrelwood";
    }

    @Override
    public void onFirstSpawn() {
        super.onFirstSpawn();
        inSpawnAnimation = true;
        MovementUtils.performStartingAnimation(getMinion().getArmorStand(), new FinishAnimation() {
            @Override
            public void finished() {
                inSpawnAnimation = false;
            }
        });
    }

    @Override
    public ItemStack getItemInMinionsHand() {
        return new ItemStack(Material.EMERALD, 1);
    }

    @Override
    public void performAction() {
        if (inSpawnAnimation || !getMinion().isChestChunkLoaded()) {
            return;
        }
        Inventory inventory = getMinion().getAttachedChest().getInventory();
        double earned = 0;
        List<Integer> sold = new ArrayList<>();
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack stack = inventory.getItem(slot);
            if (stack == null || stack.getType() == Material.AIR) continue;
            float price = Core.getInstance().getHooks().getSellPriceOfItem(getPlayer(), stack);
            if (price <= 0) continue;
            earned += price;
            sold.add(slot);
        }
        // The stacks go only once the owner is paid; with the currency unavailable the chest stays as it is.
        if (earned <= 0 || !Core.getInstance().getHooks().getMinionEco().deposit(Bukkit.getOfflinePlayer(getPlayerUUID()), earned)) return;
        for (int slot : sold) inventory.setItem(slot, null);
        super.performAction();
    }
}
