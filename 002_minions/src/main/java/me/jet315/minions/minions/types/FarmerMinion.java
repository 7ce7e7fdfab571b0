/*
 * A minion that tills and harvests the layer of blocks one below its armor stand. performAction
 * reads the range from the level's setting string. collectMaterials then walks the layer, turning
 * bare soil and stone into farmland and passing each ripe plant above to getDrops, which records
 * its drops and resets or clears the block. The collected stacks are announced in a cancellable
 * FarmerFarmEvent and then stored in the attached chest or dropped at the minion, with each stack
 * counting as one processed action.
 */
package me.jet315.minions.minions.types;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

import me.jet315.minions.Core;
import me.jet315.minions.events.FarmerFarmEvent;
import me.jet315.minions.minions.Minion;
import me.jet315.minions.minions.MinionEntity;
import me.jet315.minions.reflection.MinecraftVersion;
import me.jet315.minions.reflection.ReflectionUtils;
import me.jet315.minions.utils.FinishAnimation;
import me.jet315.minions.utils.MinionFace;
import me.jet315.minions.utils.MovementUtils;
import me.jet315.minions.utils.XMaterial;

import org.bukkit.Bukkit;
import org.bukkit.CropState;
import org.bukkit.Material;
import org.bukkit.NetherWartsState;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.inventory.ItemStack;
import org.bukkit.material.Crops;
import org.bukkit.material.NetherWarts;

public class FarmerMinion extends Minion {

    public FarmerMinion(UUID playerUUID, boolean useHealth, int actionsAllowedPerHeathDrop, int health, int maxHealth, int totalActionsProcessed, MinionEntity minionEntity, MinionFace direction, ItemStack minionDisplayItem, int level) {
        super(playerUUID, useHealth, actionsAllowedPerHeathDrop, health, maxHealth, totalActionsProcessed, minionEntity, direction, minionDisplayItem, level);
    }

    @Override
    public String getIdentifier() {
        return "Farmer";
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
        return new ItemStack(Material.DIAMOND_HOE, 1);
    }

    @Override
    public void onLoad() {
        super.onLoad();
    }

    @Override
    public void performAction() {
        String setting = Core.getInstance().getMinionManager().getMinionFile().get(getIdentifier()).getSettingAtLevel(this.getLevel());
        String[] settings = setting.split(" ");
        // The last token holding an x is taken, defaulting to 5x5x5; only its first and third
        // numbers shape the scanned area.
        String range = "5x5x5";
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


        // The centre is the block at the stand's location, so the scan sits on the layer just
        // beneath it.
        ArrayList<ItemStack> drops = collectMaterials(getMinion().getArmorStand().getWorld().getBlockAt(getMinion().getArmorStand().getLocation()), r[0],r[1],r[2]);

        FarmerFarmEvent event = new FarmerFarmEvent(getPlayer(), this, drops);
        Bukkit.getPluginManager().callEvent(event);
        // By the time the event fires the blocks have already been harvested, so cancelling only
        // keeps the drops from being delivered and counted.
        if (event.isCancelled()) return;

        if (drops.size() > 0) {
            // The base action runs only when something was harvested.
            super.performAction();
            if (getMinion().hasMinionGotAttachedChest()) {
                for (ItemStack drop : drops) {
                    // Counts one per drop stack, not per item: a harvest giving a wheat stack and
                    // a seeds stack adds 2.
                    this.setTotalActionsProcessed(getTotalActionsProcessed() + 1);
                    HashMap<Integer, ItemStack> notPlaced = addItemToChest(drop);

                    // Leftovers are dropped at the minion only under
                    // DropItemsOnFloorIfChestIsFull, which defaults to true.
                    if (Core.getInstance().getMinionManager().getMinionFile().get(getIdentifier()).getBooleanValue("DropItemsOnFloorIfChestIsFull", true)){
                        for (ItemStack i : notPlaced.values()){
                            getMinion().getArmorStand().getWorld().dropItemNaturally(getMinion().getArmorStand().getLocation(), i);
                        }
                    }
                }
            } else {
                for (ItemStack drop : drops) {
                    this.setTotalActionsProcessed(getTotalActionsProcessed() + 1);
                    getMinion().getArmorStand().getWorld().dropItemNaturally(getMinion().getArmorStand().getLocation(), drop);
                }
            }

        }
    }

