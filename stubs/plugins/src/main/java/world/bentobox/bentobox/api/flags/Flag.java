// Stand-in of the BentoBox plug-in for 002_minions.
package world.bentobox.bentobox.api.flags;

public class Flag {
}
