/*
 * A minion that restores the health of other minions near its armor stand. Each action reads the
 * search range from the level's setting string, fully heals every nearby minion that is at least 4
 * below its maximum, and adds the health restored to a running total shown by getStats. Other
 * feeders are healed only when FeedOtherFeederMinions is on, and nothing runs during the spawn
 * animation started by onFirstSpawn.
 */
package me.jet315.minions.minions.types;

import java.util.UUID;

import me.jet315.minions.Core;
import me.jet315.minions.MinionAPI;
import me.jet315.minions.minions.Minion;
import me.jet315.minions.minions.MinionEntity;
import me.jet315.minions.utils.FinishAnimation;
import me.jet315.minions.utils.MinionFace;
import me.jet315.minions.utils.MovementUtils;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public class FeederMinion extends Minion {

    public FeederMinion(UUID playerUUID, boolean useHealth, int actionsAllowedPerHeathDrop, int health, int maxHealth, int totalActionsProcessed, MinionEntity minionEntity, MinionFace direction, ItemStack minionDisplayItem, int level) {
        super(playerUUID, useHealth, actionsAllowedPerHeathDrop, health, maxHealth, totalActionsProcessed, minionEntity, direction, minionDisplayItem, level);
        // Restores the counter from the persisted total so stats carry over a restart, before
        // onLoad runs (owner online) and not again on later loads, which would lower it.
        totalHungerFed = this.getTotalActionsProcessed();
    }

    @Override
    public String getIdentifier() {
        return "Feeder";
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

    private int totalHungerFed;

    @Override
    public void onLoad() {
        super.onLoad();
    }

    @Override
    public int getStats() {
        return totalHungerFed;
    }

    @Override
    public ItemStack getItemInMinionsHand() {
        return new ItemStack(Material.COOKED_BEEF, 1);
    }

    @Override
    public void performAction() {
        if (inSpawnAnimation){
            return;
        }
        String setting = Core.getInstance().getMinionManager().getMinionFile().get(getIdentifier()).getSettingAtLevel(this.getLevel());
        String[] settings = setting.split(" ");
        // The last token containing x gives the distances along x, y and z, with 5x5x5 when no
        // such token is present.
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


        int actionsProcessed = 0;

        for (Entity entity : getMinion().getArmorStand().getNearbyEntities(r[0], r[1], r[2])) {
            if (MinionAPI.isMinion(entity)) {
                Minion minion = MinionAPI.getMinion(entity);
                // getMinion may give null, and such entities are skipped.
                if (minion == null) {
                    continue;
                }
                // With a maximum of 20, a minion at 16 or less is healed and one at 17 is not; at
                // 15 it gains 5, which is added to actionsProcessed.
                if (minion.getHealth() <= minion.getMaxHealth()-4 && (!minion.getIdentifier().equalsIgnoreCase("feeder") || Core.getInstance().getMinionManager().getMinionFile().get(getIdentifier()).getBooleanValue("FeedOtherFeederMinions", true))){
                    actionsProcessed += (minion.getMaxHealth()-minion.getHealth());
                    minion.setHealth(minion.getMaxHealth());
                }
            }
        }

        // The base action and the running total move only when some health was restored.
        if(actionsProcessed > 0) {
            super.performAction();
            totalHungerFed += actionsProcessed;
        }

    }
}
