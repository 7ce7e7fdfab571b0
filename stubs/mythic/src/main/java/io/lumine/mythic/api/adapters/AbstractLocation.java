// Stand-in of the skills plug-in: a location independent of the server API.
package io.lumine.mythic.api.adapters;

import org.bukkit.Location;

public class AbstractLocation {
    private final Location location;

    public AbstractLocation(Location location) {
        this.location = location.clone();
    }

    public Location toBukkit() {
        return location.clone();
    }

    @Override
    public String toString() {
        return String.valueOf(location);
    }
}
