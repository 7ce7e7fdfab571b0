package me.jet315.minions.hooks;

import br.net.fabiozumbi12.RedProtect.Bukkit.RedProtect;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class RedProtectHook implements ProtectionPluginHook {

    public JavaPlugin getPluginHook() {
        return RedProtect.get();
    }

    public boolean canBuild(Player p, Location loc) {
        return RedProtect.get().getAPI().getRegion(loc).canBuild(p);
    }

}
