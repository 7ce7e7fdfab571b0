// Stand-in of a game client for the local test server: console verbs for what a player's client makes the server do
// (each fires what a 1.20.1 server fires, in its order, then does the server's default unless cancelled), and look-ups.
package org.bukkit.craftbukkit.v1_20_R1;

import java.util.Locale;
import java.util.Map;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_20_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_20_R1.inventory.CraftInventoryAnvil;
import org.bukkit.craftbukkit.v1_20_R1.inventory.CraftInventoryEnchanting;
import org.bukkit.craftbukkit.v1_20_R1.inventory.CraftInventoryGrindstone;
import org.bukkit.craftbukkit.v1_20_R1.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentOffer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

final class ConsoleClient {
    private final CraftServer server;

    ConsoleClient(CraftServer server) {
        this.server = server;
    }

    /** A look-up or world line of the console: false when the line is none of them. */
    boolean console(String[] args) {
        String verb = args[0].toLowerCase(Locale.ROOT);
        try {
            switch (verb + " " + args.length) {
                case "inv 2", "view 2" -> {
                    CraftPlayer player = (CraftPlayer) server.getPlayerExact(args[1]);
                    if (player == null) server.printLine("No player was found");
                    else if (verb.equals("inv")) inventory(player);
                    else view(player);
                }
                case "block 5" -> block(world(args[1]).getBlockAt(num(args[2]), num(args[3]), num(args[4])));
                case "entities 2" -> {
                    for (Entity entity : world(args[1]).getEntities()) {
                        Location at = entity.getLocation();
                        server.printLine(String.format(Locale.ROOT, "#%d %s %.1f %.1f %.1f%s%s", id(entity), entity.getType(), at.getX(), at.getY(),
                                at.getZ(), entity.getCustomName() == null ? "" : " \"" + entity.getCustomName() + "\"",
                                entity instanceof LivingEntity living ? " health " + living.getHealth()
                                        : entity instanceof Item item ? " " + describe(item.getItemStack()) : ""));
                    }
                }
                case "spawn 6" -> {
                    World world = world(args[1]);
                    Entity entity = world.spawnEntity(new Location(world, Double.parseDouble(args[2]), Double.parseDouble(args[3]),
                            Double.parseDouble(args[4])), EntityType.valueOf(args[5].toUpperCase(Locale.ROOT)));
                    server.printLine("Spawned " + entity.getType() + " #" + id(entity));
                }
                case "wait 2" -> {
                    server.tick(num(args[1]));
                    server.printLine("Waited " + args[1] + " ticks");
                }
                case "xp 3" -> {
                    Player player = server.getPlayerExact(args[1]);
                    if (player == null) server.printLine("No player was found");
                    else player.setLevel(num(args[2]));
                }
                default -> {
                    return false;
                }
            }
        } catch (IllegalArgumentException ex) {
            server.printLine("Cannot run '" + String.join(" ", args) + "': " + ex.getMessage());
        }
        return true;
    }

