package me.jet315.minions.minions;

import java.util.Base64;
import java.util.HashMap;
import java.util.UUID;
import java.util.logging.Level;

import me.jet315.minions.Core;
import me.jet315.minions.MinionAPI;
import me.jet315.minions.reflection.ReflectionUtils;
import me.jet315.minions.skins.MinionSkin;
import me.jet315.minions.utils.FinishAnimation;
import me.jet315.minions.utils.FoodItem;
import me.jet315.minions.utils.MinionFace;
import me.jet315.minions.utils.MovementUtils;
import me.jet315.minions.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Contains a full OOP representation of the minions
  */
public abstract class Minion implements IMinion {

    private UUID playerUUID;
    private int health;
    private int maxHealth;
    private boolean useHealth;
    private int totalActionsProcessed;

    private MinionEntity minionEntity;
    private MinionFace direction;
    private ItemStack minionDisplayItem;
    private int actionsProcessedSinceHealthDrop = 0;
    private int actionsAllowedPerHeathDrop;
    private int level;
    private String originalName;
    private String base64AdditionalData;
    private int expCollected = 0;

    /** Use to create a new minion instance
     * @param playerUUID The UUID of the player that is the current minions owner.
     * @param useHealth Whether or not the minion is using health. If a minion is `useHealth` then the minion will function normally provided it's health is not at 0.
     * Health is dropped each time the minion has performed an "Action".
     * @param actionsAllowedPerHeathDrop The actions the minion may perform before its health drops by 1
     * @param health The health which the minion has, Note if health is not being used this will not be used.
     * @param maxHealth The max health that a minion could possibly have.
     * @param totalActionsProcessed The Actions that a minion has already performed
     * @param minionEntity The MinionEntity which represents the minion, this contains armourstand, hologram etc
     * @param direction The direction that a minion is facing
     * @param minionDisplayItem The ItemStack that is to be displayed as the minions "Display Item"
     * @param level The level that the minion is currently on
     */
    protected Minion(UUID playerUUID, boolean useHealth,int actionsAllowedPerHeathDrop, int health, int maxHealth, int totalActionsProcessed, MinionEntity minionEntity, MinionFace direction, ItemStack minionDisplayItem, int level) {
        this.playerUUID = playerUUID;
        this.health = health;
        this.maxHealth = maxHealth ;
        this.useHealth = useHealth;
        this.totalActionsProcessed = totalActionsProcessed;
        this.minionEntity = minionEntity;
        this.direction = direction;
        this.minionDisplayItem = minionDisplayItem;
        this.actionsAllowedPerHeathDrop = actionsAllowedPerHeathDrop;
        this.level = level;
    }

    /** Sets the minions skin
     * @param skin The MinionsSkin object to set the minions skin too*/
    public void setMinionSkin(MinionSkin skin){
        if(skin == null){
            return;
        }
        // The online player is preferred for the head, with the offline player as a fallback.
        OfflinePlayer player = Bukkit.getPlayer(playerUUID);
        if(player == null){
            player = Bukkit.getOfflinePlayer(playerUUID);
        }

        if(skin.isUsePlayersHead()){
            getMinion().getArmorStand().setHelmet(Utils.generateHead(player));
        }else{
            getMinion().getArmorStand().setHelmet(skin.getHeadSlot());
        }
        getMinion().getArmorStand().setChestplate(skin.getBodySlot());
        getMinion().getArmorStand().setLeggings(skin.getLegsSlot());
        getMinion().getArmorStand().setBoots(skin.getBootsSlot());
        // The hand item is replaced only when the skin provides one; the armour slots are always
        // overwritten.
        if(skin.getHandItem() != null){
            getMinion().getArmorStand().setItemInHand(skin.getHandItem());
        }
    }

