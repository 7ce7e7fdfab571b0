// Stand-in of the skills plug-in: a stored per-player profile.
package io.lumine.mythic.bukkit.utils.storage.players;

import java.util.UUID;

public interface Profile {

    UUID getUniqueId();

    String getName();

    long getTimestamp();
}
