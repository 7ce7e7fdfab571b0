/*
 * Places a minion when a player right-clicks a block while holding an item that matches a
 * configured minion type. The placement must pass a chain of checks: free space above the block,
 * no minion already there, the hooks' block permission, disabled worlds, the per-player and
 * per-chunk limits, and a cancellable PreMinionPlaceEvent. It then reads stats, level, health and
 * the old name from the item's NBT, uses up one item and spawns a small armor stand. The minion
 * object is built by reflection from the class registered for the type. It is registered with
 * storage, the manager and the owner's list before PostMinionPlaceEvent fires. Further attempts by
 * the same player within five ticks are ignored.
 */
package me.jet315.minions.listeners;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.UUID;

import me.jet315.minions.Core;
import me.jet315.minions.MinionAPI;
import me.jet315.minions.events.PostMinionPlaceEvent;
import me.jet315.minions.events.PreMinionPlaceEvent;
import me.jet315.minions.manager.MinionPlayer;
import me.jet315.minions.minions.Minion;
import me.jet315.minions.minions.MinionEntity;
import me.jet315.minions.reflection.ReflectionUtils;
import me.jet315.minions.skins.MinionSkin;
import me.jet315.minions.storage.MinionProperties;
import me.jet315.minions.utils.MinionFace;
import me.jet315.minions.utils.NBTUtils;
import me.jet315.minions.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;

public class MinionPlaceListener implements Listener{

    /**
     * Players who placed, or tried to place, within the last five ticks. onMinionPlace adds
     * entries and removePlayer's delayed task removes them.
     */
    private ArrayList<Player> players = new ArrayList<Player>();