    /** Sets the minion's name
     * @param originalName The name to set the minion to*/
    public void setMinionName(String originalName) {
        this.originalName = originalName;
        // Without a stand the template is kept and shown once the stand is bound.
        if(getMinion().getArmorStand() == null) return;
        if(!getMinion().getArmorStand().isCustomNameVisible())getMinion().getArmorStand().setCustomNameVisible(true);
        OfflinePlayer player = Bukkit.getPlayer(playerUUID);
        if(player == null){
            player = Bukkit.getOfflinePlayer(playerUUID);
        }
        // The raw template is kept in originalName, so the placeholders can be filled again later
        // with the current stats and level.
        getMinion().getArmorStand().setCustomName(originalName.replaceAll("%PLAYERNAME%",player.getName())
                .replaceAll("%STATS%", String.valueOf(totalActionsProcessed))
                .replaceAll("%LEVEL%", String.valueOf(level)));
    }

    @Override
    public int getStats(){
        return totalActionsProcessed;
    }

    @Override
    public int getExp() {
        return expCollected;
    }
    @Override
    public void setExp(int expCollected) {
        this.expCollected = expCollected;
    }

    private int missingStandChecks = 0;
    /** This is used to call the apis method and check whether the minion is to perform an event, By default always true
     * @return Returns whether the minion is to perform its tasks this cycle*/
    @Override
    public boolean canPerformAction(){
        //Ensure that the minions bukkit entity is not dead.
        if(isMinionLoaded){
            if(getMinion().getArmorStand()== null){
                missingStandChecks++;
                // Up to 59 checks in a row with no armour stand only skip the action; the 60th logs
                // and schedules the removal once. A check that finds the stand starts the count again.
                if(missingStandChecks < 60) return false;
                missingStandChecks = 0;
                Bukkit.getLogger().log(Level.INFO, "Minions >> Minion ("+getIdentifier()+") located at " + minionEntity.getLoc().getX() +","+minionEntity.getLoc().getY()+","+minionEntity.getLoc().getZ()+", world: "+ minionEntity.getLoc().getWorld().getName()+" -  has been removed due to the armour_stand being deleted. This minion belonged to: " + getPlayerUUID());
                // The database and list removal runs 2 ticks later on the scheduler rather than
                // inline, so the current caller finishes before the minion leaves the manager's
                // list.
                Bukkit.getScheduler().runTaskLater(Core.getInstance(), new Runnable() {
                    @Override
                    public void run() {
                        Core.getInstance().getDataController().getStorage().removeMinionFromDatabase(playerUUID, Minion.this);
                        Core.getInstance().getMinionManager().removeMinionFromList(Minion.this);
                    }
                }, 2);
                return false;
            }
            missingStandChecks = 0;
        }
        // Minions that don't use health can always act once the stand check passes.
        if(!useHealth){
            return true;
        }
        if(health <= 0){
            return false;
        }
        return true;

    }
    /** Called once the minion has performed an action, This should be called only when the  minion has performed the main part of it's action. Example if the minion is a miner you should only call this method once the block has been mined.*/
    public void performAction(){
        totalActionsProcessed++;
        if(!useHealth) return;
        actionsProcessedSinceHealthDrop++;
        // Health drops by 1 every actionsAllowedPerHeathDrop actions. For example, with 5 allowed
        // and health 10, the 5th action leaves health at 9 and the counter back at 0.
        if(actionsProcessedSinceHealthDrop >= actionsAllowedPerHeathDrop){
            health--;
            actionsProcessedSinceHealthDrop = 0;
            // The warning goes out only when health reaches exactly 0, not on later actions at 0.
            // A configured text of "none" turns it off.
            if(health == 0){
                if(!Core.getInstance().getMessages().getMinionRanOutOfHealth().equalsIgnoreCase("none")){
                    if(getPlayer() != null && getPlayer().isOnline()) {
                        getPlayer().sendMessage(Core.getInstance().getMessages().getMinionRanOutOfHealth().replaceAll("%MINION_TYPE%",getIdentifier()).replaceAll("%MINION_DISPLAY_NAME%", getMinion().getArmorStand().getCustomName()));
                    }
                }
            }
        }
        //This bit of code is called to check whether the minions health can be healed.
        if(health < maxHealth && (Core.getInstance().getProperties().isFeedMinionFromChest() || Core.getInstance().getProperties().getMinionsToFeedFromChest().contains(getIdentifier().toUpperCase()))){
            if(getMinion().getAttachedChest() == null){
                return;
            }
            for(ItemStack stack : getMinion().getAttachedChest().getInventory().getContents()) {
                if(stack == null || stack.getType() == Material.AIR){
                    continue;
                }
                for(FoodItem item : Core.getInstance().getProperties().getFoodItems()){
                    if(item.getItemStack().getType() == stack.getType()){
                        // On older servers the item's data value must also match the food item's
                        // durability. A mismatch moves on to the next food item.
                        if (!ReflectionUtils.isNewVersion) {
                            if (item.getItemStack().getDurability() != stack.getData().getData()) {
                                continue;
                            }
                        }
                        // A heal that would go past maxHealth is skipped, unless health is 0. For
                        // example, with max 20 and health 18, a heal of 5 is skipped; at health 0,
                        // a heal of 25 is applied and then clamped to 20.
                        if (health != 0) {
                            if (health + item.getHealAmount() > maxHealth) {
                                continue;
                            }
                        }
                        setHealth(getHealth() + item.getHealAmount());
                        if (getHealth() > maxHealth) {
                            setHealth(maxHealth);
                        }
                        stack.setAmount(stack.getAmount() - 1);
                        if (stack.getAmount() == 0) {
                            stack.setType(Material.AIR);
                        }
                        return;
                    }

                }
            }
        }
    }
    /**
     * @return Returns the health the minion currently has
     */
    public int getHealth() {
        return health;
    }

