/*
 * On each action after the spawn animation, kills the first living mob near the stand that the
 * hooks allow and adds its experience to the minion's own exp. The experience for a kill is the
 * mob's table value times the stacked amount the hooks report. The range is read from the level's
 * setting on every action. At most one mob dies per action.
 */
package me.jet315.minions.minions.types;

import java.util.UUID;

import me.jet315.minions.Core;
import me.jet315.minions.minions.Minion;
import me.jet315.minions.minions.MinionEntity;
import me.jet315.minions.utils.FinishAnimation;
import me.jet315.minions.utils.MinionFace;
import me.jet315.minions.utils.MobXPDropTable;
import me.jet315.minions.utils.MovementUtils;

import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Kills one mob in its range per action. The mob drops its loot where it dies, and its EXP is kept
 * by the minion for the owner to collect in the control panel.
 */
public class SlayerMinion extends Minion {

    public SlayerMinion(UUID playerUUID, boolean useHealth, int actionsAllowedPerHeathDrop, int health, int maxHealth, int totalActionsProcessed, MinionEntity minionEntity, MinionFace direction, ItemStack minionDisplayItem, int level) {
        super(playerUUID, useHealth, actionsAllowedPerHeathDrop, health, maxHealth, totalActionsProcessed, minionEntity, direction, minionDisplayItem, level);
    }

    @Override
    public String getIdentifier() {
        return "Slayer";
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
        return new ItemStack(Material.DIAMOND_SWORD, 1);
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
        // Bukkit's getNearbyEntities takes half-sizes along x, y and z, so 2x1x2 covers a 4x2x4
        // box centred on the stand.
        for (Entity entity : getMinion().getArmorStand().getNearbyEntities(r[0], r[1], r[2])) {
            // Players and armour stands are skipped; the minions themselves are armour stands.
            if (!(entity instanceof LivingEntity) || entity instanceof Player || entity instanceof ArmorStand) continue;
            LivingEntity livingEntity = (LivingEntity) entity;
            // A mob that is already dying is skipped so that it cannot be counted twice.
            if (livingEntity.isDead() || !Core.getInstance().getHooks().canKillEntity(livingEntity)) continue;
            // A mob worth 5 EXP in a stack of 3 adds 15 to the stored exp.
            setExp(getExp() + MobXPDropTable.getEntityXPValue(livingEntity) * Core.getInstance().getHooks().getStackedAmount(livingEntity));
            // Health set to 0 kills the mob through the game's normal death, so its loot drops
            // where it stands.
            livingEntity.setHealth(0);
            super.performAction();
            // Returns after the first kill, so one mob dies per action.
            return;
        }
    }
}
