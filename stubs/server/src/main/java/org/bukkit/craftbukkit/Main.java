// Stand-in of the server's start class for the local test server: java -jar in a folder with plugins/.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.bukkit.craftbukkit.v1_20_R1.CraftServer;

public final class Main {
    private static final String END = "\u0000end";

    private Main() {
    }

    /**
     * Runs 20 ticks a second; each tick runs at most one console line from standard input, then the scheduler.
     * After the console's restart, a new server on the same folder.
     */
    public static void main(String[] args) throws InterruptedException {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) lines.add(line);
            } catch (IOException ignored) {
                // end of input
            }
            lines.add(END);
        }, "Server console handler");
        reader.setDaemon(true);
        CraftServer server = new CraftServer(new File("."), System.out);
        server.start();
        reader.start();
        long next = System.nanoTime();
        while (server.isRunning()) {
            String line = lines.poll();
            if (line != null) {
                if (line.equals(END)) {
                    server.stop();
                    break;
                }
                try {
                    server.runConsoleLine(line);
                } catch (RuntimeException ex) {
                    server.getLogger().log(java.util.logging.Level.SEVERE, "Error running console line '" + line + "'", ex);
                }
                if (!server.isRunning() && !server.isRestarting()) break;
                if (!server.isRunning()) {
                    server = new CraftServer(new File("."), System.out);
                    server.start();
                }
            }
            server.tick();
            next += TimeUnit.MILLISECONDS.toNanos(50);
            long wait = next - System.nanoTime();
            if (wait > 0) TimeUnit.NANOSECONDS.sleep(wait);
        }
        System.exit(0);
    }
}
