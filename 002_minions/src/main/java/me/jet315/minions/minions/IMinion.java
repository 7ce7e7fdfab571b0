package me.jet315.minions.minions;

import java.util.HashMap;
import java.util.UUID;

import me.jet315.minions.skins.MinionSkin;
import me.jet315.minions.utils.MinionFace;

import org.bukkit.inventory.ItemStack;

/** Contains a full OOP representation of the minions*/
public interface IMinion {
    /** The identifier is used to identify the type of minion.
     * There can be many minions with the same identifier.
     * @return Returns the minions identifier
     * */
    String getIdentifier();
    /** Use to get the author of the minion
     * @return Returns the author of the minion*/
    String getAuthor();
    /** Gets the health the minion currently has
     * @return Returns the health the minion currently has
     * */
    int getHealth();
    /** Gets the max health the minion has
     * @return Returns the max health the minion has
     * */
    int getMaxHealth();
    /**  Gets the max level the minion has
     * @return Returns the max level the minion has*/
    int getMaxLevel();
    /** Gets the exp the minion has collected.
     * @return Returns the exp the minion has collected*/
    int getExp();
    /**
     * @param expCollected Sets the exp collected by the minion
     **/
    void setExp(int expCollected);
    /** Gets the MinionEntity object reporesnting this minion
     * @return Returns the MinionEntity object representing this minion*/
    MinionEntity getMinion();
    /**
     * @return Returns the uuid of the player that owns this minion
     */
    UUID getPlayerUUID();

    /** Set the health of the minion
     * @param health The health the minion is to be set too*/
    void setHealth(int health);

    /**
     * @return Returns the total actions that have passed since this minions health last dropped by 1
     */
    int getActionsProcessedSinceHealthDrop();

    /**  Set the actions passed since health drop
     * @param actionsProcessedSinceHealthDrop The actions that have been processed before must not be greater or equal to the "Actions per health drop" they are always compared to it.*/
    void setActionsProcessedSinceHealthDrop(int actionsProcessedSinceHealthDrop);

    /**
     * @return Returns the actions the minion has made, seen on the GUI.
     */
    int getTotalActionsProcessed();

    /** Set the actions the minion has procssed again
     * @param totalActionsProcessed The total actions procssed*/
    void setTotalActionsProcessed(int totalActionsProcessed);

    /** Sets the direction the minion is facing, is set when the minion is placed.
     * @param direction The direction the minion is facing*/
    void setRotation(MinionFace direction);

    /**
     * @return Returns the direction the minion is currently facing
     */
    MinionFace getRotation();
    /** Sets the minions skin
     * @param skin The MinionsSkin object to set the minions skin too*/
    void setMinionSkin(MinionSkin skin);
    /** Sets the minion's name
     * @param originalName The name to set the minion to*/
    void setMinionName(String originalName);

    /** Gets the minions stats paramater the minion takes in on the minion GUI.
     * @return Gets the actions made by the minion
     * */
    int getStats();
    /**
     * @return Get the minions level
     */
    int getLevel();
    /** Sets the minions level
     * @param level The level to set the minion to
     */
    void setLevel(int level);
    /**
     * This is called when the minion spawns for the first time.
     */
    void onFirstSpawn();
    /**
     * This is called when a minion is picked up / destroyed
     */
    void onPickUp();
    /**
     * This is called when a minion is loaded and is performing actoins.
     */
    void onLoad();
    /**
     * This method is called when the minion unloads and is no longer officially functioning.
     */
    void onUnload();

    /**
     * This is called when the minion levels up
     */
    void onLevelUp();

    /**
     * @return Gets the ItemStack associated with the minion
     */
    ItemStack getItemInMinionsHand();
    /**
     * Called to perform the minions action.
     */
    void performAction();

    /**
     * Called when the minion has to perform an animation.
     */
    void performAnimation();

    /**
     * @return This is checked before the minion performs it's action, this allows api to cancel the minions action
     */
    boolean canPerformAction();
    /**
     * @return Returns the raw additional data from the minion
     */
    String getBase64AdditionalData();
    /** Sets the minions additional data
     * @param base64 The string to set to base64*/
    void setBase64AdditionalData(String base64);
    /** Raw read of the minions additional data string
     * @param base64AdditionalData The minions additional data string*/
    void setRawBase64(String base64AdditionalData);
    /**\
     * @return Returns the vanilla raw base64 string.
     */
    String getRawBase64();
    /** Adds an item to the chest attached to the minion, This method takes into consideration whether the plugin hooks to another chest plugin. Uses the chest's inventory addItem method.
     * @param stack The stack to add to the chest
     * @return Returns a hashmap which can be checked to see if the stack was added fully, this works identically to the vanilla inventory as it's using vanilla too.*/
    HashMap<Integer,ItemStack> addItemToChest(ItemStack stack);

    /** This method is used to check whether the minions entities are loaded.
     * @return Returns True if the minion entities are loaded
     * */
    boolean isMinionLoaded();
}
