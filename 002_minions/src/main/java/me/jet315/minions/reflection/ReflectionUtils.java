/*
 * Reads the running server's implementation package name once, when the class loads, and maps its
 * version segment to a MinecraftVersion plus a flag for 1.13 and later. Two helpers find methods
 * declared on a class by case-insensitive name, one of them also matching exact parameter types,
 * and a third loads a class by name; all three return null rather than throwing when nothing is
 * found.
 */
package me.jet315.minions.reflection;

import java.lang.reflect.Method;

import org.bukkit.Bukkit;

public class ReflectionUtils {

    /**
     * Keeps everything after the first 23 characters, which is the length of
     * "org.bukkit.craftbukkit.".
     */
    public static String nmsVersion = Bukkit.getServer().getClass().getPackage().getName().substring(23);
    /**
     * Keeps the text after the last dot, which the static block below matches by prefix such as
     * "v1_8".
     */
    public static String serverVersion = Bukkit.getServer().getClass().getPackage().getName().substring(
            Bukkit.getServer().getClass().getPackage().getName().lastIndexOf('.') + 1);

    /**
     * The static block overwrites these only when a prefix matches, so an unrecognised tag stays
     * MC1_8 with isNewVersion false. Field initialisers run before the static block because they
     * appear above it.
     */
    public static MinecraftVersion mcVersion = MinecraftVersion.MC1_8;
    public static boolean isNewVersion = false;

    /**
     * Looks only at methods declared on clazz itself, not inherited ones, and ignores parameters,
     * so with overloads the result depends on the order of the reflected array.
     */
    public static Method getMethod(Class clazz, String name) {
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.getName().equalsIgnoreCase(name)) {
                return method;
            }
        }
        return null;
    }

    /**
     * Parameter types are compared by identity, so a subclass, superclass or boxed type does not
     * match. The length check comes first so args[i] never goes out of bounds.
     */
    public static Method getMethod(Class<?> clazz, String name, Class<?>[] args) {
        for (Method m : clazz.getDeclaredMethods())
            if (m.getName().equalsIgnoreCase(name) && args.length == m.getParameterTypes().length) {
                Class<?>[] types = m.getParameterTypes();
                boolean match = true;
                for (int i = 0; i < types.length; i++)
                    if (types[i] != args[i]) {
                        match = false;
                        break;
                    }
                if (match) {
                    return m;
                }
            }
        return null;
    }

    /**
     * On ClassNotFoundException the trace is printed and null returned, so callers must check the
     * result.
     */
    public static Class getClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    static {
        // No tested prefix begins another one, so the branch order does not change the result.
        // Each branch from v1_13 onward also sets isNewVersion.
        if (serverVersion.startsWith("v1_8")) {
            mcVersion = MinecraftVersion.MC1_8;
        } else if (serverVersion.startsWith("v1_9")) {
            mcVersion = MinecraftVersion.MC1_9;
        } else if (serverVersion.startsWith("v1_10")) {
            mcVersion = MinecraftVersion.MC1_10;
        } else if (serverVersion.startsWith("v1_11")) {
            mcVersion = MinecraftVersion.MC1_11;
        } else if (serverVersion.startsWith("v1_12")) {
            mcVersion = MinecraftVersion.MC1_12;
        } else if (serverVersion.startsWith("v1_13")) {
            mcVersion = MinecraftVersion.MC1_13;
            isNewVersion = true;
        } else if (serverVersion.startsWith("v1_14")) {
            mcVersion = MinecraftVersion.MC1_14;
            isNewVersion = true;
        } else if (serverVersion.startsWith("v1_15")) {
            mcVersion = MinecraftVersion.MC1_15;
            isNewVersion = true;
        } else if (serverVersion.startsWith("v1_16")) {
            mcVersion = MinecraftVersion.MC1_16;
            isNewVersion = true;
        } else if (serverVersion.startsWith("v1_17")) {
            mcVersion = MinecraftVersion.MC1_17;
            isNewVersion = true;
        } else if (serverVersion.startsWith("v1_18")) {
            mcVersion = MinecraftVersion.MC1_18;
            isNewVersion = true;
        } else if (serverVersion.startsWith("v1_19")) {
            mcVersion = MinecraftVersion.MC1_19;
            isNewVersion = true;
        } else if (serverVersion.startsWith("v1_20")) {
            mcVersion = MinecraftVersion.MC1_20;
            isNewVersion = true;
        }
    }
}
