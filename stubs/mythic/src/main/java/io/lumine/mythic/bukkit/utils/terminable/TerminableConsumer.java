// Stand-in of the skills plug-in: holds terminables to close together.
package io.lumine.mythic.bukkit.utils.terminable;

public interface TerminableConsumer {

    <T extends AutoCloseable> T bind(T terminable);
}