    /**
     * @return Returns the max health the minion has
     */
    public int getMaxHealth() {
        return maxHealth;
    }

    /**Set the health of the minion
     * @param health The health the minion is to be set too*/
    public void setHealth(int health) {
        this.health = health;
    }
    /**
     * @return Returns the itemstack held in the minion's hand.
     */
    public ItemStack getItemInMinionsHand() {
        return getMinion().getArmorStand().getItemInHand();
    }

    /**
     * @return Returns the total actions that have passed since this minions health last dropped by 1
     */
    public int getActionsProcessedSinceHealthDrop() {
        return actionsProcessedSinceHealthDrop;
    }

    /**Set the actions passed since health drop
     * @param actionsProcessedSinceHealthDrop The actions that have been processed before must not be greater or equal to the "Actions per health drop" they are always compared to it.*/
    public void setActionsProcessedSinceHealthDrop(int actionsProcessedSinceHealthDrop) {
        this.actionsProcessedSinceHealthDrop = actionsProcessedSinceHealthDrop;
    }

    /**
     * @return Returns the actions the minion has made, seen on the GUI.
     */
    public int getTotalActionsProcessed() {
        return totalActionsProcessed;
    }

    /**Set the actions the minion has procssed again
     * @param totalActionsProcessed The total actions procssed*/
    public void setTotalActionsProcessed(int totalActionsProcessed) {
        this.totalActionsProcessed = totalActionsProcessed;
    }

