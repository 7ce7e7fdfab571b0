// Stand-in of the skills plug-in: a value completed later, consumed on the main thread.
package io.lumine.mythic.bukkit.utils.promise;

import io.lumine.mythic.bukkit.utils.Schedulers;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import org.bukkit.Bukkit;

public class Promise<V> {
    private final CompletableFuture<V> future = new CompletableFuture<>();

    public void complete(V value) {
        future.complete(value);
    }

    public void thenAcceptSync(Consumer<? super V> consumer) {
        future.thenAccept(value -> {
            if (Bukkit.isPrimaryThread()) {
                consumer.accept(value);
            } else {
                Schedulers.sync().run(() -> consumer.accept(value));
            }
        });
    }
}