    /** A player's action (as NAME VERB ...): false when the line is no verb, so it is chat. */
    boolean act(CraftPlayer player, String[] args) {
        String verb = args[0].toLowerCase(Locale.ROOT);
        try {
            switch (verb + " " + args.length) {
                case "hold 2" -> {
                    int slot = num(args[1]);
                    if (slot < 0 || slot > 8) throw new IllegalArgumentException("slot 0-8");
                    if (!server.callEvent(new PlayerItemHeldEvent(player, player.getInventory().getHeldItemSlot(), slot)).isCancelled())
                        player.getInventory().setHeldItemSlot(slot);
                }
                case "sneak 2" -> {
                    boolean on = args[1].equalsIgnoreCase("on");
                    if (!server.callEvent(new PlayerToggleSneakEvent(player, on)).isCancelled()) player.setSneaking(on);
                }
                case "click 4" -> click(player, player.getWorld().getBlockAt(num(args[1]), num(args[2]), num(args[3])));
                case "use 1", "swing 1" -> {
                    ItemStack item = hand(player);
                    if (item != null || verb.equals("swing"))
                        server.callEvent(new PlayerInteractEvent(player, verb.equals("use") ? Action.RIGHT_CLICK_AIR : Action.LEFT_CLICK_AIR,
                                item, null, BlockFace.SELF));
                }
                case "break 4" -> breakBlock(player, player.getWorld().getBlockAt(num(args[1]), num(args[2]), num(args[3])));
                case "interact 2" -> {
                    Entity entity = entity(args[1]);
                    // The clicked point is always (0, 1, 0) here, and the cancellation of neither
                    // event is checked. A server passes the point on the entity that the client
                    // clicked.
                    server.callEvent(new PlayerInteractAtEntityEvent(player, entity, new Vector(0, 1, 0)));
                    server.callEvent(new PlayerInteractEntityEvent(player, entity));
                }
                case "hit 2" -> {
                    Entity entity = entity(args[1]);
                    if (!(entity instanceof LivingEntity living)) throw new IllegalArgumentException("not a living entity");
                    living.damage(attackDamage(player.getInventory().getItemInMainHand().getType()), player);
                    server.printLine(entity.getType() + " #" + id(entity)
                            + (entity.isValid() && !entity.isDead() ? " health " + living.getHealth() : " is gone"));
                }
                case "slot 2", "slot 3" -> slot(player, num(args[1]), args.length == 2 ? "left" : args[2].toLowerCase(Locale.ROOT));
                case "offer 2" -> {
                    if (!(player.getOpenInventory().getTopInventory() instanceof CraftInventoryEnchanting table))
                        throw new IllegalArgumentException("no enchanting table open");
                    server.printLine(table.enchant(player, num(args[1])) ? "Enchanted" : "The offer cannot be taken");
                }
                case "close 1" -> close(player);
                case "look 2", "look 4" -> {
                    Entity seen = args.length == 4 ? null : entity(args[1]);
                    Vector target = seen == null ? new Vector(Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]))
                            : seen instanceof LivingEntity living ? living.getEyeLocation().toVector() : seen.getLocation().toVector();
                    Location at = player.getLocation();
                    at.setDirection(target.subtract(player.getEyeLocation().toVector()));
                    player.teleport(at);
                }
                default -> {
                    return false;
                }
            }
        } catch (IllegalArgumentException ex) {
            server.printLine("Cannot run '" + String.join(" ", args) + "': " + ex.getMessage());
        }
        return true;
    }

    // ---- look-ups ----

    private void inventory(CraftPlayer player) {
        server.printLine(player.getName() + ": health " + player.getHealth() + ", level " + player.getLevel() + ", held slot "
                + player.getInventory().getHeldItemSlot() + ", cursor " + describe(player.getItemOnCursor()));
        contents(player.getInventory(), "slot ");
    }

    private void view(CraftPlayer player) {
        InventoryView view = player.getOpenInventory();
        Inventory top = view.getTopInventory();
        server.printLine(player.getName() + " sees \"" + view.getTitle() + "\" (" + view.getType() + ")");
        contents(top, "raw ");
        if (top instanceof CraftInventoryAnvil anvil) server.printLine("repair cost " + anvil.getRepairCost());
        if (top instanceof CraftInventoryEnchanting table) {
            EnchantmentOffer[] offers = table.getOffers();
            for (int i = 0; i < 3; i++) {
                if (offers[i] != null) server.printLine("offer " + i + ": " + offers[i].getEnchantment().getKey().getKey() + " "
                        + offers[i].getEnchantmentLevel() + " for " + offers[i].getCost() + " levels");
            }
        }
    }

    private void block(Block block) {
        server.printLine(block.getType() + " at " + block.getX() + " " + block.getY() + " " + block.getZ());
        Inventory inventory = ((CraftWorld) block.getWorld()).getBlockInventory((CraftBlock) block);
        if (inventory != null) contents(inventory, "slot ");
    }

    private void contents(Inventory inventory, String label) {
        for (int i = 0; i < inventory.getSize(); i++) {
            if (inventory.getItem(i) != null) server.printLine(" " + label + i + ": " + describe(inventory.getItem(i)));
        }
    }

    /** Material, amount, display name, lore, enchantments (a book's stored ones) with levels, item tags. */
    static String describe(ItemStack item) {
        if (item == null || item.getType().isAir()) return "AIR";
        StringBuilder text = new StringBuilder(item.getType() + " x" + item.getAmount());
        ItemMeta meta = item.getItemMeta();
        if (meta.hasDisplayName()) text.append(" \"").append(meta.getDisplayName()).append('"');
        if (meta.hasLore()) text.append(" lore=").append(meta.getLore());
        Map<Enchantment, Integer> enchants = meta instanceof EnchantmentStorageMeta book ? book.getStoredEnchants() : item.getEnchantments();
        enchants.forEach((enchantment, level) -> text.append(' ').append(enchantment.getKey().getKey()).append('=').append(level));
        net.minecraft.world.item.ItemStack copy = CraftItemStack.asNMSCopy(item);
        if (copy.hasTag() && !copy.v().e().isEmpty()) text.append(" tags=").append(copy.v());
        return text.toString();
    }

    // ---- blocks and entities ----

    /** Right click on the block's top face: PlayerInteractEvent; unless denied a station or chest opens, else a held block goes above. */
    private void click(CraftPlayer player, Block block) {
        ItemStack item = hand(player);
        // The clicked face is always UP, so a held block is only ever placed on top of the clicked
        // block. A server uses the face that the client reports.
        if (server.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, item, block, BlockFace.UP)).isCancelled()) return;
        Inventory station = switch (block.getType()) {
            case CHEST, TRAPPED_CHEST -> ((CraftWorld) block.getWorld()).getBlockInventory((CraftBlock) block);
            case ANVIL, CHIPPED_ANVIL, DAMAGED_ANVIL -> new CraftInventoryAnvil(null);
            case GRINDSTONE -> new CraftInventoryGrindstone(null);
            case ENCHANTING_TABLE -> new CraftInventoryEnchanting(null);
            default -> null;
        };
        if (station != null && (item == null || !player.isSneaking())) {
            player.openInventory(station);
        } else if (item != null && item.getType().isSolid()) {
            Block placed = block.getRelative(BlockFace.UP);
            if (!placed.getType().isAir()) return;
            // canBuild is always true here. A server sets it to false where building is not
            // allowed, such as inside spawn protection.
            BlockPlaceEvent event = new BlockPlaceEvent(placed, placed.getState(), block, item, player, true, EquipmentSlot.HAND);
            if (server.callEvent(event).isCancelled()) return;
            placed.setType(item.getType());
            if (player.getGameMode() != GameMode.CREATIVE) item.setAmount(item.getAmount() - 1);
        }
    }

    /** Left click on the block (PlayerInteractEvent), then BlockBreakEvent; unless cancelled it breaks with the held tool's drops. */
    private void breakBlock(CraftPlayer player, Block block) {
        if (block.getType().isAir()) throw new IllegalArgumentException("no block there");
        if (server.callEvent(new PlayerInteractEvent(player, Action.LEFT_CLICK_BLOCK, hand(player), block, BlockFace.UP)).isCancelled()) return;
        if (server.callEvent(new BlockBreakEvent(block, player)).isCancelled()) return;
        if (player.getGameMode() == GameMode.CREATIVE) block.setType(Material.AIR);
        else block.breakNaturally(hand(player));
    }

    /** The held item as the interact events carry it: null for an empty hand. */
    private static ItemStack hand(Player player) {
        ItemStack item = player.getInventory().getItemInMainHand();
        return item.getType().isAir() ? null : item;
    }

    /** The damage of a hit with the item: a sword's or an axe's by tier, else 1. */
    private static double attackDamage(Material item) {
        String name = item.name();
        // Only the held material counts here, unlike on a 1.20.1 server, where enchantments such
        // as sharpness, the attack cooldown and critical hits also change the damage. For example,
        // a stone sword has tier 1 and deals 4 + 1 = 5, and a netherite axe deals 10.
        int tier = name.startsWith("STONE_") ? 1 : name.startsWith("IRON_") ? 2 : name.startsWith("DIAMOND_") ? 3 : name.startsWith("NETHERITE_") ? 4 : 0;
        if (name.endsWith("_SWORD")) return 4 + tier;
        if (name.endsWith("_AXE")) return tier == 0 ? 7 : tier == 4 ? 10 : 9;
        return 1;
    }

    private World world(String name) {
        World world = server.getWorld(name);
        if (world == null) throw new IllegalArgumentException("no world " + name);
        return world;
    }

    private Entity entity(String id) {
        int wanted = num(id.startsWith("#") ? id.substring(1) : id);
        for (World world : server.getWorlds()) {
            for (Entity entity : world.getEntities()) if (id(entity) == wanted) return entity;
        }
        throw new IllegalArgumentException("no entity #" + wanted);
    }

    private static int id(Entity entity) {
        return ((CraftEntity) entity).getEntityId();
    }

    private static int num(String text) {
        return Integer.parseInt(text);
    }

    // ---- inventory clicks ----

    /**
     * A click on a raw slot of the open view (left, right or shift): InventoryClickEvent with the action the click
     * would do, then unless cancelled the move between slot and cursor, or between top and bottom. Taking a
     * station's result uses up its inputs, an anvil's also its level cost.
     */
    private void slot(CraftPlayer player, int raw, String how) {
        InventoryView view = player.getOpenInventory();
        Inventory top = view.getTopInventory();
        if (raw < 0 || raw >= top.getSize() + (view.getType() == InventoryType.CRAFTING ? 41 : 36))
            throw new IllegalArgumentException("no raw slot " + raw);
        SlotType type = view.getSlotType(raw);
        ClickType click = how.equals("right") ? ClickType.RIGHT : how.equals("shift") ? ClickType.SHIFT_LEFT : ClickType.LEFT;
        ItemStack current = view.getItem(raw), cursor = player.getItemOnCursor().getType().isAir() ? null : player.getItemOnCursor();
        InventoryAction action;
        if (type == SlotType.RESULT) {
            boolean paid = !(top instanceof CraftInventoryAnvil anvil) || player.getGameMode() == GameMode.CREATIVE
                    || anvil.getRepairCost() > 0 && player.getLevel() >= anvil.getRepairCost();
            action = current == null || !paid ? InventoryAction.NOTHING : click == ClickType.SHIFT_LEFT ? InventoryAction.MOVE_TO_OTHER_INVENTORY
                    : cursor == null ? InventoryAction.PICKUP_ALL : InventoryAction.NOTHING;
        } else if (click == ClickType.SHIFT_LEFT) {
            action = current == null ? InventoryAction.NOTHING : InventoryAction.MOVE_TO_OTHER_INVENTORY;
        } else if (cursor == null) {
            action = current == null ? InventoryAction.NOTHING : click == ClickType.RIGHT ? InventoryAction.PICKUP_HALF : InventoryAction.PICKUP_ALL;
        } else if (!accepts(view, raw, cursor)) {
            action = InventoryAction.NOTHING;
        } else if (current == null || current.isSimilar(cursor)) {
            action = current != null && current.getAmount() >= current.getMaxStackSize() ? InventoryAction.NOTHING
                    : click == ClickType.RIGHT ? InventoryAction.PLACE_ONE : InventoryAction.PLACE_ALL;
        } else {
            action = InventoryAction.SWAP_WITH_CURSOR;
        }
        InventoryClickEvent event = server.callEvent(new InventoryClickEvent(view, type, raw, click, action));
        server.printLine(player.getName() + " clicked raw slot " + raw + ": " + action + (event.isCancelled() ? " (cancelled)" : ""));
        if (event.isCancelled() || action == InventoryAction.NOTHING) return;
        ItemStack inSlot = current == null ? null : current.clone(), onCursor = cursor == null ? null : cursor.clone();
        switch (action) {
            case PICKUP_ALL, SWAP_WITH_CURSOR -> {
                onCursor = inSlot;
                inSlot = cursor == null ? null : cursor.clone();
            }
            case PICKUP_HALF -> {
                onCursor = inSlot.clone();
                onCursor.setAmount((inSlot.getAmount() + 1) / 2);
                inSlot.setAmount(inSlot.getAmount() - onCursor.getAmount());
            }
            case PLACE_ALL, PLACE_ONE -> {
                int had = inSlot == null ? 0 : inSlot.getAmount();
                int moved = Math.min(action == InventoryAction.PLACE_ONE ? 1 : onCursor.getAmount(), onCursor.getMaxStackSize() - had);
                inSlot = onCursor.clone();
                inSlot.setAmount(had + moved);
                onCursor.setAmount(onCursor.getAmount() - moved);
            }
            default -> inSlot = moveOver(view, raw, inSlot);
        }
        view.setItem(raw, inSlot);
        player.setItemOnCursor(onCursor);
        if (type == SlotType.RESULT) {
            if (top instanceof CraftInventoryAnvil anvil && player.getGameMode() != GameMode.CREATIVE)
                player.setLevel(player.getLevel() - anvil.getRepairCost());
            // Both inputs are always emptied whole. A server's anvil that repairs with material
            // can use only part of the second stack and leave the rest in the slot.
            top.setItem(0, null);
            top.setItem(1, null);
        }
    }

    /** Whether the slot takes the item: armour slots their piece, a table's lapis slot lapis, a result slot nothing. */
    private static boolean accepts(InventoryView view, int raw, ItemStack item) {
        SlotType type = view.getSlotType(raw);
        if (type == SlotType.RESULT) return false;
        if (type == SlotType.ARMOR) return armourSlot(item.getType()) == view.convertSlot(raw);
        return view.getType() != InventoryType.ENCHANTING || raw > 1 || (raw == 1) == (item.getType() == Material.LAPIS_LAZULI);
    }

    /** The player inventory slot the piece is worn in (39 head .. 36 feet), else -1. */
    private static int armourSlot(Material type) {
        String name = type.name();
        return name.endsWith("_HELMET") || name.endsWith("_HEAD") || name.endsWith("_SKULL") ? 39
                : name.endsWith("_CHESTPLATE") || type == Material.ELYTRA ? 38 : name.endsWith("_LEGGINGS") ? 37 : name.endsWith("_BOOTS") ? 36 : -1;
    }

    /** A shift click: top to the player's inventory; own armour on or off; else into a free top slot. Returns what stays in the slot. */
    private static ItemStack moveOver(InventoryView view, int raw, ItemStack item) {
        Inventory top = view.getTopInventory();
        Inventory own = view.getBottomInventory();
        if (raw < top.getSize() || view.getSlotType(raw) == SlotType.ARMOR) return own.addItem(item).get(0);
        if (view.getType() == InventoryType.CRAFTING) {
            int armour = armourSlot(item.getType());
            if (armour < 0 || own.getItem(armour) != null) return item;
            own.setItem(armour, item);
            return null;
        }
        for (int i = 0; i < top.getSize(); i++) {
            if (top.getItem(i) == null && accepts(view, i, item)) {
                top.setItem(i, item);
                return null;
            }
        }
        return item;
    }

    /** Closes the view (InventoryCloseEvent); a station's inputs and the cursor go back to the player, as on a server. */
    private void close(CraftPlayer player) {
        InventoryView view = player.getOpenInventory();
        player.closeInventory();
        Inventory top = view.getTopInventory();
        if (top.getType() == InventoryType.ANVIL || top.getType() == InventoryType.GRINDSTONE || top.getType() == InventoryType.ENCHANTING) {
            for (int i = 0; i < 2; i++) {
                giveBack(player, top.getItem(i));
                top.clear(i);
            }
        }
        giveBack(player, player.getItemOnCursor());
        player.setItemOnCursor(null);
    }

    /** Into the player's inventory; what does not fit drops at the player's feet. */
    static void giveBack(Player player, ItemStack item) {
        if (item == null || item.getType().isAir()) return;
        for (ItemStack rest : player.getInventory().addItem(item).values()) player.getWorld().dropItemNaturally(player.getLocation(), rest);
    }
}