    /**Sets the direction the minion is facing, is set when the minion is placed.
     * @param direction The direction the minion is facing*/
    public void setRotation(MinionFace direction) {
        // Setting the same direction returns early, which avoids respawning the armour stand.
        if(this.direction == direction) return;
        this.direction = direction;
        // The old stand's UUID is removed from storage before it is replaced, and the new UUID is
        // added only after setArmorStand, so storage never keeps the removed stand's id.
        Core.getInstance().getDataController().getStorage().removeMinionUUIDFromDatabase(getMinion().getArmorStand().getUniqueId());
        ArmorStand armorStand = minionEntity.getArmorStand();
        // The stand is respawned at the same position with the new yaw, and the old stand's
        // equipment, name and flags are copied over.
        ArmorStand stand = (ArmorStand) armorStand.getWorld().spawnEntity(new Location(armorStand.getWorld(), armorStand.getLocation().getX(), armorStand.getLocation().getY(),armorStand.getLocation().getZ(), Utils.minionFaceToYaw(direction), armorStand.getLocation().getPitch()), EntityType.ARMOR_STAND);
        stand.setSmall(true);
        stand.setArms(true);
        stand.setGravity(false);
        stand.setBasePlate(false);
        stand.setCustomNameVisible(true);
        stand.setCustomName(armorStand.getCustomName());
        stand.setHelmet(armorStand.getHelmet());
        stand.setChestplate(armorStand.getChestplate());
        stand.setLeggings(armorStand.getLeggings());
        stand.setBoots(armorStand.getBoots());
        stand.setItemInHand(armorStand.getItemInHand());
        armorStand.remove();
        getMinion().setArmorStand(stand);
        Core.getInstance().getDataController().getStorage().addMinionUUIDToDatabase(this);
    }
    /**
     * @return Returns the direction the minion is currently facing
     */
    public MinionFace getRotation() {
        return direction;
    }

    /**
     * @return Gets the MinionEntity object reporesnting this minion
     */
    public MinionEntity getMinion() {
        return minionEntity;
    }

    /**
     * @return Returns the uuid of the player that owns this minion
     */
    public UUID getPlayerUUID() {
        return playerUUID;
    }

    public String getOriginalName() {
        if(originalName != null){
            return originalName;
        }
        return getMinion().getArmorStand().getCustomName();
    }

    public boolean isUseHealth() {
        return useHealth;
    }

    public int getActionsAllowedPerHeathDrop() {
        return actionsAllowedPerHeathDrop;
    }

    /**
     * @return Get the minions level
     */
    public int getLevel() {
        return level;
    }

    /** Sets the minions level
     * @param level The level to set the minion to
     */
    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * This is called when the minion levels up
     */
    public void onLevelUp(){

        // The name is filled in again from the stored template, so %LEVEL% and %STATS% show the
        // current values.
        if(originalName != null){
            setMinionName(originalName);
        }

        // The level setting is read as space-separated KEY:VALUE tokens in any case, for example
        // "HANDITEM:DIAMOND_PICKAXE FORTUNE:2 MAXHEALTH:30". Each token is cut from its key up to
        // the next space or the end of the string.
        String settingAtLevel = Core.getInstance().getMinionManager().getMinionFile().get(getIdentifier()).getSettingAtLevel(getLevel()).toUpperCase();

        if(settingAtLevel.toLowerCase().contains("handitem")){
            int indexOf = settingAtLevel.indexOf("HANDITEM");
            int x = settingAtLevel.indexOf(" ", indexOf);
            if(x == -1){
                x = settingAtLevel.length();
            }
            String[] split = settingAtLevel.substring(indexOf, x).split(":");
            // The value must be an exact Material constant name, or valueOf throws.
            Material material = Material.valueOf(split[1]);
            minionEntity.getArmorStand().setItemInHand(new ItemStack(material));
        }

        if(settingAtLevel.toLowerCase().contains("enchanted")){
            ItemStack stack = minionEntity.getArmorStand().getItemInHand().clone();
            ItemMeta itemMeta = stack.getItemMeta();
            itemMeta.addEnchant(Enchantment.DIG_SPEED, 1, true);
            itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            stack.setItemMeta(itemMeta);
            minionEntity.getArmorStand().setItemInHand(stack);
        }

        // A FORTUNE value that fails to parse falls back to level 1. A value of 0 or less adds no
        // enchantment.
        if(settingAtLevel.toLowerCase().contains("fortune")){
            int indexOf = settingAtLevel.indexOf("FORTUNE");
            int x = settingAtLevel.indexOf(" ", indexOf);
            if(x == -1){
                x = settingAtLevel.length();
            }
            String[] split = settingAtLevel.substring(indexOf, x).split(":");
            int amount = 1;
            try{
                amount = Integer.valueOf(split[1]);
            }catch (Exception ex){
                //  Incorrect format.
            }
            if(amount > 0){
                ItemStack stack = minionEntity.getArmorStand().getItemInHand().clone();
                ItemMeta itemMeta = stack.getItemMeta();
                itemMeta.addEnchant(Enchantment.LOOT_BONUS_BLOCKS, amount, true);
                stack.setItemMeta(itemMeta);
                minionEntity.getArmorStand().setItemInHand(stack);
            }
        }

        // Only maxHealth changes; the current health is not raised or clamped here.
        if(settingAtLevel.contains("MAXHEALTH")){
            int indexOf = settingAtLevel.indexOf("MAXHEALTH");
            int x = settingAtLevel.indexOf(" ", indexOf);
            if(x == -1){
                x = settingAtLevel.length();
            }
            String[] split = settingAtLevel.substring(indexOf, x).split(":");
            this.maxHealth = Integer.valueOf(split[1]);
        }

    }
    /**
     * This is called when a minion is loaded and is performing actoins.
     */
    public void onLoad(){
        // The direction is taken from the stand's yaw, or from 0 when no stand is bound yet.
        this.direction = Utils.getDirection(getMinion().getArmorStand() == null ? 0:getMinion().getArmorStand().getLocation().getYaw());
        if(minionEntity.isChestChunkLoaded()){


        }
    }


