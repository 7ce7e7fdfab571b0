/*
 * Holds the context of an open minion GUI: the player, the inventory they came from, the minion
 * being viewed and its properties. GUIManager.getInventory creates one per player. Its fields are
 * set only in the constructor and have no setters.
 */
package me.jet315.minions.manager;

import me.jet315.minions.minions.Minion;
import me.jet315.minions.storage.MinionProperties;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class MinionGUI {
    private Player player;
    private Inventory previousInventory;
    private Minion minion;
    private MinionProperties minionProperties;

    public MinionGUI(Player player, Inventory previousInventory, Minion minion, MinionProperties minionProperties) {
        this.player = player;
        this.previousInventory = previousInventory;
        this.minion = minion;
        this.minionProperties = minionProperties;
    }

    public Player getPlayer() {
        return player;
    }

    public Inventory getPreviousInventory() {
        return previousInventory;
    }

    public Minion getMinion() {
        return minion;
    }

    public MinionProperties getMinionProperties() {
        return minionProperties;
    }
}
