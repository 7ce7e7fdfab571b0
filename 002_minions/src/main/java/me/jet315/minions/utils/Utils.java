/*
 * Static helpers that turn config strings into inventory items, convert between facing directions
 * and yaw angles, map raw items to their smelted results and translate colour codes.
 * itemStackParser is the main entry point. It splits an item id, builds either a head through
 * generateHead or a plain material item through XMaterial, and then applies a display name and
 * lore that have gone through translateColorCodes. The class keeps no state of its own. It only
 * reads state held elsewhere: HBDLoadListener.isHBDLoaded, the ItemsAdder hook flag on Core, and
 * ReflectionUtils.mcVersion.
 */
package me.jet315.minions.utils;

import dev.lone.itemsadder.api.CustomStack;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.arcaniax.hdb.api.HeadDatabaseAPI;
import me.jet315.minions.Core;
import me.jet315.minions.hooks.listeners.HBDLoadListener;
import me.jet315.minions.loader.SkinLoader;
import me.jet315.minions.minions.Minion;
import me.jet315.minions.reflection.MinecraftVersion;
import me.jet315.minions.reflection.ReflectionUtils;
import me.jet315.minions.storage.gui.GUIItem;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class Utils {

    /**
     * replaceAll treats both placeholders as regex patterns, and the percent signs match
     * literally. For example, "Level %LEVEL%" with a level of 3 becomes "Level 3".
     */
    public static String putLevelAndStatsPlaceHolder(Minion minion, String string) {
        return string.replaceAll("%STATS%", String.valueOf(minion.getStats())).replaceAll("%LEVEL%", String.valueOf(minion.getLevel()));
    }

    public static ItemStack generateHead(String player) {
        return SkinLoader.getHead(player);
    }

    /**
     * Only the player's name goes to SkinLoader, so this gives the same result as the String
     * overload for that name.
     */
    public static ItemStack generateHead(OfflinePlayer player) {
        return SkinLoader.getHead(player.getName());
    }

    /**
     * A texture that contains "hbd-" or "hdb-" anywhere is treated as a head database id with
     * those markers stripped, so "hdb-1234" is looked up as "1234". Any other texture is passed to
     * SkinLoader unchanged.
     */
    public static ItemStack generateHead(String texture, String name) {
        ItemStack head = null;
        if(texture.contains("hbd-") || texture.contains("hdb-")){
            // When the head database hook is not loaded, head stays null and the fallback below is
            // used.
            if(HBDLoadListener.isHBDLoaded){
                try {
                    head = new HeadDatabaseAPI().getItemHead(texture.replaceAll("hbd-","").replaceAll("hdb-",""));
                } catch (NullPointerException | NoClassDefFoundError e){
                    System.out.println("JetsMinions >> Error occurred while loading head: " + texture + "(HeadDatabase returned an error)");
                }
            }
        } else {

            head = SkinLoader.getHead(texture);
        }

        // The fallback is a plain player head. For head database ids it is returned at once, with
        // no display name and no log line. Only a SkinLoader miss is logged and still gets the
        // name.
        if(head == null){
            head = new ItemStack(XMaterial.PLAYER_HEAD.parseMaterial());
            if(texture.contains("hbd-") || texture.contains("hdb-")) return head;
            System.out.println("JetsMinions >> Error occurred while loading head: " + texture + " please report to Sam.");
        }
        // The cast needs head to be a player head item whose meta is SkullMeta.
        SkullMeta headMeta = (SkullMeta) head.getItemMeta();
        headMeta.setDisplayName(name);
        head.setItemMeta(headMeta);
        return head;

    }

    /**
     * The display name is always copied. Lore is copied only when the original has non-empty lore;
     * otherwise newItem keeps its own lore. newItem itself is changed and returned.
     */
    public static ItemStack copyItemMeta(ItemStack ogItem, ItemStack newItem) {
        ItemMeta ogMeta = ogItem.getItemMeta();
        ItemMeta newMeta = newItem.getItemMeta();
        if(ogMeta.getLore() != null && ogMeta.getLore().size() > 0){
            newMeta.setLore(ogMeta.getLore());
        }
        newMeta.setDisplayName(ogMeta.getDisplayName());
        newItem.setItemMeta(newMeta);
        return newItem;
    }

    /**
     * Works only while the MinionFace constant names match BlockFace names. valueOf throws
     * IllegalArgumentException for any that do not.
     */
    public static BlockFace minionFaceToBlockFace(MinionFace minionFace){
        return BlockFace.valueOf(minionFace.toString());
    }

    /**
     * itemID takes one of three forms: "MATERIAL", "MATERIAL:data", or "skull:<texture>" (also
     * "skull_item:"). The GUIItem keeps the two skull flags so the head can be filled in later
     * from a default skin or the owner's name. It returns null after logging with location when
     * parsing fails.
     */
    public static GUIItem itemStackParser(String location,String id, int slot,String itemID, String displayName, List<String> lore, long price, int customModelData) {
        try{
            // Only the first two parts are read, so "a:b:c" behaves like "a:b".
            String[] itemInfo = itemID.split(":");
            ItemStack item;
            String finalDisplayName = translateColorCodes(displayName);
            boolean skullUseDefaultSkinFlag = false;
            boolean skullUseOwnersName = false;

            if(itemInfo.length>1){
                if(itemInfo[0].equalsIgnoreCase("skull") || itemInfo[0].equalsIgnoreCase("skull_item")){
                    //Handle loading the skull
                    if(itemInfo[1].equalsIgnoreCase("%defaultskin%")){
                        skullUseDefaultSkinFlag = true;
                        item=XMaterial.PLAYER_HEAD.parseItem();
                    } else if(itemInfo[1].equalsIgnoreCase("%playersname%")){
                        skullUseOwnersName = true;
                        item=XMaterial.PLAYER_HEAD.parseItem();
                    } else {
                        item= generateHead(itemInfo[1],finalDisplayName);
                    }

                } else {
                    // Byte.valueOf throws NumberFormatException for non-numeric or out-of-range
                    // data such as "300". The catch below handles it, so for example "WOOL:14"
                    // asks for WOOL with data 14.
                    item=XMaterial.requestXMaterial(itemInfo[0], Byte.valueOf(itemInfo[1])).parseItem();
                }
            } else {
                // A null from the lookup surfaces as a NullPointerException on the meta step
                // below, which the catch turns into a logged null result.
                item= XMaterial.fromString(itemInfo[0]).parseItem();
            }

            ItemMeta im = item.getItemMeta();
            im.setDisplayName(finalDisplayName);
            // Each lore line is colour-translated separately. Null or empty lore leaves whatever
            // lore the item already had.
            if(lore!=null && lore.size() > 0){
                List<String> loreList = new ArrayList<>();
                for(String loreLine:lore){
                    loreList.add(translateColorCodes(loreLine));
                }
                im.setLore(loreList);
            }
            // Attributes are hidden on every item this method builds.
            im.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
            // A value of 0 means "no custom model data", so 0 can never be set as an actual value.
            if(customModelData!=0){
                im.setCustomModelData(customModelData);
            }
            item.setItemMeta(im);
            return new GUIItem(item,id,slot,skullUseDefaultSkinFlag, skullUseOwnersName, price);
        } catch (NullPointerException | NumberFormatException npe){
            System.out.println(location + " > Error processing item " + itemID + " (Item is null)");
            return null;
        }

    }

    /**
     * Maps an angle in degrees to one of four faces. The negative side uses strict bands and the
     * positive side mostly inclusive ones. Examples: 100 is at most 135, so WEST; -100 is below
     * -50, so EAST; -320 is below -300, so SOUTH. Values above 310 also wrap to SOUTH.
     */
    public static MinionFace getDirection(double degree) {
        if (degree < -300) {
            return MinionFace.SOUTH;
        }else if (degree < -240) {
            return MinionFace.WEST;
        } else if (degree < -150) {
            return MinionFace.NORTH;
        } else if (degree < -50) {
            return MinionFace.EAST;
        } else if (degree < 60) {
            return MinionFace.SOUTH;
        } else if (degree <= 135) {
            return MinionFace.WEST;
        } else if (degree <= 215) {
            return MinionFace.NORTH;
        } else if (degree <= 310) {
            return MinionFace.EAST;
        } else
            return MinionFace.SOUTH;
    }

    /**
     * Gives yaws that getDirection maps back to the same face: 180 gives NORTH, 270 gives EAST, 90
     * gives WEST and 360 gives SOUTH. Any other value, including null, gives 0.
     */
    public static float minionFaceToYaw(MinionFace minionFace) {
        if (minionFace == MinionFace.NORTH) {
            return 180;
        }else if (minionFace == MinionFace.EAST) {
            return 270;
        }else if (minionFace == MinionFace.SOUTH) {
            return 360;
        }else if (minionFace == MinionFace.WEST) {
            return 90;
        }
        return 0;
    }

    /**
     * Maps a short to an entity type. Every value not listed gives null, so callers must check for
     * it.
     */
    public static EntityType damageToEntityType(short damage) {
        switch(damage)
        {
            case 4:
                return EntityType.ELDER_GUARDIAN;
            case 5:
                return EntityType.WITHER_SKELETON;
            case 6:
                return EntityType.STRAY;
            case 23:
                return EntityType.HUSK;
            case 27:
                return EntityType.ZOMBIE_VILLAGER;
            case 28:
                return EntityType.SKELETON_HORSE;
            case 29:
                return EntityType.ZOMBIE_HORSE;
            case 31:
                return EntityType.DONKEY;
            case 32:
                return EntityType.MULE;
            case 34:
                return EntityType.EVOKER;
            case 35:
                return EntityType.VEX;
            case 36:
                return EntityType.VINDICATOR;
            case 50:
                return EntityType.CREEPER;
            case 51:
                return EntityType.SKELETON;
            case 52:
                return EntityType.SPIDER;
            case 54:
                return EntityType.ZOMBIE;
            case 55:
                return EntityType.SLIME;
            case 56:
                return EntityType.GHAST;
            case 57:
                // This type is looked up by name rather than as a constant. On a server whose
                // EntityType lacks that name, valueOf throws IllegalArgumentException.
                return EntityType.valueOf("PIG_ZOMBIE");
            case 58:
                return EntityType.ENDERMAN;
            case 59:
                return EntityType.CAVE_SPIDER;
            case 60:
                return EntityType.SILVERFISH;
            case 61:
                return EntityType.BLAZE;
            case 62:
                return EntityType.MAGMA_CUBE;
            case 65:
                return EntityType.BAT;
            case 66:
                return EntityType.WITCH;
            case 67:
                return EntityType.ENDERMITE;
            case 68:
                return EntityType.GUARDIAN;
            case 69:
                return EntityType.SHULKER;
            case 90:
                return EntityType.PIG;
            case 91:
                return EntityType.SHEEP;
            case 92:
                return EntityType.COW;
            case 93:
                return EntityType.CHICKEN;
            case 94:
                return EntityType.SQUID;
            case 95:
                return EntityType.WOLF;
            case 96:
                return EntityType.MUSHROOM_COW;
            case 98:
                return EntityType.OCELOT;
            case 100:
                return EntityType.HORSE;
            case 101:
                return EntityType.RABBIT;
            case 102:
                return EntityType.POLAR_BEAR;
            case 103:
                return EntityType.LLAMA;
            case 105:
                return EntityType.PARROT;
            case 120:
                return EntityType.VILLAGER;
            default:
                return null;
        }
    }

    /**
     * Returns the smelted form of the stack with the same amount, or null for null input. Stacks
     * with no match are returned as they are.
     */
    public static ItemStack getSmeltedItemStack(ItemStack itemStack) {
        if(itemStack == null) return null;
        // ItemsAdder custom items are returned unchanged so they keep their custom id
        if(Core.getInstance().getHooks().isItemsAdderEnabled() && CustomStack.byItemStack(itemStack) != null){
            return itemStack;
        }

        // Materials whose names differ across server versions are resolved through XMaterial on
        // each call and compared with ==.
        Material material = itemStack.getType();
        Material COD = XMaterial.COD.parseMaterial();
        Material CHICKEN = XMaterial.CHICKEN.parseMaterial();
        Material BEEF = XMaterial.BEEF.parseMaterial();
        Material NETHER_QUARTZ_ORE = XMaterial.NETHER_QUARTZ_ORE.parseMaterial();
        Material PORKCHOP = XMaterial.PORKCHOP.parseMaterial();
        Material ANCIENT_DEBRIS = XMaterial.ANCIENT_DEBRIS.parseMaterial();

        // The raw ores and cobbled deepslate are checked only on the listed versions. On other
        // versions they fall through to the checks below.
        if(ReflectionUtils.mcVersion == MinecraftVersion.MC1_17 || ReflectionUtils.mcVersion == MinecraftVersion.MC1_18 || ReflectionUtils.mcVersion == MinecraftVersion.MC1_19 || ReflectionUtils.mcVersion == MinecraftVersion.MC1_20){
            //New 1.17 items
            Material RAW_GOLD = XMaterial.RAW_GOLD.parseMaterial();
            Material RAW_COPPER = XMaterial.RAW_COPPER.parseMaterial();
            Material RAW_IRON = XMaterial.RAW_IRON.parseMaterial();
            Material COBBLED_DEEPSLATE = XMaterial.COBBLED_DEEPSLATE.parseMaterial();

            if(material == RAW_GOLD){
                return new ItemStack(XMaterial.GOLD_INGOT.parseMaterial(), itemStack.getAmount());
            } else if(material == RAW_COPPER){
                return new ItemStack(XMaterial.COPPER_INGOT.parseMaterial(), itemStack.getAmount());
            } else if(material == RAW_IRON){
                return new ItemStack(XMaterial.IRON_INGOT.parseMaterial(), itemStack.getAmount());
            } else if(material == COBBLED_DEEPSLATE){
                return new ItemStack(XMaterial.DEEPSLATE.parseMaterial(), itemStack.getAmount());
            }

        }


        // These version-dependent materials are checked before the switch, because the switch can
        // only name constants the compile-time Material enum has.
        if (COD == material) {
            return new ItemStack(XMaterial.COOKED_COD.parseMaterial(), itemStack.getAmount());
        } else if (material == CHICKEN) {
            return new ItemStack(Material.COOKED_CHICKEN, itemStack.getAmount());
        } else if (material == BEEF) {
            return new ItemStack(Material.COOKED_BEEF, itemStack.getAmount());
        } else if (material == NETHER_QUARTZ_ORE) {
            return new ItemStack(Material.QUARTZ, itemStack.getAmount());
        } else if (material == ANCIENT_DEBRIS) {
            return new ItemStack(XMaterial.NETHERITE_SCRAP.parseMaterial(), itemStack.getAmount());
        } else if (material == PORKCHOP) {
            return new ItemStack(XMaterial.COOKED_PORKCHOP.parseMaterial(), itemStack.getAmount());
        } else {
            switch (material) {
                case MUTTON:
                    return new ItemStack(Material.COOKED_MUTTON, itemStack.getAmount());
                case RABBIT:
                    return new ItemStack(Material.COOKED_RABBIT, itemStack.getAmount());
                case POTATO:
                    return new ItemStack(Material.BAKED_POTATO, itemStack.getAmount());
                case IRON_ORE:
                    return new ItemStack(Material.IRON_INGOT, itemStack.getAmount());
                case GOLD_ORE:
                    return new ItemStack(Material.GOLD_INGOT, itemStack.getAmount());
                case SAND:
                    return new ItemStack(Material.GLASS, itemStack.getAmount());
                case COBBLESTONE:
                    return new ItemStack(Material.STONE, itemStack.getAmount());
                case CLAY_BALL:
                    return new ItemStack(XMaterial.BRICK.parseMaterial(), itemStack.getAmount());
                case NETHERRACK:
                    return new ItemStack(XMaterial.NETHER_BRICK.parseMaterial(), itemStack.getAmount());
                case CLAY:
                    // Each clay block yields four clay balls, so 16 clay gives a stack of 64.
                    return new ItemStack(Material.CLAY_BALL, (itemStack.getAmount() * 4));
                case DIAMOND_ORE:
                    return new ItemStack(Material.DIAMOND, itemStack.getAmount());
                case LAPIS_ORE:
                    // parseItem creates a new lapis stack, and its amount is then set to match the
                    // input.
                    ItemStack lapis = XMaterial.LAPIS_LAZULI.parseItem();
                    lapis.setAmount(itemStack.getAmount());
                    return lapis;
                case REDSTONE_ORE:
                    return new ItemStack(Material.REDSTONE, itemStack.getAmount());
                case COAL_ORE:
                    return new ItemStack(Material.COAL, itemStack.getAmount());
                case EMERALD_ORE:
                    return new ItemStack(Material.EMERALD, itemStack.getAmount());
                case SPONGE:
                    // A sponge with durability 0 has no smelted result and gives null. Any other
                    // sponge becomes a new sponge with default durability.
                    if (itemStack.getDurability() == 0) {
                        return null;
                    }
                    return new ItemStack(Material.SPONGE, itemStack.getAmount());
                case SALMON:
                    return new ItemStack(XMaterial.COOKED_SALMON.parseMaterial(), itemStack.getAmount());
                default:
                    // The same instance is returned, not a copy, so callers share it with the
                    // input.
                    return itemStack;
            }
        }
    }

    /**
     * Rewrites each "#RRGGBB" as "&x" followed by "&" plus each hex digit, then turns every '&'
     * code into a section-sign colour code. For example, "#ff0000Hi" becomes "&x&f&f&0&0&0&0Hi"
     * before that translation.
     */
    public static String translateColorCodes(String original) {
        Pattern hexPattern = Pattern.compile("#[a-fA-F0-9]{6}");
        Matcher matcher = hexPattern.matcher(original);
        while (matcher.find()) {
            String hexCode = original.substring(matcher.start(), matcher.end());
            char[] codeChars =  hexCode.replace('#', 'x').toCharArray();
            StringBuilder builder = new StringBuilder("");
            for(char c: codeChars) {
                builder.append("&" + c);
            }
            // replace swaps every occurrence of this code at once. The matcher is rebuilt because
            // the string has changed. The loop ends because the rewritten codes contain no '#'.
            original = original.replace(hexCode, builder.toString());
            matcher = hexPattern.matcher(original);
        }
        return ChatColor.translateAlternateColorCodes('&',original);

    }
}