    protected boolean inSpawnAnimation = false;
    protected boolean getIntoStarterPosition = false;
    private short animationStatus = 0;

    @Override
    public void performAnimation() {
        if(inSpawnAnimation)return;
        if(!isMinionLoaded)return;
        if(!canPerformAction()) return;
        if(!getIntoStarterPosition){
            getToStartingPosition(new FinishAnimation() {
                @Override
                public void finished() {
                    getIntoStarterPosition = true;
                }
            });
            return;
        }
        // animationStatus cycles 1..25 and then 0, so rightHandPickaxeMovement needs at least 26
        // frames.
        if(animationStatus == 25){
            animationStatus = -1;
        }

        animationStatus++;
        getMinion().getArmorStand().setRightArmPose(MovementUtils.rightHandPickaxeMovement[animationStatus]);
    }

    private void getToStartingPosition(final FinishAnimation callback){
        final int animationsToPerform = MovementUtils.moveRightHandUpSlightly.length;


        // The task plays one moveRightHandUpSlightly frame per tick, starting at once, then
        // cancels itself and signals the callback.
        BukkitRunnable animationTask = new BukkitRunnable() {
            int counter = 0;
            @Override
            public void run() {
                //Ensure that it isn't cancelled
                if (counter >= animationsToPerform) {
                    cancel();
                    callback.finished();
                    return;
                }
                getMinion().getArmorStand().setRightArmPose(MovementUtils.moveRightHandUpSlightly[counter]);
                counter++;
            }
        };
        animationTask.runTaskTimer(Core.getInstance(), 0,1);
    }

