package me.jet315.minions.utils;

import me.jet315.minions.Core;

import org.bukkit.entity.ArmorStand;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;

/**
 * Right-arm poses of the minion animations, one frame per tick.
 */
public class MovementUtils {

    /**
     * A swing: the arm rises over 13 frames and comes down over the next 13.
     */
    public static EulerAngle[] rightHandPickaxeMovement = new EulerAngle[26];

    /**
     * From the resting pose up to the pose the swing starts from.
     */
    public static EulerAngle[] moveRightHandUpSlightly = new EulerAngle[10];

    static {
        for (int i = 0; i < 26; i++) {
            double step = i < 13 ? i : 25 - i;
            rightHandPickaxeMovement[i] = new EulerAngle(Math.toRadians(-40 - step * 6), 0, Math.toRadians(10));
        }
        for (int i = 0; i < 10; i++) {
            moveRightHandUpSlightly[i] = new EulerAngle(Math.toRadians(-4 * (i + 1)), 0, Math.toRadians(i + 1));
        }
    }

    /**
     * Waves the right arm up and down once, then calls the callback.
     */
    public static void performStartingAnimation(final ArmorStand armorStand, final FinishAnimation finishAnimation) {
        new BukkitRunnable() {
            int frame = 0;

            @Override
            public void run() {
                if (frame >= 2 * moveRightHandUpSlightly.length || armorStand == null || !armorStand.isValid()) {
                    cancel();
                    finishAnimation.finished();
                    return;
                }
                int index = frame < moveRightHandUpSlightly.length ? frame : 2 * moveRightHandUpSlightly.length - 1 - frame;
                armorStand.setRightArmPose(moveRightHandUpSlightly[index]);
                frame++;
            }
        }.runTaskTimer(Core.getInstance(), 0, 1);
    }
}
