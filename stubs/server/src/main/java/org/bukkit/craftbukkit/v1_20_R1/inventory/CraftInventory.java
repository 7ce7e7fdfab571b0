// Stand-in for CraftBukkit: an inventory holding its stacks; getItem/getContents hand out the stored (live) stacks.
package org.bukkit.craftbukkit.v1_20_R1.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventory implements Inventory {
    private final InventoryHolder holder;
    private final InventoryType type;
    private final String title;
    protected final ItemStack[] items;
    private final List<HumanEntity> viewers = new ArrayList<>();

    public CraftInventory(InventoryHolder holder, int size, String title) {
        this(holder, InventoryType.CHEST, size, title);
    }

    public CraftInventory(InventoryHolder holder, InventoryType type, String title) {
        this(holder, type, type.getDefaultSize(), title);
    }

    protected CraftInventory(InventoryHolder holder, InventoryType type, int size, String title) {
        this.holder = holder;
        this.type = type;
        this.title = title == null ? type.getDefaultTitle() : title;
        this.items = new ItemStack[size];
    }

    static boolean isEmpty(ItemStack item) {
        return item == null || item.getType() == Material.AIR || item.getAmount() <= 0;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    /**
     * Fixed at 64 in this stub. The server's inventories report a maximum stack size that can be
     * changed.
     */
    private int getMaxStackSize() {
        return 64;
    }

    /** Number of leading slots that addItem, removeItem, contains and first search. */
    protected int getStorageSize() {
        return getSize();
    }

    @Override
    public ItemStack getItem(int index) {
        return isEmpty(items[index]) ? null : items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = isEmpty(item) ? null : item.clone();
    }

    /**
     * A null entry is not checked here. It throws NullPointerException when a slot is free and
     * comes back as leftover when none is, whereas the server rejects it with
     * IllegalArgumentException.
     */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            ItemStack item = stacks[i];
            while (true) {
                int partial = firstPartial(item);
                if (partial == -1) {
                    int free = firstEmpty();
                    if (free == -1) {
                        leftover.put(i, item);
                        break;
                    }
                    int max = Math.min(item.getMaxStackSize(), getMaxStackSize());
                    if (item.getAmount() > max) {
                        ItemStack stack = item.clone();
                        stack.setAmount(max);
                        setItem(free, stack);
                        item.setAmount(item.getAmount() - max);
                    } else {
                        setItem(free, item);
                        break;
                    }
                } else {
                    ItemStack partialItem = items[partial];
                    int total = item.getAmount() + partialItem.getAmount();
                    int max = Math.min(partialItem.getMaxStackSize(), getMaxStackSize());
                    if (total <= max) {
                        partialItem.setAmount(total);
                        break;
                    }
                    partialItem.setAmount(max);
                    item.setAmount(total - max);
                }
            }
        }
        return leftover;
    }

    private int firstPartial(ItemStack item) {
        for (int i = 0; i < getStorageSize(); i++) {
            ItemStack stack = getItem(i);
            if (stack != null && stack.getAmount() < Math.min(stack.getMaxStackSize(), getMaxStackSize()) && stack.isSimilar(item)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A null entry throws NullPointerException at getAmount here, whereas the server rejects it
     * with IllegalArgumentException.
     */
    @Override
    public HashMap<Integer, ItemStack> removeItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            ItemStack item = stacks[i];
            int toDelete = item.getAmount();
            while (toDelete > 0) {
                int first = first(item, false);
                if (first == -1) {
                    item.setAmount(toDelete);
                    leftover.put(i, item);
                    break;
                }
                ItemStack stack = items[first];
                if (stack.getAmount() <= toDelete) {
                    toDelete -= stack.getAmount();
                    clear(first);
                } else {
                    stack.setAmount(stack.getAmount() - toDelete);
                    toDelete = 0;
                }
            }
        }
        return leftover;
    }

    @Override
    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[getSize()];
        for (int i = 0; i < contents.length; i++) {
            contents[i] = getItem(i);
        }
        return contents;
    }

    @Override
    public boolean contains(Material material) {
        return first(material) != -1;
    }

    @Override
    public boolean contains(ItemStack item) {
        return item != null && first(item, true) != -1;
    }

    @Override
    public boolean containsAtLeast(ItemStack item, int amount) {
        if (item == null) {
            return false;
        }
        if (amount <= 0) {
            return true;
        }
        for (int i = 0; i < getStorageSize(); i++) {
            ItemStack stack = getItem(i);
            if (item.isSimilar(stack) && (amount -= stack.getAmount()) <= 0) {
                return true;
            }
        }
        return false;
    }

    private int first(Material material) {
        for (int i = 0; i < getStorageSize(); i++) {
            ItemStack stack = getItem(i);
            if (stack != null && stack.getType() == material) {
                return i;
            }
        }
        return -1;
    }

    private int first(ItemStack item, boolean withAmount) {
        for (int i = 0; i < getStorageSize(); i++) {
            ItemStack stack = getItem(i);
            if (stack != null && (withAmount ? item.equals(stack) : item.isSimilar(stack))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int firstEmpty() {
        for (int i = 0; i < getStorageSize(); i++) {
            if (getItem(i) == null) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void clear(int index) {
        items[index] = null;
    }

    @Override
    public void clear() {
        Arrays.fill(items, null);
    }

    @Override
    public List<HumanEntity> getViewers() {
        return viewers;
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }
}
