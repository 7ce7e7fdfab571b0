// Stand-in of the server's player for the local test server: inventory, game mode, permissions, messages on the console.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_20_R1.CraftServer;
import org.bukkit.craftbukkit.v1_20_R1.inventory.CraftInventoryCrafting;
import org.bukkit.craftbukkit.v1_20_R1.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_20_R1.inventory.CraftInventoryView;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.PermissibleBase;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.Plugin;

public class CraftPlayer extends CraftLivingEntity implements Player {
    private final CraftServer server;
    private final String name;
    private final CraftInventoryPlayer inventory;
    private final PermissibleBase perm = new PermissibleBase(this);
    private boolean op;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean sneaking;
    private int totalExperience;
    private int level;
    private InventoryView openView;
    private InventoryView craftingView;
    private ItemStack cursor;

    /** Not yet in a world: CraftServer.join teleports the player to the spawn. */
    public CraftPlayer(CraftServer server, String name, UUID uuid) {
        super(EntityType.PLAYER, null, uuid);
        this.server = server;
        this.name = name;
        this.inventory = new CraftInventoryPlayer(this);
        this.equipment = new CraftEntityEquipment(this, inventory);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public Server getServer() {
        return server;
    }

    /** Printed on the console as "[to NAME] text". */
    @Override
    public void sendMessage(String message) {
        server.printLine("[to " + name + "] " + message);
    }

    @Override
    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    /** Answered from the server's online list, so an old object of a player who rejoined is online too. */
    @Override
    public boolean isOnline() {
        return server.getPlayer(getUniqueId()) != null;
    }

    @Override
    public Player getPlayer() {
        return server.getPlayer(getUniqueId());
    }

    @Override
    public boolean hasPlayedBefore() {
        // Always true in this stub. The server answers false for a player who has not joined
        // before.
        return true;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemInHand() {
        return inventory.getItemInMainHand();
    }

    @Override
    public void setItemInHand(ItemStack item) {
        inventory.setItemInMainHand(item);
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        // Stores the mode without firing PlayerGameModeChangeEvent and without a null check. The
        // server fires that event and rejects null.
        gameMode = mode;
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    @Override
    public void setSneaking(boolean sneak) {
        sneaking = sneak;
    }

    @Override
    public void giveExp(int amount) {
        // Only the total grows here, and the level stays as it was. The server's giveExp also
        // raises the level and its progress as points accumulate.
        totalExperience += amount;
    }

    @Override
    public int getTotalExperience() {
        return totalExperience;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    /** Closes the open inventory first (InventoryCloseEvent), then fires InventoryOpenEvent. */
    @Override
    public InventoryView openInventory(Inventory top) {
        closeInventory();
        InventoryView view = new CraftInventoryView(this, top);
        InventoryOpenEvent event = new InventoryOpenEvent(view);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return null;
        openView = view;
        return view;
    }

    /** The open inventory, else the player's own crafting view. */
    @Override
    public InventoryView getOpenInventory() {
        if (openView != null) return openView;
        if (craftingView == null) craftingView = new CraftInventoryView(this, new CraftInventoryCrafting(this, InventoryType.CRAFTING));
        return craftingView;
    }

    @Override
    public void closeInventory() {
        InventoryView view = openView;
        if (view == null) return;
        openView = null;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(view));
        view.getTopInventory().getViewers().remove(this);
        view.getTopInventory().getViewers().remove(this);
    }

    @Override
    public ItemStack getItemOnCursor() {
        return cursor == null ? new ItemStack(Material.AIR, 0) : cursor;
    }

    @Override
    public void setItemOnCursor(ItemStack item) {
        cursor = item == null || item.getType().isAir() || item.getAmount() <= 0 ? null : item;
    }

    @Override
    protected double getEyeHeight() {
        return sneaking ? 1.27 : 1.62;
    }

    /** A dead player keeps its items and stays in the world at 0 health. */
    @Override
    protected List<ItemStack> drops() {
        return new ArrayList<>();
    }

    @Override
    protected int experience() {
        return 0;
    }

    @Override
    protected EntityDeathEvent deathEvent(List<ItemStack> drops, int exp) {
        return new PlayerDeathEvent(this, drops, exp, name + " died");
    }

    @Override
    protected void afterDeath() {
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void setOp(boolean value) {
        // Permissions are not recalculated here, so permissions that default to operators keep
        // their old state until recalculatePermissions is called. The server's setOp recalculates
        // them at once.
        op = value;
    }

    @Override
    public boolean isPermissionSet(String permission) {
        return perm.isPermissionSet(permission);
    }

    @Override
    public boolean hasPermission(String permission) {
        return perm.hasPermission(permission);
    }

    @Override
    public boolean hasPermission(Permission permission) {
        return perm.hasPermission(permission);
    }

    @Override
    public PermissionAttachment addAttachment(Plugin plugin, String permission, boolean value) {
        return perm.addAttachment(plugin, permission, value);
    }

    @Override
    public PermissionAttachment addAttachment(Plugin plugin) {
        return perm.addAttachment(plugin);
    }

    @Override
    public void removeAttachment(PermissionAttachment attachment) {
        perm.removeAttachment(attachment);
    }

    @Override
    public void recalculatePermissions() {
        perm.recalculatePermissions();
    }
}
