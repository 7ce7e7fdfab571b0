// Stand-in of the BentoBox plug-in for 002_minions.
package world.bentobox.bentobox.lists;

import world.bentobox.bentobox.api.flags.Flag;

public final class Flags {
    public static final Flag PLACE_BLOCKS = new Flag();
}