    /**
     * This is called when the minion spawns for the first time.
     */
    public void onFirstSpawn(){
        // If the level has no setting, the error is logged three times and nothing is applied to
        // the stand or maxHealth.
        if(Core.getInstance().getMinionManager().getMinionFile().get(getIdentifier()).getSettingAtLevel(getLevel()) == null){
            for(int i = 0; i < 3; i ++)
                Bukkit.getLogger().log(Level.INFO, "JetsMinions >> Error getting settins for minion " + getIdentifier() + " Invalid level "+getLevel()+".. Please check the "+getIdentifier()+".yml file for any errors");
            return;
        }
        String settingAtLevel = Core.getInstance().getMinionManager().getMinionFile().get(getIdentifier()).getSettingAtLevel(getLevel()).toUpperCase();

        if(settingAtLevel.toLowerCase().contains("handitem")){
            int indexOf = settingAtLevel.indexOf("HANDITEM");
            int x = settingAtLevel.indexOf(" ", indexOf);
            if(x == -1){
                x = settingAtLevel.length();
            }
            String[] split = settingAtLevel.substring(indexOf, x).split(":");
            Material material = Material.valueOf(split[1]);
            minionEntity.getArmorStand().setItemInHand(new ItemStack(material));
        }

        if(settingAtLevel.toLowerCase().contains("enchanted")){
            ItemStack stack = minionEntity.getArmorStand().getItemInHand().clone();
            ItemMeta itemMeta = stack.getItemMeta();
            itemMeta.addEnchant(Enchantment.SILK_TOUCH, 1, true);
            itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            stack.setItemMeta(itemMeta);
            minionEntity.getArmorStand().setItemInHand(stack);
        }

        if(settingAtLevel.toLowerCase().contains("fortune")){
            int indexOf = settingAtLevel.indexOf("FORTUNE");
            int x = settingAtLevel.indexOf(" ", indexOf);
            if(x == -1){
                x = settingAtLevel.length();
            }
            String[] split = settingAtLevel.substring(indexOf, x).split(":");
            int amount = Integer.valueOf(split[1]);
            if(amount > 0){
                ItemStack stack = minionEntity.getArmorStand().getItemInHand().clone();
                ItemMeta itemMeta = stack.getItemMeta();
                itemMeta.addEnchant(Enchantment.LOOT_BONUS_BLOCKS, amount, true);
                stack.setItemMeta(itemMeta);
                minionEntity.getArmorStand().setItemInHand(stack);
            }
        }

        if(settingAtLevel.contains("MAXHEALTH")){
            int indexOf = settingAtLevel.indexOf("MAXHEALTH");
            int x = settingAtLevel.indexOf(" ", indexOf);
            if(x == -1){
                x = settingAtLevel.length();
            }
            String[] split = settingAtLevel.substring(indexOf, x).split(":");
            this.maxHealth = Integer.valueOf(split[1]);
        }
    }

    /**
     * This is called when a minion is picked up / destroyed
     */
    public void onPickUp(){

    }

    /**
     * @return Returns the raw additional data from the minion
     */
    public String getBase64AdditionalData() {
        // A null value passes through as null. A stored value that does not decode as base64 is
        // returned as it stands.
        if(base64AdditionalData == null) return null;
        try{
            return new String(Base64.getDecoder().decode(base64AdditionalData));
        }catch (Exception ex){
            return base64AdditionalData;
        }
    }

    /**Sets the minions additional data
     * @param base64 The string to set to base64*/
    public void setBase64AdditionalData(String base64) {
        // The text is encoded with the platform default charset, the same one used when decoding
        // above.
        this.base64AdditionalData = Base64.getEncoder().encodeToString(base64.getBytes());
    }

    /**Raw read of the minions additional data string
     * @param base64AdditionalData The minions additional data string*/
    public void setRawBase64(String base64AdditionalData){
        // The value is stored without encoding, so it must already be base64 for
        // getBase64AdditionalData to decode it.
        this.base64AdditionalData = base64AdditionalData;
    }

    /**\
     * @return Returns the vanilla raw base64 string.
     */
    public String getRawBase64(){
        return base64AdditionalData;
    }

    /**
     * This method is called when the minion unloads and is no longer officially functioning.
     */
    public void onUnload(){

    }


    /** Adds an item to the chest attached to the minion, This method takes into consideration whether the plugin hooks to another chest plugin. Uses the chest's inventory addItem method.
     * @param stack The stack to add to the chest
     * @return Returns a hashmap which can be checked to see if the stack was added fully, this works identically to the vanilla inventory as it's using vanilla too.*/
    public HashMap<Integer, ItemStack> addItemToChest(ItemStack stack) {
        // The whole stack comes back under key 0 when it could not be stored: no attached chest,
        // the chest chunk is not loaded, or the chest hook refused it. An empty map means
        // everything was stored.
        if (getMinion().hasMinionGotAttachedChest()) {
            if(getMinion().isChestChunkLoaded()){
                if(Core.getInstance().getHooks().isChestHookEnabled()){
                    if(!Core.getInstance().getHooks().addItemsToChestHook(getPlayer(), stack, getMinion().getAttachedChest())){
                        HashMap<Integer, ItemStack> hashMap = new HashMap<>();
                        hashMap.put(0,stack);
                        return hashMap;
                    }
                    return new HashMap<>();
                }else{
                    return getMinion().getAttachedChest().getInventory().addItem(stack);
                }
            }
        }
        HashMap<Integer, ItemStack> hashMap = new HashMap<>();
        hashMap.put(0,stack);
        return hashMap;
    }
    public void dropItemsOnFloor(ItemStack stack, Location location){
        // The drops hook is used only while the owner is online; otherwise the item is dropped in
        // the world at the location.
        if(Core.getInstance().getHooks().isDropsHookEnabled() && getPlayer() != null && getPlayer().isOnline()){
            Core.getInstance().getHooks().addItemsToPlayerInventory(getPlayer(), stack, location);
        }else{
            getMinion().getArmorStand().getWorld().dropItemNaturally(location,stack);
        }
    }

