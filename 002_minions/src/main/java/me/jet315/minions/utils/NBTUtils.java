/*
 * Reads and writes string NBT tags on Bukkit item stacks through reflection on the server's NMS
 * classes. The public methods first turn the Bukkit stack into an NMS copy with getNMSItemStack.
 * They then call tag methods whose names are chosen from ReflectionUtils.mcVersion and
 * serverVersion. setNBTData converts the result back with getItemStackFromNMS. Reflection errors
 * are printed, and the methods return null, "0" or false instead of throwing.
 */
package me.jet315.minions.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jet315.minions.reflection.MinecraftVersion;
import me.jet315.minions.reflection.ReflectionUtils;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SpawnEggMeta;

public class NBTUtils {
    /**
     * Returns a new stack that carries each key/value pair of tagData as a string tag. The input
     * is left unchanged because the work starts from a clone. Display name, lore, custom model
     * data and a silk-touch glow are then copied from the input's meta onto the converted result.
     */
    public static ItemStack setNBTData(ItemStack itemStack, HashMap<String,String> tagData) {
        ItemStack base = itemStack.clone();
        EntityType type = null;
        // For this material, the entity type is read from the durability and the stack is rebuilt
        // fresh. The type is restored later: as spawn egg meta on new versions, or as durability
        // on old ones.
        if (itemStack.getType() == XMaterial.DOLPHIN_SPAWN_EGG.parseMaterial()) {
            type = Utils.damageToEntityType(itemStack.getDurability());
            base = new ItemStack(XMaterial.DOLPHIN_SPAWN_EGG.parseMaterial());
        }
        Object nmsStack = getNMSItemStack(base);
        Object tag = getNMSTag();
        // The compound is set onto the NMS stack again after each key, so the final stack holds
        // every key written so far. An empty map means no tag is set at all.
        for (String key : tagData.keySet()) {
            try {
                String method = "setString";
                if (ReflectionUtils.mcVersion == MinecraftVersion.MC1_18 || ReflectionUtils.mcVersion == MinecraftVersion.MC1_19 || ReflectionUtils.mcVersion == MinecraftVersion.MC1_20) { // obfuscated method name on newer versions
                    method = "a";
                }
                // getDeclaredMethod sees only methods declared on the tag's own class, not
                // inherited ones. If a name is missing, the error is printed and both calls are
                // skipped for that key.
                tag.getClass().getDeclaredMethod(method, String.class, String.class).invoke(tag, key, tagData.get(key));
                method = "setTag";
                if (ReflectionUtils.mcVersion == MinecraftVersion.MC1_18 || ReflectionUtils.mcVersion == MinecraftVersion.MC1_19 || ReflectionUtils.mcVersion == MinecraftVersion.MC1_20) { // obfuscated method name on newer versions
                    method = "c";
                }
                nmsStack.getClass().getDeclaredMethod(method, tag.getClass()).invoke(nmsStack, tag);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        ItemStack result = getItemStackFromNMS(nmsStack);
        ItemMeta meta = result.getItemMeta();
        // When the input has silk touch, silk touch is added at level 1 and the enchant list is
        // hidden.
        if (itemStack.getItemMeta().getEnchants().size() > 0) if (itemStack.getItemMeta().getEnchants().get(Enchantment.SILK_TOUCH) != null) { // hides enchants & attributes
            meta.addEnchant(Enchantment.SILK_TOUCH, 1, true);
            meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
        }
        // Attribute tooltips are hidden on every result.
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        if (type != null) { // set the entitytype if it is a spawn egg
            if (ReflectionUtils.isNewVersion) {
                ((SpawnEggMeta) meta).setSpawnedType(type);
            }
        }
        meta.setDisplayName(itemStack.getItemMeta().getDisplayName());
        meta.setLore(itemStack.getItemMeta().getLore());
        // Custom model data is copied only on the versions listed here, and only when the input
        // has some.
        if (ReflectionUtils.mcVersion == MinecraftVersion.MC1_16 || ReflectionUtils.mcVersion == MinecraftVersion.MC1_17 || ReflectionUtils.mcVersion == MinecraftVersion.MC1_18 || ReflectionUtils.mcVersion == MinecraftVersion.MC1_19 || ReflectionUtils.mcVersion == MinecraftVersion.MC1_20) {
            if (itemStack.getItemMeta().hasCustomModelData()) {
                meta.setCustomModelData(itemStack.getItemMeta().getCustomModelData());
            }
        }
        result.setItemMeta(meta);
        if (type != null) { // set durability if it is a spawn egg
            // On old versions the egg's entity type lives in the durability, so the input's
            // durability is restored.
            if (!ReflectionUtils.isNewVersion) {
                result.setDurability(itemStack.getDurability());
            }
        }
        return result;
    }

    /**
     * Reads one string tag from the stack. It returns "0" when the stack has no tag compound or
     * when any reflection step fails. The names of the compound getter and the string getter
     * depend on the version.
     */
    public static String getNBTValue(ItemStack itemStack, String key) {
        Object nmsStack = getNMSItemStack(itemStack);
        Object tag = null;
        try {
            String method = "getTag";
            if (ReflectionUtils.mcVersion == MinecraftVersion.MC1_19 || ReflectionUtils.mcVersion == MinecraftVersion.MC1_20) { // obfuscated method name on newer versions
                method = "v";
            }
            if (ReflectionUtils.mcVersion == MinecraftVersion.MC1_18) { // name differs between 1.18 revisions
                if (ReflectionUtils.serverVersion.contains("1_18_R2"))
                    method = "t";
                else method = "s";
            }
            // getMethod, unlike the getDeclaredMethod used in setNBTData, also finds public
            // inherited methods.
            tag = nmsStack.getClass().getMethod(method).invoke(nmsStack);
            if (tag == null) {
                return "0";
            }
            method = "getString";
            if (ReflectionUtils.mcVersion == MinecraftVersion.MC1_19 || ReflectionUtils.mcVersion == MinecraftVersion.MC1_20) { // obfuscated method name on newer versions
                method = "l";
            }
            if (ReflectionUtils.mcVersion == MinecraftVersion.MC1_18) {
                method = "l";
            }
            return (String) tag.getClass().getMethod(method, String.class).invoke(tag, key);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Converts an NMS stack back to a Bukkit copy through the static CraftItemStack.asBukkitCopy
     * in the running server's package. Returns null if the call fails.
     */
    private static ItemStack getItemStackFromNMS(Object nmsStack) {
        try {
            Class<?> clazz = ReflectionUtils.getClass("org.bukkit.craftbukkit." + ReflectionUtils.serverVersion + ".inventory.CraftItemStack");
            Method method = ReflectionUtils.getMethod(clazz, "asBukkitCopy");
            return (ItemStack) method.invoke(null, nmsStack);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the NMS copy of a Bukkit stack via CraftItemStack.asNMSCopy. For 1.20 with R3 or R4
     * in the version string, it first tries an overload that takes the stack's exact runtime
     * class. If that is absent, it calls the single-argument asNMSCopy with the stack, and on an
     * argument mismatch retries with a one-element list. A list result is unwrapped to its first
     * element.
     */
    private static Object getNMSItemStack(ItemStack itemStack) {
        try {
            // Special case for Minecraft 1.20 R3 and R4
            if (ReflectionUtils.mcVersion == MinecraftVersion.MC1_20 && (ReflectionUtils.serverVersion.contains("R3") || ReflectionUtils.serverVersion.contains("R4"))) {
                Class<?> craftItemStackClass = ReflectionUtils.getClass("org.bukkit.craftbukkit." + ReflectionUtils.serverVersion + ".inventory.CraftItemStack");

                Method asNMSCopyWithItemStackMethod = ReflectionUtils.getMethod(craftItemStackClass, "asNMSCopy", new Class<?>[]{itemStack.getClass()});
                if (asNMSCopyWithItemStackMethod == null) {
                    Method asNMSCopyWithOneParamMethod;

                    // Try the item directly, falling back to passing it wrapped in a list
                    asNMSCopyWithOneParamMethod = ReflectionUtils.getMethod(craftItemStackClass, "asNMSCopy");

                    Object returnValue;
                    try {
                        returnValue = asNMSCopyWithOneParamMethod.invoke(null, itemStack);
                    } catch (IllegalArgumentException e) {
                        java.util.List<ItemStack> itemstacklist = new ArrayList<ItemStack>();
                        itemstacklist.add(itemStack);

                        returnValue = asNMSCopyWithOneParamMethod.invoke(null, itemstacklist);
                    }

                    if (returnValue instanceof java.util.List) {
                        returnValue = ((java.util.List<?>) returnValue).get(0);
                    }
                    return returnValue;
                }

                return asNMSCopyWithItemStackMethod.invoke(null, itemStack);
            } else {
                // Regular approach (static method asNMSCopy) for all other versions
                return ReflectionUtils.getMethod(ReflectionUtils.getClass("org.bukkit.craftbukkit." + ReflectionUtils.serverVersion + ".inventory.CraftItemStack"), "asNMSCopy").invoke(null, itemStack);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates an empty tag compound. From 1.17 on, the class is loaded from net.minecraft.nbt;
     * before that, from the versioned net.minecraft.server package named by nmsVersion.
     */
    private static Object getNMSTag() {
        try {
            if (ReflectionUtils.mcVersion == MinecraftVersion.MC1_17 || ReflectionUtils.mcVersion == MinecraftVersion.MC1_18 || ReflectionUtils.mcVersion == MinecraftVersion.MC1_19 || ReflectionUtils.mcVersion == MinecraftVersion.MC1_20)
                return ReflectionUtils.getClass("net.minecraft.nbt.NBTTagCompound").newInstance();
            return ReflectionUtils.getClass("net.minecraft.server." + ReflectionUtils.nmsVersion + ".NBTTagCompound").newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the NMS copy's hasTag result, or false if any reflection call fails.
     */
    public static boolean hasNBTTags(ItemStack itemStack) {
        Object nmsStack = getNMSItemStack(itemStack);
        try {
            return (boolean) nmsStack.getClass().getMethod("hasTag").invoke(nmsStack);
        } catch (IllegalAccessException e) {
            return false;
        } catch (InvocationTargetException e) {
            return false;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
