/*
 * Gives the minion a fishing rod and, on each action, catches one fish when a water block lies in
 * a box around its stand. The catch goes to the linked chest, or to the floor when it does not
 * fit. The inSpawnAnimation flag is set in onFirstSpawn and cleared by the animation callback, and
 * performAction does nothing while it is set. nearWater reads the level's range setting again on
 * every call, so a changed setting applies at the next action.
 */
package me.jet315.minions.minions.types;

import java.util.Random;
import java.util.UUID;

import me.jet315.minions.Core;
import me.jet315.minions.minions.Minion;
import me.jet315.minions.minions.MinionEntity;
import me.jet315.minions.utils.FinishAnimation;
import me.jet315.minions.utils.MinionFace;
import me.jet315.minions.utils.MovementUtils;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

/**
 * Catches one fish per action while there is water in its range, with the chances of fishing in
 * the game: cod 60%, salmon 25%, pufferfish 13%, tropical fish 2%.
 */
public class FisherMinion extends Minion {

    /**
     * One generator per minion, used by every catch roll of this minion.
     */
    private final Random random = new Random();

    public FisherMinion(UUID playerUUID, boolean useHealth, int actionsAllowedPerHeathDrop, int health, int maxHealth, int totalActionsProcessed, MinionEntity minionEntity, MinionFace direction, ItemStack minionDisplayItem, int level) {
        super(playerUUID, useHealth, actionsAllowedPerHeathDrop, health, maxHealth, totalActionsProcessed, minionEntity, direction, minionDisplayItem, level);
    }

    @Override
    public String getIdentifier() {
        return "Fisher";
    }

    @Override
    public String getAuthor() {
        return "Kestrelwood";
    }

    @Override
    public void onFirstSpawn() {
        super.onFirstSpawn();
        // Set before the animation starts so that actions fired during it are skipped; only the
        // callback below clears it.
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
        return new ItemStack(Material.FISHING_ROD, 1);
    }

    @Override
    public void performAction() {
        // super.performAction is reached only after both checks pass, so an action skipped here is
        // not counted.
        if (inSpawnAnimation || !nearWater()) {
            return;
        }
        // The roll is 0 to 99, for example 72: it is not below 60 but is below 85, so it gives
        // SALMON.
        int roll = random.nextInt(100);
        Material fish = roll < 60 ? Material.COD : roll < 85 ? Material.SALMON : roll < 98 ? Material.PUFFERFISH : Material.TROPICAL_FISH;
        // Counted once per catch, before the fish is stored.
        super.performAction();
        // Into the linked chest; what does not fit (or everything, without a chest) onto the floor.
        for (ItemStack left : addItemToChest(new ItemStack(fish)).values()) {
            // With a chest attached, the leftover stack goes onto the floor only when the Fisher
            // setting DropItemsOnFloorIfChestIsFull is true; otherwise this loop does nothing with
            // it.
            if (!getMinion().hasMinionGotAttachedChest() || Core.getInstance().getMinionManager().getMinionFile().get(getIdentifier()).getBooleanValue("DropItemsOnFloorIfChestIsFull", true)) dropItemsOnFloor(left, getMinion().getArmorStand().getLocation());
        }
    }

    private boolean nearWater() {
        // The last space-separated token holding an "x" is the range, e.g. "2x1x2"; 5x5x5 without one.
        String range = "5x5x5";
        for (String s : Core.getInstance().getMinionManager().getMinionFile().get(getIdentifier()).getSettingAtLevel(getLevel()).split(" ")) {
            if (s.contains("x")) range = s;
        }
        String[] parts = range.split("x");
        // Each of the three parts must be an integer: "2x1" throws ArrayIndexOutOfBoundsException,
        // and a non-number part throws NumberFormatException.
        int[] r = {Integer.valueOf(parts[0]), Integer.valueOf(parts[1]), Integer.valueOf(parts[2])};
        Block centre = getMinion().getArmorStand().getLocation().getBlock();
        // Each bound is inclusive on both sides, so 2x1x2 checks 5*3*5 = 75 blocks and the default
        // 5x5x5 checks 11^3 = 1331; the search stops at the first water block.
        for (int x = -r[0]; x <= r[0]; x++) {
            for (int y = -r[1]; y <= r[1]; y++) {
                for (int z = -r[2]; z <= r[2]; z++) {
                    // Only blocks of type Material.WATER count.
                    if (centre.getRelative(x, y, z).getType() == Material.WATER) return true;
                }
            }
        }
        return false;
    }
}