    /**
     * This holds the result of the last isMinionLoaded() call. canPerformAction and
     * performAnimation read the field directly and do not run the check again.
     */
    protected boolean isMinionLoaded = false;
    /** This method is used to check whether the minions entities are loaded.
     * @return Returns True if the minion entities are loaded
     * */
    public boolean isMinionLoaded() {
        World world = Bukkit.getWorld(minionEntity.getLoc().getWorld().getName());
        if(world == null) {
            isMinionLoaded = false;
            return false;
        }

        // Block coordinates are shifted right by 4 to get chunk coordinates. For example, block x
        // 100 is in chunk 6 and block x -1 is in chunk -1.
        if(world.isChunkLoaded(minionEntity.getLoc().getBlockX() >> 4, minionEntity.getLoc().getBlockZ() >> 4)){
            // When the stand is missing or invalid, or the minion was not loaded yet, the stand is
            // rebound to a minion entity found in a small box at the stored location.
            if(minionEntity.getArmorStand() == null || !isMinionLoaded || !minionEntity.getArmorStand().isValid()){
                for(Entity entity : world.getNearbyEntities(new Location(world, minionEntity.getLoc().getX(), minionEntity.getLoc().getY(), minionEntity.getLoc().getZ()), 0.1, 0.01, 0.1)){
                    if(MinionAPI.isMinion(entity)) {
                        minionEntity.setArmorStand((ArmorStand) entity);
                        if(originalName != null) setMinionName(originalName);
                        break;
                    }
                }
            }
            minionEntity.isChestChunkLoaded();
            Player player = getPlayer();
            if(player == null){
                isMinionLoaded = false;
                // onUnload runs on every check that finds the owner missing, even if the minion
                // was already unloaded.
                onUnload();
                return false;
            }else{
                if(!player.isOnline()){
                    if(Core.getInstance().getProperties().isMinionFunctionOffline()){
                        // onLoad runs only when the state changes from not loaded to loaded.
                        if(!isMinionLoaded) {
                            isMinionLoaded = true;
                            onLoad();
                            return true;
                        }
                        return true;
                    }else{
                        isMinionLoaded = false;
                        onUnload();
                        return isMinionLoaded;
                    }
                }else{
                    if(!isMinionLoaded) {
                        isMinionLoaded = true;
                        onLoad();
                        return true;
                    }
                    return true;
                }
            }

        }else{
            isMinionLoaded = false;
            return false;
        }
    }
    private Player player = null;
    protected Player getPlayer(){
        // The owner's Player is looked up on each call, so one who logs back in is found again; the
        // last one found is kept after the owner logs out, so callers check isOnline themselves.
        Player online = Bukkit.getPlayer(playerUUID);
        if(online != null) player = online;
        return player;
    }

    /**
     * @return Returns the max level the minion has
     */
    public int getMaxLevel(){
        // Returns -1 when no minion file is registered for this identifier.
        if(Core.getInstance().getMinionManager().getMinionFile().get(getIdentifier()) == null){
            return -1;
        }
        return Core.getInstance().getMinionManager().getMinionFile().get(getIdentifier()).getMaxMinionLevel();
    }
}
