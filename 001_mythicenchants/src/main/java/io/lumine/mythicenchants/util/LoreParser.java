/*
 * Builds an enchantment's lore line as a MiniMessage string. Legacy colour codes in the display
 * name are converted first, then the name is parsed to see whether any part carries a colour. For
 * a coloured name, the level numeral is added either at the end or inside the closing tag. An
 * uncoloured name gets a gray prefix instead.
 */
package io.lumine.mythicenchants.util;

import io.lumine.mythic.bukkit.utils.text.Text;
import io.lumine.mythic.core.logging.MythicLogger;
import io.lumine.mythicenchants.enchants.MythicEnchant;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

public class LoreParser {

    private LoreParser() {
    }

    public static String formatEnchantment(MythicEnchant enchantment, int level) {

        MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Enchantment lore parser initiated");

        String enchantmentName = Text.replaceLegacy(enchantment.getDisplayName());

        // The numeral, with a leading space, appears only for positive levels of enchantments
        // whose max level exceeds 1.
        final String levelString = (level > 0 && enchantment.getMaxLevel() > 1 ? " " + RomanNumerals.toNumerals(level) : "");
        
        Component enchantComponent = MiniMessage.miniMessage().deserialize(enchantmentName);

        if (!isComponentWithColor(enchantComponent)){
            
        	MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Enchantment name: {0} is not deserializable!", enchantmentName);

		    return "<gray>" + enchantmentName + levelString;

		}


		// Example: <red>Sharp</red> at level 3 becomes <red>Sharp, then the numeral, then </red>,
		// so the numeral keeps the colour.
		if (enchantmentName.lastIndexOf(">") == enchantmentName.length() - 1) {
           
        	/*
               The name ends with a tag, so the level string is inserted before the last tag
               instead of being appended after it.
            */

        	int lastTagIndex = enchantmentName.lastIndexOf("<");
        
        	enchantmentName = enchantmentName.substring(0, lastTagIndex) + levelString + enchantmentName.substring(lastTagIndex);
            
        	MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Last Tag method used for {0}", enchantmentName);

		} else {
            
		    enchantmentName = enchantmentName + levelString;
		    
		}

		MythicLogger.debug(MythicLogger.DebugLevel.INFO, "Enchantment name: " + enchantmentName);
        
	    return enchantmentName;
	}
   
	/**
	 * Searches depth-first and stops at the first component, itself or any descendant, with a
	 * non-null colour.
	 */
	private static boolean isComponentWithColor(Component component) {
    	
    	if (component.color() != null) {
            return true;
        }
    	
    	for (Component child : component.children()) {
        
    		if (isComponentWithColor(child)) {
                return true;
            }
        
    	}

        return false;
    }
    
}
