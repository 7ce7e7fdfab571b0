// Stand-in of the skills plug-in: the plug-in's main class.
package io.lumine.mythic.bukkit;

import io.lumine.mythic.api.MythicPlugin;
import io.lumine.mythic.api.MythicProvider;
import io.lumine.mythic.api.skills.SkillManager;
import io.lumine.mythic.api.skills.SkillMetadata;
import io.lumine.mythic.bukkit.commands.MythicCommand;
import io.lumine.mythic.bukkit.events.MythicTriggerEvent;
import io.lumine.mythic.bukkit.utils.Events;
import io.lumine.mythic.bukkit.utils.events.extra.ArmorEquipEvent;
import io.lumine.mythic.bukkit.utils.events.extra.ArmorEquipEvent.EquipMethod;
import io.lumine.mythic.bukkit.utils.events.extra.ArmorType;
import io.lumine.mythic.bukkit.utils.plugin.LuminePlugin;
import io.lumine.mythic.core.players.PlayerData;
import io.lumine.mythic.core.players.PlayerManager;
import io.lumine.mythic.core.skills.SkillExecutor;
import io.lumine.mythic.core.skills.SkillTriggers;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

public class MythicBukkit extends LuminePlugin implements MythicPlugin {
    private static MythicBukkit plugin;
    private SkillExecutor skillManager;
    private PlayerManager playerManager;

    public static MythicBukkit inst() {
        return plugin;
    }

    @Override
    public void load() {
        plugin = this;
        skillManager = new SkillExecutor();
        MythicProvider.register(this);
    }

    @Override
    public void enable() {
        // Only player profiles, one command and two listeners are set up here, unlike the real
        // plug-in, which also loads its mobs, items and skills from its configuration files.
        playerManager = bind(new PlayerManager(this));
        playerManager.load(this);
        registerCommand("mythicmobs", new MythicCommand(this));
        // A player's hit is the player's ATTACK trigger; a skill that cancels it cancels the hit.
        Events.subscribe(EntityDamageByEntityEvent.class, EventPriority.HIGH).handler(event -> {
            PlayerData caster = event.getDamager() instanceof Player player ? playerManager.getProfile(player) : null;
            if (caster == null) return;
            SkillMetadata data = new SkillMetadata(SkillTriggers.ATTACK, caster, BukkitAdapter.adapt(event.getEntity()), null);
            Bukkit.getPluginManager().callEvent(new MythicTriggerEvent(data, null));
            if (data.isCancelled()) event.setCancelled(true);
        }).bindWith(this);
        // A click that puts armour into its slot of the player's own inventory (raw slots 5-8), or takes it out, is an
        // ArmorEquipEvent; cancelling that cancels the click.
        Events.subscribe(InventoryClickEvent.class, EventPriority.HIGHEST).handler(event -> {
            if (event.isCancelled() || event.getView().getType() != InventoryType.CRAFTING || !(event.getWhoClicked() instanceof Player player)) return;
            ItemStack current = event.getCurrentItem(), cursor = player.getItemOnCursor();
            boolean worn = event.getSlotType() == InventoryType.SlotType.ARMOR;
            ArmorEquipEvent equip = null;
            // In this stub only shift-clicks and clicks on an armour slot give an ArmorEquipEvent;
            // the real plug-in also reports armour put on by right-clicking with it in hand.
            if (event.getClick() == ClickType.SHIFT_LEFT || event.getClick() == ClickType.SHIFT_RIGHT) {
                ArmorType type = ArmorType.matchType(current);
                if (type != null && (worn || player.getInventory().getItem(39 - type.ordinal()) == null))
                    equip = new ArmorEquipEvent(player, EquipMethod.SHIFT_CLICK, type, worn ? current : null, worn ? null : current);
            } else if (worn && (current != null || !cursor.getType().isAir())) {
                ArmorType slot = ArmorType.values()[39 - event.getSlot()];
                if (cursor.getType().isAir() || ArmorType.matchType(cursor) == slot)
                    equip = new ArmorEquipEvent(player, EquipMethod.PICK_DROP, slot, current, cursor);
            }
            if (equip == null) return;
            Bukkit.getPluginManager().callEvent(equip);
            if (equip.isCancelled()) event.setCancelled(true);
        }).bindWith(this);
    }

    @Override
    public SkillManager getSkillManager() {
        return skillManager;
    }

    public PlayerManager getPlayerManager() {
        return playerManager;
    }
}
