// Stand-in of the Stacker plug-in for 002_minions.
package com.github.stopshopmc.stacker.api.plugin;

import com.github.stopshopmc.stacker.api.manager.IItemStackManager;

public interface IStackerPlugin {
    IItemStackManager getItemStackManager();
}
