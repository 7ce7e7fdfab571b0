/*
 * Static helpers that send colorized MythicEnchants chat output. Single messages get a bracketed
 * prefix, green for success and red for errors. The framed variants send a header, a blank line,
 * the caller's lines, another blank line and a footer.
 */
package io.lumine.mythicenchants.commands;

import io.lumine.mythic.bukkit.utils.text.Text;

import org.bukkit.command.CommandSender;

public class CommandHelper {

    public static void sendHeader(CommandSender sender) {
        sender.sendMessage(Text.colorizeLegacy("&e&m----------&6&m=====&6 <BOLD><#7fddea>Mythic<#839cf2>Enchants</BOLD>&6 &n=====&e&n----------"));

    }

    public static void sendSuccess(CommandSender sender, String message) {
        sender.sendMessage(Text.colorizeLegacy("<gray>[<BOLD><#7fddea>Mythic<#839cf2>Enchants</BOLD><gray>] <green>" + message));
    }

    public static void sendError(CommandSender sender, String message) {
        sender.sendMessage(Text.colorizeLegacy("<gray>[<BOLD><#7fddea>Mythic<#839cf2>Enchants</BOLD><gray>] <red>" + message));
    }

    /**
     * The lines in args are sent unchanged, so callers must colorize them first, as BaseCommand
     * and InfoCommand do.
     */
    public static void sendCommandMessage(CommandSender player, String[] args) {
        player.sendMessage(Text.colorizeLegacy("<yellow>>----------<gold>===== <BOLD><#7fddea>Mythic<#839cf2>Enchants</BOLD><gold>=====<yellow>----------"));
        player.sendMessage(" ");
        player.sendMessage(args);
        player.sendMessage(" ");
        player.sendMessage(Text.colorizeLegacy("<yellow>-------------<aqua> www.plugin-home.example <yellow>-------------"));
    }

    /**
     * Same layout as sendCommandMessage but with the header and footer drawn in underlined legacy
     * color codes.
     */
    public static void sendCommandArgumentMessage(CommandSender player, String[] args) {
        player.sendMessage(Text.colorizeLegacy("&e&n----------&6&n=====&6 <BOLD><#7fddea>Mythic<#839cf2>Enchants</BOLD>&6 &n=====&e&n----------"));
        player.sendMessage(" ");
        player.sendMessage(args);
        player.sendMessage(" ");
        player.sendMessage(Text.colorizeLegacy("&e&n-------------&b www.plugin-home.example &e&n-------------"));
    }
}
