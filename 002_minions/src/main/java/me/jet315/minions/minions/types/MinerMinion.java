package me.jet315.minions.minions.types;

import java.util.Collection;
import java.util.UUID;

import me.jet315.minions.Core;
import me.jet315.minions.minions.Minion;
import me.jet315.minions.minions.MinionEntity;
import me.jet315.minions.utils.FinishAnimation;
import me.jet315.minions.utils.MinionFace;
import me.jet315.minions.utils.MovementUtils;
import me.jet315.minions.utils.Utils;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.inventory.ItemStack;

/**
 * Mines one block per action from the blocks in front of it. With a range of AxBxC it looks up
 * to A blocks ahead, B blocks high from its feet and C blocks wide, nearest first. The drops are
 * those of the tool in its hand, so its enchantments apply.
 */
public class MinerMinion extends Minion {

    public MinerMinion(UUID playerUUID, boolean useHealth, int actionsAllowedPerHeathDrop, int health, int maxHealth, int totalActionsProcessed, MinionEntity minionEntity, MinionFace direction, ItemStack minionDisplayItem, int level) {
        super(playerUUID, useHealth, actionsAllowedPerHeathDrop, health, maxHealth, totalActionsProcessed, minionEntity, direction, minionDisplayItem, level);
    }

    @Override
    public String getIdentifier() {
        return "Miner";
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
        return new ItemStack(Material.DIAMOND_PICKAXE, 1);
    }

    @Override
    public void performAction() {
        if (inSpawnAnimation) {
            return;
        }
        // The last space-separated token holding an "x" is the range, e.g. "2x1x2"; 5x5x5 without one.
        String range = "5x5x5";
        for (String s : Core.getInstance().getMinionManager().getMinionFile().get(getIdentifier()).getSettingAtLevel(getLevel()).split(" ")) {
            if (s.contains("x")) range = s;
        }
        String[] parts = range.split("x");
        int[] r = {Integer.valueOf(parts[0]), Integer.valueOf(parts[1]), Integer.valueOf(parts[2])};
        BlockFace front = Utils.minionFaceToBlockFace(getRotation() == null ? MinionFace.SOUTH : getRotation());
        // Sideways is the front turned a quarter, e.g. EAST for a minion facing SOUTH.
        BlockFace side = Utils.minionFaceToBlockFace(MinionFace.values()[((getRotation() == null ? MinionFace.SOUTH : getRotation()).ordinal() + 1) % 4]);
        Block feet = getMinion().getArmorStand().getLocation().getBlock();
        for (int ahead = 1; ahead <= r[0]; ahead++) {
            for (int up = 0; up < r[1]; up++) {
                for (int across = -(r[2] / 2); across <= r[2] / 2; across++) {
                    Block block = feet.getRelative(front, ahead).getRelative(BlockFace.UP, up).getRelative(side, across);
                    if (mine(block)) return;
                }
            }
        }
    }

    private boolean mine(Block block) {
        if (block.getType() == Material.AIR || block.isLiquid()) return false;
        if (Core.getInstance().getProperties().getDisabledBlocks().contains(block.getType())) return false;
        if (!Core.getInstance().getHooks().canUseBlock(getPlayer(), block)) return false;
        Collection<ItemStack> drops = Core.getInstance().getHooks().getDrops(block, getMinion().getArmorStand().getItemInHand());
        Core.getInstance().getHooks().mineBlock(block);
        super.performAction();
        // Into the linked chest; what does not fit (or everything, without a chest) onto the floor.
        for (ItemStack drop : drops) {
            for (ItemStack left : addItemToChest(drop).values()) {
                if (!getMinion().hasMinionGotAttachedChest() || Core.getInstance().getMinionManager().getMinionFile().get(getIdentifier()).getBooleanValue("DropItemsOnFloorIfChestIsFull", true)) dropItemsOnFloor(left, getMinion().getArmorStand().getLocation());
            }
        }
        return true;
    }
}
