// Stand-in of the Essentials plug-in for 002_minions.
package com.earth2me.essentials;

public interface IEssentials {
    Worth getWorth();
}
