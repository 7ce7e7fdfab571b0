// Stand-in of the PlotSquared plug-in for 002_minions.
package com.intellectualcrafters.plot;

import com.intellectualcrafters.plot.object.Plot;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.plugin.java.JavaPlugin;

public class PlotSquaredPlugin extends JavaPlugin {
    /** Plots of every world; tests add to it. */
    public static final List<Plot> claims = new ArrayList<>();
}
