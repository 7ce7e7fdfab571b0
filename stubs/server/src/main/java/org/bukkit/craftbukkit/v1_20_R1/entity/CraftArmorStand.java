// Stand-in of the server's armour stand for the local test server.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class CraftArmorStand extends CraftLivingEntity implements ArmorStand {
    private boolean small, arms, basePlate = true, visible = true;
    private EulerAngle rightArmPose = new EulerAngle(Math.toRadians(-15), 0, Math.toRadians(10));

    public CraftArmorStand(Location location) {
        super(EntityType.ARMOR_STAND, location);
    }

    @Override
    public ItemStack getItemInHand() {
        return equipment.getItemInMainHand();
    }

    @Override
    public void setItemInHand(ItemStack item) {
        equipment.setItemInMainHand(item);
    }

    @Override
    public ItemStack getHelmet() {
        return equipment.getHelmet();
    }

    @Override
    public void setHelmet(ItemStack item) {
        equipment.setHelmet(item);
    }

    @Override
    public ItemStack getChestplate() {
        return equipment.getChestplate();
    }

    @Override
    public void setChestplate(ItemStack item) {
        equipment.setChestplate(item);
    }

    @Override
    public ItemStack getLeggings() {
        return equipment.getLeggings();
    }

    @Override
    public void setLeggings(ItemStack item) {
        equipment.setLeggings(item);
    }

    @Override
    public ItemStack getBoots() {
        return equipment.getBoots();
    }

    @Override
    public void setBoots(ItemStack item) {
        equipment.setBoots(item);
    }

    @Override
    public EulerAngle getRightArmPose() {
        return rightArmPose;
    }

    @Override
    public void setRightArmPose(EulerAngle pose) {
        // Keeps the given angle object in this stub; CraftBukkit stores the pose as float degrees,
        // so its getter returns a new, rounded angle.
        rightArmPose = pose;
    }

    @Override
    public boolean isSmall() {
        return small;
    }

    @Override
    public void setSmall(boolean small) {
        this.small = small;
    }

    @Override
    public boolean hasArms() {
        return arms;
    }

    @Override
    public void setArms(boolean arms) {
        this.arms = arms;
    }

    @Override
    public boolean hasBasePlate() {
        return basePlate;
    }

    @Override
    public void setBasePlate(boolean basePlate) {
        this.basePlate = basePlate;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    protected double getEyeHeight() {
        return small ? 0.8875 : 1.7775;
    }
}
