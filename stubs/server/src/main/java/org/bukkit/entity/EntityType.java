// Stand-in of the Bukkit API for the local test server: entity types (1.20.1 names).
package org.bukkit.entity;

/**
 * Each mob constructed without a class reports LivingEntity, tameable ones report Tameable and
 * arrows report Projectile. Bukkit gives each type its own interface, such as Zombie.
 */
public enum EntityType {
    DROPPED_ITEM(Item.class), EXPERIENCE_ORB(ExperienceOrb.class), ARMOR_STAND(ArmorStand.class), PLAYER(Player.class),
    ARROW(Projectile.class), FISHING_HOOK(FishHook.class), MINECART(Vehicle.class), BOAT(Vehicle.class),
    // mobs: a plain living entity each
    ZOMBIE, SKELETON, CREEPER, SPIDER, CAVE_SPIDER, ENDERMAN, BLAZE, GHAST, SLIME, MAGMA_CUBE, WITCH, GUARDIAN,
    ELDER_GUARDIAN, WITHER_SKELETON, STRAY, HUSK, ZOMBIE_VILLAGER, EVOKER, VEX, VINDICATOR, PILLAGER, RAVAGER,
    SILVERFISH, ENDERMITE, SHULKER, PHANTOM, DROWNED, ZOMBIFIED_PIGLIN, PIGLIN, PIGLIN_BRUTE, HOGLIN, ZOGLIN, WITHER,
    ENDER_DRAGON, WARDEN, BAT, PIG, SHEEP, COW, MUSHROOM_COW, CHICKEN, SQUID, GLOW_SQUID, RABBIT, POLAR_BEAR,
    VILLAGER, WANDERING_TRADER, IRON_GOLEM, SNOWMAN, OCELOT, FOX, BEE, PANDA, GOAT, TURTLE, DOLPHIN, COD, SALMON,
    PUFFERFISH, TROPICAL_FISH, AXOLOTL, FROG, SNIFFER, STRIDER, ALLAY,
    WOLF(Tameable.class), CAT(Tameable.class), PARROT(Tameable.class), HORSE(Tameable.class), DONKEY(Tameable.class),
    MULE(Tameable.class), LLAMA(Tameable.class), TRADER_LLAMA(Tameable.class), SKELETON_HORSE(Tameable.class),
    ZOMBIE_HORSE(Tameable.class), CAMEL(Tameable.class);

    private final Class<? extends Entity> clazz;

    EntityType() {
        this(LivingEntity.class);
    }

    EntityType(Class<? extends Entity> clazz) {
        this.clazz = clazz;
    }

    public Class<? extends Entity> getEntityClass() {
        return clazz;
    }
}
