// Stand-in of the skills plug-in: something that can be closed, optionally bound to a consumer.
package io.lumine.mythic.bukkit.utils.terminable;

public interface Terminable extends AutoCloseable {

    @Override
    void close();

    default void bindWith(TerminableConsumer consumer) {
        consumer.bind(this);
    }
}