    @EventHandler(priority = EventPriority.HIGHEST,ignoreCancelled=true)
    public void onMinionPlace(PlayerInteractEvent e){
        // Only right-clicks on a block can place; air clicks and left-clicks are ignored.
        if(e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        Player player = e.getPlayer();
        ItemStack heldItemStack;
        // On newer versions the event's own item is used, which may come from either hand; older
        // versions have only one hand.
        if(ReflectionUtils.isNewVersion) {
            heldItemStack = e.getItem();
        }else{
            heldItemStack = player.getInventory().getItemInHand();
        }
        Block block = e.getClickedBlock();
        if(block == null || heldItemStack == null || heldItemStack.getType() == Material.AIR) return;
        for(MinionProperties minionProperties : Core.getInstance().getMinionManager().getMinionProperties().values()){
            // The first minion type whose item matches is used. The event is cancelled at once so
            // the item's normal use never happens, even if a later check refuses the placement.
            if(minionProperties.isItemStack(heldItemStack)){
                e.setCancelled(true);
                // A repeat within five ticks is dropped, with the event already cancelled.
                if(players.contains(player)) return;
                players.add(player);
                removePlayer(player);
                // The minion stands in the block on top of the clicked one, which must be air.
                Block placeBlock = block.getRelative(BlockFace.UP);
                if(placeBlock.getType() != Material.AIR){
                    player.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + Core.getInstance().getMessages().getCannotPlaceMinionHere());
                    return;
                }
                // This scan catches a minion in the target block whichever way it faces. The
                // exact-location check further down does not.
                for(Entity entity : placeBlock.getChunk().getEntities()){
                    //Don't place a minion ontop of another
                    if(entity instanceof ArmorStand){
                        if(MinionAPI.isMinion((ArmorStand)entity)){ //Is a minion
                            if(entity.getLocation().getBlock().equals(placeBlock)){//In the location where the minion would go
                                player.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + Core.getInstance().getMessages().getCannotPlaceMinionHere());
                                return ;
                            }
                        }
                    }
                }
                // Ops skip the hooks' check on whether they may use the clicked block.
                if(!Core.getInstance().getHooks().canUseBlock(e.getPlayer(),block) && !player.isOp()){
                    player.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + Core.getInstance().getMessages().getCannotPlaceMinionHere());
                    return;
                }
                for(String world : Core.getInstance().getProperties().getDisabledWorlds()){
                    // World names are compared ignoring case.
                    if(world.equalsIgnoreCase(block.getLocation().getWorld().getName())){
                        player.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + Core.getInstance().getMessages().getCannotPlaceMinionHere());
                        return;
                    }
                }
                MinionPlayer minionPlayer = Core.getInstance().getMinionManager().getMinionPlayer(player.getUniqueId());
                // Holders of the bypass or wildcard admin permission skip the per-player limit.
                // maxMinionAmount is used only to fill in the message.
                if(!player.hasPermission("minions.admin.bypasslimit") && !player.hasPermission("minions.admin.*")) {
                    int maxMinionAmount = MinionAPI.getMaximumAllowedMinions(player,minionProperties.getIdentifier());
                    if(!MinionAPI.isPlayerAllowedToPlaceMinion(minionPlayer,minionProperties.getIdentifier())) {
                        player.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + Core.getInstance().getMessages().getMaxMinionAmount().replaceAll("%MAXAMOUNTALLOWED%", String.valueOf(maxMinionAmount)));
                        return;
                    }
                }
                //Limit to max minion in chunk
                if(Core.getInstance().getProperties().getMaxMinionsInAChunk() > 0){
                    // Reached only for a positive limit; zero or below turns the chunk cap off.
                    int chunkLimit = Core.getInstance().getProperties().getMaxMinionsInAChunk();
                    // Counting uses the clicked block's chunk, which is the same chunk as the
                    // block above it. With a limit of 4, a chunk already holding 4 minions refuses
                    // another.
                    int chunkAmount = 0;
                    for(Entity chunkEntity : block.getChunk().getEntities()){
                        if(MinionAPI.isMinion(chunkEntity)) chunkAmount++;
                    }
                    if(chunkAmount >= chunkLimit){
                        player.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + Core.getInstance().getMessages().getChunkMinionPlaceLimit().replaceAll("%CHUNKLIMIT%", String.valueOf(chunkLimit)));
                        return;
                    }
                }
                // The stand goes to the center of the block, so block x 10 and z -3 give 10.5 and
                // -2.5. The player's yaw is reduced to a minion facing and turned back into a yaw,
                // with pitch 0.
                final Location loc = new Location(placeBlock.getWorld(),placeBlock.getX() + 0.5, placeBlock.getY(), placeBlock.getZ() + 0.5, Utils.minionFaceToYaw(Utils.getDirection(player.getLocation().getYaw())), 0);
                //No other minion may be at the same location
                for (Minion minion : Core.getInstance().getMinionManager().getAllMinions())
                    if (minion.getMinion().getLoc().equals(loc)){
                        // Location equality compares world, coordinates, yaw and pitch. So only a
                        // minion stored with this exact position and facing matches here.
                        player.sendMessage(Core.getInstance().getProperties().getPluginPrefix() + Core.getInstance().getMessages().getCannotPlaceMinionHere());
                        return;
                    }

                PreMinionPlaceEvent minionPlaceEvent = new PreMinionPlaceEvent(player,minionProperties.getIdentifier(),loc);
                Core.getInstance().getServer().getPluginManager().callEvent(minionPlaceEvent);
                // A listener cancelling PreMinionPlaceEvent stops the placement before the item is
                // used up.
                if(minionPlaceEvent.isCancelled()) return;
                // Stats and level have no fallback. A missing or non-numeric value throws
                // NumberFormatException out of the handler before anything is used up or spawned.
                int stats = Integer.valueOf(NBTUtils.getNBTValue(heldItemStack,"stats"));
                int level = Integer.valueOf(NBTUtils.getNBTValue(heldItemStack,"level"));
                int health;
                try{
                    health = Integer.valueOf(NBTUtils.getNBTValue(heldItemStack,"health"));
                }catch (NumberFormatException nfe){
                    health = 20;//Falls back to 20 if the stored health can't be read
                }
                String oldName = NBTUtils.getNBTValue(heldItemStack,"oldName");
                // One item is taken: a stack above one is decremented, otherwise the hand holding
                // it is cleared. On newer versions the main hand is cleared if it holds an equal
                // item, otherwise the off hand.
                if(heldItemStack.getAmount() > 1){
                    heldItemStack.setAmount(heldItemStack.getAmount() -1);
                }else{
                    if(ReflectionUtils.isNewVersion) {
                        if (player.getInventory().getItemInMainHand().equals(heldItemStack)) {
                            player.getInventory().setItemInMainHand(null);
                        } else player.getInventory().setItemInOffHand(null);
                    }else{
                        player.getInventory().setItemInHand(null);
                    }
                }
                ArmorStand armorStand = (ArmorStand) e.getPlayer().getWorld().spawnEntity(loc,EntityType.ARMOR_STAND);
                // The Minion metadata on the stand carries the type identifier, attached under
                // this plugin.
                armorStand.setMetadata("Minion",new FixedMetadataValue(Core.getInstance(),minionProperties.getIdentifier()));
                armorStand.setSmall(true);
                armorStand.setArms(true);
                armorStand.setGravity(false);
                armorStand.setBasePlate(false);
                Minion minion = null;
                // The class registered for this type must declare a constructor with exactly these
                // ten parameter types in this order: owner UUID, health enabled, actions per
                // health, health, max health, stats, entity, facing, display item, level.
                Class clazz = Core.getInstance().getMinionManager().getValidMinions().get(minionProperties.getIdentifier());
                try {
                    minion = (Minion)clazz.getDeclaredConstructor(UUID.class, boolean.class, int.class, int.class, int.class, int.class, MinionEntity.class, MinionFace.class, ItemStack.class, int.class).newInstance(player.getUniqueId(), minionProperties.isHealthEnabled(), minionProperties.getActionsPerHealth(), health, minionProperties.getMaxHealth(),stats, new MinionEntity(armorStand.getLocation(), armorStand), Utils.getDirection(armorStand.getLocation().getYaw()), minionProperties.getDisplayItem(), level);
                } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e1) {
                    e1.printStackTrace();
                }
                // Any reflection failure prints a stack trace and leaves minion null, and the
                // player then gets the error message.
                if(minion == null){
                    e.getPlayer().sendMessage(Core.getInstance().getProperties().getPluginPrefix() + Core.getInstance().getMessages().getErrorMessages());
                    return;
                }
                MinionSkin minionSkin = minionProperties.getDefaultMinionSkin();
                minion.setMinionName(oldName);
                minion.setMinionSkin(minionSkin);
                // The skin's hand item wins; without one, the minion supplies its own.
                armorStand.setItemInHand(minionSkin.getHandItem() == null ? minion.getItemInMinionsHand() : minionSkin.getHandItem());
                // onFirstSpawn runs before onLoad, and the minion is saved and registered only
                // after both.
                minion.onFirstSpawn();
                minion.onLoad();
                Core.getInstance().getDataController().getStorage().addMinionUUIDToDatabase(minion);
                Core.getInstance().getMinionManager().addMinion(minion);
                // The minion goes into the placer's own list, since the placer is the owner passed
                // to the constructor.
                minionPlayer.getPlayersMinions().add(minion);
                PostMinionPlaceEvent postMinionPlaceEvent = new PostMinionPlaceEvent(player,minion);
                Core.getInstance().getServer().getPluginManager().callEvent(postMinionPlaceEvent);
                return;
            }
        }
    }
    /**
     * Schedules the player's removal from the cooldown list five ticks later, a quarter second at
     * the normal 20 ticks per second.
     */
    private void removePlayer(final Player p){
        Bukkit.getServer().getScheduler().runTaskLater(Core.getInstance(), new Runnable() {
            @Override
            public void run() {
                players.remove(p);
            }
        },5L);

    }

}
