/*
 * Rewrites a grindstone's result slot so that custom enchantments go through the enchant manager.
 * For each grindstone preparation event, a task runs one tick later. It reads both input items and
 * maps their enchantments to MythicEnchant entries. It strips every mapped enchantment from the
 * result and then reapplies only the cursed ones. Enchantments with no MythicEnchant counterpart
 * are never passed to the manager.
 */
package io.lumine.mythicenchants.enchants.stations;

import com.google.common.collect.Maps;

import io.lumine.mythic.bukkit.utils.Events;
import io.lumine.mythic.bukkit.utils.Schedulers;
import io.lumine.mythic.bukkit.utils.logging.Log;
import io.lumine.mythic.bukkit.utils.numbers.Numbers;
import io.lumine.mythic.core.logging.MythicLogger;
import io.lumine.mythicenchants.MythicEnchants;
import io.lumine.mythicenchants.enchants.EnchantManager;
import io.lumine.mythicenchants.enchants.MythicEnchant;

import java.util.Map;
import java.util.Optional;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.inventory.PrepareGrindstoneEvent;
import org.bukkit.inventory.GrindstoneInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class GrindstoneHandler extends AbstractEnchantmentStationHandler {

    public GrindstoneHandler(MythicEnchants mythicEnchants, EnchantManager enchantManager) {
        super(mythicEnchants, enchantManager);
    }

    /**
     * The inventory is cast to GrindstoneInventory without a check. Returns early when both inputs
     * are absent or when neither carries an enchantment the manager knows. Otherwise it writes the
     * changed result back into slot 2.
     */
    private void handleGrindstoneOutput(Inventory eventInventory) {
        MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Grindstone Input Clicked");
        GrindstoneInventory inventory = (GrindstoneInventory) eventInventory;
        ItemStack upperGrindstoneItem = inventory.getUpperItem();
        ItemStack lowerGrindstoneItem = inventory.getLowerItem();
        MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Upper Item: " + upperGrindstoneItem);
        MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Lower Item: " + lowerGrindstoneItem);

        ItemStack output = inventory.getResult();
        if (!itemStackPresent(upperGrindstoneItem) && !itemStackPresent(lowerGrindstoneItem)) {
            MythicLogger.debug(MythicLogger.DebugLevel.INFO, "No items in Grindstone");
            return;
        }

        // remove collects every mapped enchantment, while keep collects only cursed ones. Both
        // maps are keyed by MythicEnchant, so an enchantment found on both inputs shares one
        // entry.
        Map<MythicEnchant, Integer> remove = Maps.newHashMap();
        Map<MythicEnchant, Integer> keep = Maps.newHashMap();
        if (upperGrindstoneItem != null) {
            for (Map.Entry<Enchantment, Integer> entry : upperGrindstoneItem.getEnchantments().entrySet()) {
                MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Enchantment: " + entry.getKey() + " Level: " + entry.getValue());
                Enchantment enchant = entry.getKey();
                Optional<MythicEnchant> maybeMythicEnchant = getPlugin().getEnchantManager().toMythicEnchantment(enchant);
                if (maybeMythicEnchant.isPresent()) {
                    MythicEnchant mythicEnchant = maybeMythicEnchant.get();
                    if (mythicEnchant.isCursed()) {
                        // Cursed enchantments go into both maps, so they are stripped along with
                        // the rest and then added back, surviving the grind.
                        remove.put(mythicEnchant, entry.getValue());
                        keep.put(mythicEnchant, entry.getValue());
                    } else {
                        remove.put(mythicEnchant, entry.getValue());
                    }
                }
            }
        }

        if (lowerGrindstoneItem != null) {
            for (Map.Entry<Enchantment, Integer> entry : lowerGrindstoneItem.getEnchantments().entrySet()) {
                Enchantment enchant = entry.getKey();
                Optional<MythicEnchant> maybeMythicEnchant = getPlugin().getEnchantManager().toMythicEnchantment(enchant);
                if (maybeMythicEnchant.isPresent()) {
                    MythicEnchant mythicEnchant = maybeMythicEnchant.get();
                    if (mythicEnchant.isCursed()) {
                        // A plain put lets the lower item's level replace the upper one's in
                        // remove, while keep holds the higher of the two. For example, a cursed
                        // enchantment at level 2 on top and level 3 below ends at 3 in both maps.
                        remove.put(mythicEnchant, entry.getValue());
                        keep.merge(mythicEnchant, entry.getValue(), Numbers::max);
                    } else {
                        remove.put(mythicEnchant, entry.getValue());
                    }
                }
            }
        }

        if (keep.isEmpty() && remove.isEmpty()) {
            MythicLogger.debug(MythicLogger.DebugLevel.INFO, "No Enchantments to remove");
            return;
        }

        // Removal must come before reapplication, or the cursed enchantments just added back would
        // be stripped again.
        for (Map.Entry<MythicEnchant, Integer> removeEnchant : remove.entrySet()) {
            this.enchantManager.removeEnchantment(output, removeEnchant.getKey(), removeEnchant.getValue());
        }
        for (Map.Entry<MythicEnchant, Integer> entry : keep.entrySet()) {
            this.enchantManager.applyToItem(output, entry.getKey(), entry.getValue());
        }
        inventory.setItem(2, output);
    }

    @Override
    protected void subscribeHandlerEvents() {
        Log.info("Subscribing to Grindstone Events");
        // The work is deferred by one tick instead of running inside the event, and the
        // subscription is bound to this handler.
        Events.subscribe(PrepareGrindstoneEvent.class)
                .handler(event -> Schedulers.sync().runLater(() -> handleGrindstoneOutput(event.getInventory()), 1L))
                .bindWith(this);
    }
}
