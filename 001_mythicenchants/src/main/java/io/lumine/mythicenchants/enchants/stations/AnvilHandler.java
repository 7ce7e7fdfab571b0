/*
 * Hooks the anvil prepare event and merges the custom enchantments of both input slots onto the
 * anvil result. If an enchantment is not allowed on the result's material, or conflicts with a
 * vanilla enchantment already on it, the result is cleared and the cost is set to 9999. Otherwise
 * each enchantment's per-level merge cost is added to the repair cost, and the result and cost are
 * set again one tick later.
 */
package io.lumine.mythicenchants.enchants.stations;

import io.lumine.mythic.bukkit.utils.Events;
import io.lumine.mythic.bukkit.utils.Schedulers;
import io.lumine.mythic.bukkit.utils.logging.Log;
import io.lumine.mythic.core.logging.MythicLogger;
import io.lumine.mythicenchants.MythicEnchants;
import io.lumine.mythicenchants.enchants.EnchantManager;
import io.lumine.mythicenchants.enchants.MythicEnchant;

import java.util.Iterator;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.inventory.ItemStack;

public class AnvilHandler extends AbstractEnchantmentStationHandler {

    public AnvilHandler(MythicEnchants plugin, EnchantManager enchantManager) {
        super(plugin, enchantManager);
    }

    @Override
    protected void subscribeHandlerEvents() {
        Log.info("Subscribing to Anvil Events");
        Events.subscribe(PrepareAnvilEvent.class)
                .handler(this::handleAnvilEvent)
                .bindWith(this);
    }

    private void handleAnvilEvent(PrepareAnvilEvent anvilEvent) {
        ItemStack first = anvilEvent.getInventory().getItem(0);
        ItemStack second = anvilEvent.getInventory().getItem(1);
        final ItemStack result;
        // A result the anvil already produced is used as the base. Without one, a result is built
        // only when each slot holds exactly one item.
        if (itemStackPresent(anvilEvent.getResult())) {
            result = anvilEvent.getResult();
        } else if (isSingle(first) && isSingle(second)) {
            // Use a copy of the non-book item as the base result.
            result = selectPrimaryItem(first, second, true).clone();
        } else {
            result = null;
        }
        // Continues only if one slot is a book or empty, or both items share a material.
        // Short-circuiting means getType is reached only when both slots are present.
        if (!itemStackPresent(result) || !(isBook(first) || isBook(second) ||
                first.getType().equals(second.getType()))) return;

        Map<MythicEnchant, Integer> firstEnchants = enchantManager.getMythicEnchants(first);
        Map<MythicEnchant, Integer> secondEnchants = enchantManager.getMythicEnchants(second);
        // Equal levels combine into the next level, capped at the maximum: 2+2 with max 3 gives 3,
        // and 3+3 gives 3. Unequal levels keep the higher one: 1 and 4 give 4.
        secondEnchants.forEach((enchant, level)
                -> firstEnchants.merge(enchant, level, (i, j) -> i == j ? Math.min(enchant.getMaxLevel(), i + 1) : Math.max(i, j)));
        // With no custom enchantments on either item, the result is left as it is.
        if (firstEnchants.size() == 0) return;
        // Clears the lore that the result carries from the primary item's own enchantments before
        // every merged enchantment is applied again.
        enchantManager.getMythicEnchants(selectPrimaryItem(first, second, true))
                .forEach((enchant, level) -> enchant.removeLore(result, level));
        int mergeCost = 0;
        Iterator<Map.Entry<MythicEnchant, Integer>> iter = firstEnchants.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<MythicEnchant, Integer> entry = iter.next();
            MythicEnchant enchant = entry.getKey();
            int level = entry.getValue();
            // An empty material list allows any material. Enchanted books skip the material check.
            if (!enchant.getEnchantableMaterials().isEmpty())
                if (!enchant.getEnchantableMaterials().contains(result.getType()) && result.getType() != Material.ENCHANTED_BOOK) {
                    anvilEvent.setResult(null);
                    anvilEvent.getInventory().setRepairCost(9999);
                    return;
                }

            // Conflicts are matched by the upper-cased name of each vanilla enchantment on the
            // result.
            if (!enchant.getConflictingEnchants().isEmpty()) {
                boolean hasConflict = false;
                for (Enchantment ench : result.getEnchantments().keySet())
                    if (enchant.getConflictingEnchants().contains(ench.getName().toUpperCase()))
                        hasConflict = true;

                if (hasConflict) {
                    anvilEvent.setResult(null);
                    anvilEvent.getInventory().setRepairCost(9999);
                    return;
                }
            }

            MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Enchant: " + enchant.getName() + " Level: " + level);
            MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Enchant Display Name: " + enchant.getDisplayName());
            enchantManager.applyToItem(result, enchant, level);
            // For example, a merge cost of 5 per level at level 3 adds 15.
            mergeCost += enchant.getMergeCostPerLevel() * level;
        }

        // We use MergeCostPerLevel to calculate how much we should be adding.

        int repairCost = anvilEvent.getInventory().getRepairCost() + mergeCost;
        // The values are set now and again one tick later on the main thread, so they stay in
        // place if changed after this handler returns.
        anvilEvent.setResult(result);
        anvilEvent.getInventory().setRepairCost(repairCost);
        Schedulers.sync().runLater(() -> {
            anvilEvent.setResult(result);
            anvilEvent.getInventory().setRepairCost(repairCost);
        }, 1);
    }

    private ItemStack selectPrimaryItem(ItemStack firstSlot, ItemStack secondSlot, boolean result) {
        // With result true, this returns the first slot unless the first slot is a book and the
        // second is not. For example, a book in slot 0 and a sword in slot 1 gives the sword, and
        // two books give slot 0.
        return ((!isBook(firstSlot) || isBook(secondSlot)) == result) ? firstSlot : secondSlot;
    }
}
