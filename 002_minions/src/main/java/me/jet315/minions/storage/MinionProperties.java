/*
 * Holds the settings of one minion type as Properties builds them from its Minions section: timing
 * delays, default skin, health and feeding options, and the item that stands for the minion. The
 * constructor fixes every value except the name placeholder, which Properties sets right after
 * construction. isItemStack lets callers tell whether an item stack belongs to this type.
 */
package me.jet315.minions.storage;

import me.jet315.minions.skins.MinionSkin;
import me.jet315.minions.utils.NBTUtils;

import org.bukkit.inventory.ItemStack;

public class MinionProperties {

    private String identifier;

    private int delayInAction;
    private int delayInAnimation;
    private MinionSkin defaultMinionSkin;

    private boolean isHealthEnabled;
    private int actionsPerHealth;

    private boolean rightClickWithFoodToFeed;
    private boolean feedWithMoney;
    private long feedWithMoneyCost;

    private ItemStack displayItem;
    private int maxHealth;

    private String minionNamePlaceholder;

    /**
     * Note the parameter order: maxHealth comes before actionsPerHealth. The call in Properties
     * passes its arguments in this same order.
     */
    public MinionProperties(String identifier, int delayInAction, int delayInAnimation, MinionSkin defaultMinionSkin, boolean isHealthEnabled, int maxHealth,int actionsPerHealth, boolean rightClickWithFoodToFeed, boolean feedWithMoney, long feedWithMoneyCost, ItemStack displayItem) {
        this.identifier = identifier;
        this.delayInAction = delayInAction;
        this.delayInAnimation = delayInAnimation;
        this.defaultMinionSkin = defaultMinionSkin;
        this.isHealthEnabled = isHealthEnabled;

        this.actionsPerHealth = actionsPerHealth;
        this.rightClickWithFoodToFeed = rightClickWithFoodToFeed;
        this.feedWithMoney = feedWithMoney;
        this.feedWithMoneyCost = feedWithMoneyCost;
        this.displayItem = displayItem;
        this.maxHealth = maxHealth;

        // The placeholder starts as the identifier. Properties then overwrites it with the
        // configured MinionNamePlaceholder, which itself falls back to the same key.
        this.minionNamePlaceholder = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getDelayInAction() {
        return delayInAction;
    }

    public int getDelayInAnimation() {
        return delayInAnimation;
    }

    public MinionSkin getDefaultMinionSkin() {
        return defaultMinionSkin;
    }

    public boolean isHealthEnabled() {
        return isHealthEnabled;
    }

    public int getActionsPerHealth() {
        return actionsPerHealth;
    }

    public boolean isRightClickWithFoodtoFeed() {
        return rightClickWithFoodToFeed;
    }

    public boolean isFeedWithMoney() {
        return feedWithMoney;
    }

    public long getFeedWithMoneyCost() {
        return feedWithMoneyCost;
    }

    public ItemStack getDisplayItem() {
        return displayItem;
    }

    /**
     * Three checks must all pass. The material must equal the display item's, lore must be present
     * on both or absent on both, and the value NBTUtils reads under "type" must equal the
     * identifier, ignoring case. Lore text and display name are not compared. So for type "miner",
     * a renamed stack of the same material whose "type" value reads "MINER" still matches.
     */
    public boolean isItemStack(ItemStack item){
        if(item == null) return false;
        if(item.getType() == this.displayItem.getType()){
            if((item.getItemMeta().hasLore() && this.displayItem.getItemMeta().hasLore()) || (!item.getItemMeta().hasLore() && !this.displayItem.getItemMeta().hasLore())) {
                if(this.identifier.equalsIgnoreCase(NBTUtils.getNBTValue(item, "type"))){
                    return true;
                }
            }
        }
        return false;
    }

    public int getMaxHealth() {
        return maxHealth;
    }

    public String getMinionNamePlaceholder() {
        return minionNamePlaceholder;
    }

    public void setMinionNamePlaceholder(String minionNamePlaceholder) {
        this.minionNamePlaceholder = minionNamePlaceholder;
    }
}
