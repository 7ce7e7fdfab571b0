// Stand-in of the skills plug-in: a list of closeables closed in reverse order.
package io.lumine.mythic.bukkit.utils.terminable;

import java.util.ArrayList;
import java.util.List;

public class CompositeTerminable implements Terminable, TerminableConsumer {
    private final List<AutoCloseable> closeables = new ArrayList<>();

    @Override
    public synchronized <T extends AutoCloseable> T bind(T terminable) {
        closeables.add(terminable);
        return terminable;
    }

    @Override
    public void close() {
        List<AutoCloseable> list;
        synchronized (this) {
            list = new ArrayList<>(closeables);
            closeables.clear();
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            try {
                list.get(i).close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
