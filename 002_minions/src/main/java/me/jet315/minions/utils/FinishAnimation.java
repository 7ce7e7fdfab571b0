package me.jet315.minions.utils;

/**
 * A callback with a single no-argument, no-result method named finished.
 */
public interface FinishAnimation {
    void finished();
}
