/*
 * Each action fells every allowed log in a box above and around the stand's block and collects the
 * drops that the item in the stand's hand gives. It replants saplings in the same pass and then
 * sends all drops to the chest or the floor. The action is counted once, and only when at least
 * one log was felled. The spawn animation flag blocks actions the same way it does for the other
 * minion types.
 */
package me.jet315.minions.minions.types;

import java.util.ArrayList;
import java.util.UUID;

import me.jet315.minions.Core;
import me.jet315.minions.minions.Minion;
import me.jet315.minions.minions.MinionEntity;
import me.jet315.minions.utils.FinishAnimation;
import me.jet315.minions.utils.MinionFace;
import me.jet315.minions.utils.MovementUtils;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.inventory.ItemStack;

/**
 * Fells the logs in its range, from its feet up, and plants a sapling where a felled log stood on
 * dirt or grass.
 */
public class LumberjackMinion extends Minion {

    public LumberjackMinion(UUID playerUUID, boolean useHealth, int actionsAllowedPerHeathDrop, int health, int maxHealth, int totalActionsProcessed, MinionEntity minionEntity, MinionFace direction, ItemStack minionDisplayItem, int level) {
        super(playerUUID, useHealth, actionsAllowedPerHeathDrop, health, maxHealth, totalActionsProcessed, minionEntity, direction, minionDisplayItem, level);
    }

    @Override
    public String getIdentifier() {
        return "Lumberjack";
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
        return new ItemStack(Material.DIAMOND_AXE, 1);
    }

    @Override
    public void performAction() {
        if (inSpawnAnimation) {
            return;
        }
        // The last space-separated token holding an "x" is the range, e.g. "2x1x2"; 5x5x5 without one.
        String range = "5x5x5";
        // The range is read again from the level's setting on every action.
        for (String s : Core.getInstance().getMinionManager().getMinionFile().get(getIdentifier()).getSettingAtLevel(getLevel()).split(" ")) {
            if (s.contains("x")) range = s;
        }
        String[] parts = range.split("x");
        int[] r = {Integer.valueOf(parts[0]), Integer.valueOf(parts[1]), Integer.valueOf(parts[2])};
        Block centre = getMinion().getArmorStand().getLocation().getBlock();
        // Holds the drops of every log felled in this action; its size decides whether the action
        // counts.
        ArrayList<ItemStack> drops = new ArrayList<>();
        for (int x = -r[0]; x <= r[0]; x++) {
            for (int z = -r[2]; z <= r[2]; z++) {
                // y starts at 0, so only the stand's layer and the layers above it are searched,
                // while x and z span -r to r: 2x3x2 covers 5*4*5 = 100 blocks.
                for (int y = 0; y <= r[1]; y++) {
                    Block block = centre.getRelative(x, y, z);
                    // Any material whose name ends in _LOG matches, stripped logs included.
                    if (!block.getType().name().endsWith("_LOG")) continue;
                    // Blocks the hooks refuse for the owner are left standing and give no drops.
                    if (!Core.getInstance().getHooks().canUseBlock(getPlayer(), block)) continue;
                    // The type is kept before the block turns to air, because replant needs the
                    // log kind.
                    Material log = block.getType();
                    // The index where this log's drops start, so the hook loop below reports only
                    // this log's drops.
                    int before = drops.size();
                    drops.addAll(block.getDrops(getMinion().getArmorStand().getItemInHand()));
                    // The block is cleared only after getDrops has read it.
                    block.setType(Material.AIR);
                    for (int i = before; i < drops.size(); i++) {
                        // The hook is told about each drop stack of this log together with its
                        // amount.
                        Core.getInstance().getHooks().lumberjackMineBlock(block.getLocation(), drops.get(i), drops.get(i).getAmount());
                    }
                    // Logs are felled from the bottom up, so a log above a felled log sees air or
                    // a sapling below it and gets no sapling of its own.
                    replant(block, log);
                }
            }
        }
        // An action that felled nothing is not counted and stores nothing.
        if (drops.isEmpty()) return;
        // Counted once however many logs fell.
        super.performAction();
        // Into the linked chest; what does not fit (or everything, without a chest) onto the floor.
        for (ItemStack drop : drops) {
            for (ItemStack left : addItemToChest(drop).values()) {
                if (!getMinion().hasMinionGotAttachedChest() || Core.getInstance().getMinionManager().getMinionFile().get(getIdentifier()).getBooleanValue("DropItemsOnFloorIfChestIsFull", true)) dropItemsOnFloor(left, getMinion().getArmorStand().getLocation());
            }
        }
    }

    private void replant(Block block, Material log) {
        Material below = block.getRelative(BlockFace.DOWN).getType();
        // STRIPPED_OAK_LOG becomes OAK_LOG and then OAK_SAPLING; when no material has the derived
        // name, getMaterial gives null and nothing is planted.
        Material sapling = Material.getMaterial(log.name().replace("STRIPPED_", "").replace("_LOG", "_SAPLING"));
        // The sapling is placed only when the block below is dirt, grass block or podzol.
        if (sapling != null && (below == Material.DIRT || below == Material.GRASS_BLOCK || below == Material.PODZOL)) {
            block.setType(sapling);
        }
    }
}