    private ArrayList<ItemStack> collectMaterials(Block centre, int r,int rY,int r2) {
        ArrayList<ItemStack> dropItems = new ArrayList<>();

        // Both corners share a Y of the centre minus one, so the y loop runs once; with a 5x5x5
        // range the layer is 11 by 11, or 121 blocks.
        Block lowCorner = centre.getWorld().getBlockAt(centre.getX() - (r), centre.getY() - 1, centre.getZ() - (r2));
        Block highCorner = centre.getWorld().getBlockAt(centre.getX() + (r), centre.getY() - 1, centre.getZ() + (r2));


        for (int x = lowCorner.getX(); x <= highCorner.getX(); x++) {
            for (int y = lowCorner.getY(); y <= highCorner.getY(); y++) {
                for (int z = lowCorner.getZ(); z <= highCorner.getZ(); z++) {
                    Block block = centre.getWorld().getBlockAt(x, y, z);

                    // Skips the block directly under the stand, so the one the minion stands on is
                    // never tilled or harvested.
                    if (block.getRelative(BlockFace.UP).equals(centre)) {
                        continue;
                    }
                    if (block.getType() == Material.AIR) continue;
                    // The hooks decide whether the owner may use this block; refused blocks are
                    // left untouched.
                    if (!Core.getInstance().getHooks().canUseBlock(getPlayer(), block)) continue;

                    // Block types whose names appear in the type's FarmLandBlockList are skipped
                    // entirely, both for tilling and for harvesting above them.
                    if (Core.getInstance().getMinionManager().getMinionFile().get(getIdentifier()).getStringValues("FarmLandBlockList").contains(block.getType().toString())) {
                        continue;
                    }

                    // Dirt, grass block and stone, plus podzol, coarse dirt and grass path on
                    // newer versions, become farmland before the plant above is checked.
                    if ((block.getType() == Material.DIRT || block.getType() == XMaterial.GRASS_BLOCK.parseMaterial() || block.getType() == XMaterial.STONE.parseMaterial())
                            || (ReflectionUtils.isNewVersion && ((block.getType() == XMaterial.PODZOL.parseMaterial() || block.getType() == XMaterial.COARSE_DIRT.parseMaterial()) || block.getType() == XMaterial.GRASS_PATH.parseMaterial()))) {

                        block.setType(XMaterial.FARMLAND.parseMaterial());

                    }

                    Block above = block.getRelative(BlockFace.UP);


                    if (y == lowCorner.getY() && (above.getType() == Material.SUGAR_CANE || above.getType() == Material.CACTUS)){
                        // Checks 3, 2 and 1 blocks above the plant's base, top first, and leaves
                        // the base itself: a cane three tall on soil at y 63 loses y 66 and 65 and
                        // keeps y 64 to regrow.
                        for (int i = 3; i > 0; i--){
                            Block newY = above.getRelative(0,i,0);
                            if (newY.getType() == XMaterial.SUGAR_CANE.parseMaterial()){
                                dropItems = getDrops(dropItems, newY);
                            }else{
                                if (newY.getType() == XMaterial.CACTUS.parseMaterial()){
                                    dropItems = getDrops(dropItems, newY);
                                }
                            }
                        }

                    }else{
                        // Nether wart is checked by its own ripe state, then Crops MaterialData
                        // covers the other crops; on 1.8 only, other blocks except redstone wire
                        // fall back to their raw data value.
                        if (above.getType() == XMaterial.NETHER_WART.parseMaterial() && ((NetherWarts) above.getState().getData()).getState() == NetherWartsState.RIPE) {
                            dropItems = getDrops(dropItems, above);
                        }
                        if (above.getState().getData() instanceof Crops) {
                            if (((Crops) above.getState().getData()).getState() == CropState.RIPE) {
                                dropItems = getDrops(dropItems, above);
                            }
                        }else{
                            if (ReflectionUtils.mcVersion == MinecraftVersion.MC1_8 && above.getType() != Material.REDSTONE_WIRE) {
                                if (above.getData() == 7) {
                                    dropItems = getDrops(dropItems, above);
                                }
                            }
                        }
                    }

                }
            }
        }
        return dropItems;
    }

    private ArrayList<ItemStack> getDrops(ArrayList<ItemStack> dropItems , Block above){
        // Sugar cane and cactus are replaced by air; other plants are set back to their own
        // material after their drops are taken.
        Material newType = above.getType();

        if (newType == XMaterial.SUGAR_CANE.parseMaterial() || newType == XMaterial.CACTUS.parseMaterial()){
            newType = Material.AIR;
        }

        if (above.getType() != XMaterial.NETHER_WART.parseMaterial()){
            // The drops are those of the block for a diamond hoe, read before the block is
            // changed, with any dirt removed from the result.
            for (ItemStack i : above.getDrops(new ItemStack(Material.DIAMOND_HOE))) {
                if (i.getType() != Material.DIRT) {
                    dropItems.add(i);
                }
            }
        }else{
            Material wart = XMaterial.NETHER_WART.parseMaterial();
            if (!ReflectionUtils.isNewVersion){
                // Older versions name the wart item NETHER_STALK.
                wart = Material.valueOf("NETHER_STALK");
            }
            // nextInt(3) gives 0 to 2, so each harvested wart yields 1 to 3 items.
            int newAmount = new Random().nextInt(3) + 1;
            dropItems.add(new ItemStack(wart, newAmount));
        }

        above.setType(newType);
        return dropItems;
    }
}
