// Stand-in of the server for the local test server: worlds, players, plug-ins, console, ticks.
package org.bukkit.craftbukkit.v1_20_R1;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_20_R1.command.CraftConsoleCommandSender;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_20_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_20_R1.profile.CraftPlayerProfile;
import org.bukkit.craftbukkit.v1_20_R1.scheduler.CraftScheduler;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.profile.PlayerProfile;

public final class CraftServer implements Server {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final File serverDir;
    private final PrintStream out;
    private final List<String> output = new CopyOnWriteArrayList<>();
    private final Logger logger = Logger.getAnonymousLogger();
    private final SimpleCommandMap commandMap = new SimpleCommandMap();
    private final SimplePluginManager pluginManager;
    private final CraftScheduler scheduler;
    private final ServicesManager servicesManager = new ServicesManager();
    private final ConsoleCommandSender console = new CraftConsoleCommandSender(this);
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<UUID, CraftPlayer> players = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<UUID, String> knownPlayers = new ConcurrentHashMap<>();
    private final Map<UUID, String> operators = new ConcurrentHashMap<>();
    private final ExecutorService chatThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "Async Chat Thread");
        thread.setDaemon(true);
        return thread;
    });
    private volatile Thread primaryThread;
    private final ConsoleClient client = new ConsoleClient(this);
    private volatile boolean running;
    private volatile boolean restarting;

    /** A server on the given folder (plug-ins from its plugins/ folder); console output goes to out. */
    public CraftServer(File serverDir, PrintStream out) {
        this.serverDir = serverDir;
        this.out = out;
        logger.setUseParentHandlers(false);
        logger.setLevel(Level.ALL);
        logger.addHandler(new Handler() {
            private final Formatter formatter = new Formatter() {
                @Override
                public String format(LogRecord record) {
                    return formatMessage(record);
                }
            };

            @Override
            public void publish(LogRecord record) {
                if (record.getLevel().intValue() < Level.INFO.intValue()) return;
                String message = formatter.format(record);
                if (record.getThrown() != null) {
                    StringWriter trace = new StringWriter();
                    record.getThrown().printStackTrace(new PrintWriter(trace));
                    message = (message == null ? "" : message + "\n") + trace.toString().stripTrailing();
                }
                printLine(message);
            }

            @Override
            public void flush() {
                out.flush();
            }

            @Override
            public void close() {
            }
        });
        this.scheduler = new CraftScheduler(logger);
        this.pluginManager = new SimplePluginManager(this, commandMap);
    }

    /** Creates the world "world", loads the plug-ins (onLoad for all, then onEnable). The calling thread becomes the main thread. */
    public void start() {
        primaryThread = Thread.currentThread();
        Bukkit.setServer(this);
        running = true;
        readPlayerFiles();
        // The world exists here before any plug-in's onLoad runs. On a server, onLoad runs before
        // the worlds load, so a plug-in that finds "world" in onLoad here would find none there.
        worlds.put("world", CraftWorld.open(serverDir, "world"));
        File pluginFolder = new File(serverDir, "plugins");
        pluginFolder.mkdirs();
        Plugin[] plugins = pluginManager.loadPlugins(pluginFolder);
        for (Plugin plugin : plugins) {
            try {
                plugin.getLogger().info("Loading " + plugin.getDescription().getFullName());
                plugin.onLoad();
            } catch (Throwable ex) {
                logger.log(Level.SEVERE, ex.getMessage() + " initializing " + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
            }
        }
        for (Plugin plugin : plugins) {
            try {
                pluginManager.enablePlugin(plugin);
            } catch (Throwable ex) {
                logger.log(Level.SEVERE, ex.getMessage() + " loading " + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
            }
        }
        printLine("Done! For help, type \"help\"");
    }

    /** Disables the plug-ins (last loaded first), then lets every player go and clears the server. */
    public void stop() {
        if (!running) return;
        running = false;
        printLine("Stopping the server");
        pluginManager.disablePlugins();
        synchronized (players) {
            players.clear();
        }
        pluginManager.clearPlugins();
        scheduler.shutdown();
        chatThread.shutdownNow();
        HandlerList.unregisterAll();
        writePlayerFiles();
        if (Bukkit.getServer() == this) Bukkit.setServer(null);
    }

    public boolean isRunning() {
        return running;
    }

    /** Stopped by the console's restart: Main starts a new server on the same folder. */
    public boolean isRestarting() {
        return restarting;
    }

    /** Runs one server tick: the scheduler's due tasks. */
    public void tick() {
        // Nothing else advances in a tick here. A server's tick also updates its worlds, entities
        // and players.
        scheduler.mainThreadHeartbeat();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }

    public long getCurrentTick() {
        return scheduler.getCurrentTick();
    }

    // ---- console output ----

    /** Prints a line (colour codes stripped) on the console and keeps it for getConsoleOutput(). */
    public void printLine(String line) {
        String plain = ChatColor.stripColor(line == null ? "null" : line);
        synchronized (out) {
            for (String part : plain.split("\n", -1)) {
                output.add(part);
                out.println(part);
            }
            out.flush();
        }
    }

    /** Every console line printed so far. */
    public List<String> getConsoleOutput() {
        return new ArrayList<>(output);
    }

    public void clearConsoleOutput() {
        output.clear();
    }

    // ---- console commands ----

    /** Runs one console line as the console sender: the stand-in commands (and ConsoleClient's), else a plug-in command. */
    public void runConsoleLine(String line) {
        String trimmed = line.trim();
        if (trimmed.startsWith("/")) trimmed = trimmed.substring(1);
        if (trimmed.isEmpty()) return;
        String[] args = trimmed.split(" +");
        String cmd = args[0].toLowerCase(Locale.ROOT);
        switch (cmd) {
            case "stop":
                stop();
                return;
            case "restart":
                restarting = true;
                stop();
                return;
            case "join":
                if (args.length == 2) {
                    join(args[1]);
                    return;
                }
                break;
            case "quit":
                if (args.length == 2) {
                    if (quit(args[1]) == null) printLine("No player was found");
                    return;
                }
                break;
            case "op":
                if (args.length == 2) {
                    OfflinePlayer target = getOfflinePlayer(args[1]);
                    setOperator(target.getUniqueId(), target.getName(), true);
                    printLine("Made " + target.getName() + " a server operator");
                    return;
                }
                break;
            case "as":
                if (args.length >= 3) {
                    Player player = getPlayerExact(args[1]);
                    if (player == null) {
                        printLine("No player was found");
                    } else {
                        String rest = trimmed.substring(trimmed.indexOf(' ', trimmed.indexOf(' ') + 1) + 1);
                        if (rest.startsWith("/")) playerCommand(player, rest.substring(1));
                        else if (!client.act((CraftPlayer) player, rest.split(" +"))) chat(player, rest);
                    }
                    return;
                }
                break;
            case "give":
                if (args.length == 3 || args.length == 4) {
                    give(args);
                    return;
                }
                break;
            case "setblock":
                if (args.length == 6) {
                    setBlock(args);
                    return;
                }
                break;
            default:
                if (client.console(args)) return;
                break;
        }
        if (!dispatchCommand(console, trimmed)) printLine("Unknown command. Type \"/help\" for help.");
    }

    private void give(String[] args) {
        Player player = getPlayerExact(args[1]);
        Material material = Material.matchMaterial(args[2]);
        if (player == null) {
            printLine("No player was found");
        } else if (material == null) {
            printLine("Unknown item '" + args[2] + "'");
        } else {
            int amount = args.length == 4 ? Integer.parseInt(args[3]) : 1;
            ConsoleClient.giveBack(player, new ItemStack(material, amount));
            printLine("Gave " + amount + " [" + material.name() + "] to " + player.getName());
        }
    }

    private void setBlock(String[] args) {
        World world = getWorld(args[1]);
        Material material = Material.matchMaterial(args[5]);
        if (world == null) {
            printLine("Unknown world '" + args[1] + "'");
        } else if (material == null) {
            printLine("Unknown block '" + args[5] + "'");
        } else {
            int x = Integer.parseInt(args[2]);
            int y = Integer.parseInt(args[3]);
            int z = Integer.parseInt(args[4]);
            world.getBlockAt(x, y, z).setType(material);
            printLine("Changed the block at " + x + ", " + y + ", " + z);
        }
    }

    // ---- players ----

    public static UUID offlineUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** A player joins: spawned at the spawn of "world", PlayerJoinEvent fired, join message printed. */
    public CraftPlayer join(String name) {
        // No AsyncPlayerPreLoginEvent or PlayerLoginEvent fires before PlayerJoinEvent here. A
        // ban, whitelist or login listener therefore never gets to refuse the player, as it could
        // on a server.
        UUID uuid = offlineUUID(name);
        CraftPlayer existing = players.get(uuid);
        if (existing != null) return existing;
        CraftPlayer player = new CraftPlayer(this, name, uuid);
        player.setOp(operators.containsKey(uuid));
        player.teleport(getWorld("world").getSpawnLocation());
        players.put(uuid, player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
        pluginManager.callEvent(event);
        knownPlayers.put(uuid, name);
        if (event.getJoinMessage() != null && !event.getJoinMessage().isEmpty()) printLine(event.getJoinMessage());
        return player;
    }

    /** A player leaves: PlayerQuitEvent fired, quit message printed, player removed. */
    public CraftPlayer quit(String name) {
        CraftPlayer player = (CraftPlayer) getPlayerExact(name);
        if (player == null) return null;
        PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game");
        pluginManager.callEvent(event);
        if (event.getQuitMessage() != null && !event.getQuitMessage().isEmpty()) printLine(event.getQuitMessage());
        players.remove(player.getUniqueId());
        player.remove();
        return player;
    }

    /** The player types a chat line: AsyncPlayerChatEvent off the main thread; unless cancelled the line goes to the recipients and the console. */
    public void chat(Player player, String message) {
        // The caller waits up to ten seconds for the chat thread, so the chat line has been
        // handled by the time chat returns. A server's main thread does not wait for chat.
        Future<?> future = chatThread.submit(() -> {
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, player, message, new java.util.LinkedHashSet<Player>(getOnlinePlayers()));
            pluginManager.callEvent(event);
            if (event.isCancelled()) return;
            String line = String.format(event.getFormat(), player.getDisplayName(), event.getMessage());
            printLine(line);
            for (Player recipient : event.getRecipients()) recipient.sendMessage(line);
        });
        try {
            future.get(10, TimeUnit.SECONDS);
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Could not pass chat of " + player.getName(), ex);
        }
    }

    /** The player types a command (without the slash). */
    public void playerCommand(Player player, String commandLine) {
        printLine(player.getName() + " issued server command: /" + commandLine);
        if (!dispatchCommand(player, commandLine)) player.sendMessage("Unknown command. Type \"/help\" for help.");
    }

    /** Tab completion of a command line (without the slash) for the sender. */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        List<String> result = commandMap.tabComplete(sender, commandLine);
        return result == null ? new ArrayList<>() : result;
    }

    String getKnownName(UUID uuid) {
        return knownPlayers.get(uuid);
    }

    boolean isOperator(UUID uuid) {
        return operators.containsKey(uuid);
    }

    void setOperator(UUID uuid, String name, boolean value) {
        if (value) operators.put(uuid, name);
        else operators.remove(uuid);
        CraftPlayer player = players.get(uuid);
        if (player != null && player.isOp() != value) player.setOp(value);
    }

    private void readPlayerFiles() {
        readNames(new File(serverDir, "usercache.json"), knownPlayers);
        readNames(new File(serverDir, "ops.json"), operators);
    }

    private void writePlayerFiles() {
        writeNames(new File(serverDir, "usercache.json"), knownPlayers);
        writeNames(new File(serverDir, "ops.json"), operators);
    }

    private void readNames(File file, Map<UUID, String> target) {
        if (!file.isFile()) return;
        try {
            List<Map<String, String>> entries = GSON.fromJson(Files.readString(file.toPath()), new TypeToken<List<Map<String, String>>>() { }.getType());
            if (entries != null) {
                for (Map<String, String> entry : entries) target.put(UUID.fromString(entry.get("uuid")), entry.get("name"));
            }
        } catch (IOException | RuntimeException ex) {
            logger.log(Level.WARNING, "Could not read " + file, ex);
        }
    }

    private void writeNames(File file, Map<UUID, String> source) {
        List<Map<String, String>> entries = new ArrayList<>();
        for (Map.Entry<UUID, String> e : source.entrySet()) {
            Map<String, String> entry = new LinkedHashMap<>();
            entry.put("uuid", e.getKey().toString());
            entry.put("name", e.getValue());
            entries.add(entry);
        }
        try {
            // Each entry holds only uuid and name. A server's ops.json also stores the permission
            // level and the player-limit bypass, and its usercache.json also stores an expiry.
            Files.writeString(file.toPath(), GSON.toJson(entries));
        } catch (IOException ex) {
            logger.log(Level.WARNING, "Could not write " + file, ex);
        }
    }

    // ---- Server ----

    @Override
    public String getName() {
        return "CraftBukkit";
    }

    @Override
    public String getVersion() {
        return "stand-in (MC: 1.20.1)";
    }

    @Override
    public String getBukkitVersion() {
        return "1.20.1-R0.1-SNAPSHOT";
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        synchronized (players) {
            // This returns a snapshot. A server hands back a read-only view that follows later
            // joins and quits.
            return Collections.unmodifiableList(new ArrayList<>(players.values()));
        }
    }

    @Override
    public Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        if (exact != null) return exact;
        String lower = name.toLowerCase(Locale.ROOT);
        Player found = null;
        int delta = Integer.MAX_VALUE;
        for (Player player : getOnlinePlayers()) {
            if (player.getName().toLowerCase(Locale.ROOT).startsWith(lower)) {
                int curDelta = Math.abs(player.getName().length() - lower.length());
                if (curDelta < delta) {
                    found = player;
                    delta = curDelta;
                }
            }
        }
        return found;
    }

    @Override
    public Player getPlayerExact(String name) {
        for (Player player : getOnlinePlayers()) {
            if (player.getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    @Override
    public Player getPlayer(UUID id) {
        return players.get(id);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(String name) {
        Player online = getPlayerExact(name);
        if (online != null) return online;
        for (Map.Entry<UUID, String> e : knownPlayers.entrySet()) {
            if (e.getValue().equalsIgnoreCase(name)) return new CraftOfflinePlayer(this, e.getKey(), e.getValue());
        }
        // An unknown name always gets the offline-mode UUID here. A server in online mode would
        // look up the name's profile instead.
        return new CraftOfflinePlayer(this, offlineUUID(name), name);
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player online = getPlayer(id);
        return online != null ? online : new CraftOfflinePlayer(this, id, null);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public CraftScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    @Override
    public List<World> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    @Override
    public World getWorld(String name) {
        for (World world : worlds.values()) {
            if (world.getName().equalsIgnoreCase(name)) return world;
        }
        return null;
    }

    @Override
    public World getWorld(UUID uid) {
        for (World world : worlds.values()) {
            if (world.getUID().equals(uid)) return world;
        }
        return null;
    }

    /** Adds a world (for tests needing more than "world"). */
    public World createWorld(String name) {
        return worlds.computeIfAbsent(name, CraftWorld::new);
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    public SimpleCommandMap getCommandMap() {
        return commandMap;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        Command command = commandMap.getCommand(name);
        return command instanceof PluginCommand ? (PluginCommand) command : null;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        try {
            return commandMap.dispatch(sender, commandLine);
        } catch (CommandException ex) {
            logger.log(Level.SEVERE, ex.getMessage(), ex.getCause() != null ? ex.getCause() : ex);
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            return true;
        }
    }

    @Override
    public int broadcastMessage(String message) {
        int count = 0;
        for (Player player : getOnlinePlayers()) {
            player.sendMessage(message);
            count++;
        }
        printLine(message);
        return count + 1;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new CraftInventory(owner, size, title);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        return new CraftInventory(owner, type, title);
    }

    public PlayerProfile createPlayerProfile(UUID uniqueId, String name) {
        return new CraftPlayerProfile(uniqueId, name);
    }

    @Override
    public boolean isPrimaryThread() {
        return Thread.currentThread() == primaryThread;
    }

    /** Fires an event through the plug-in manager and hands it back (for tests). */
    public <T extends Event> T callEvent(T event) {
        pluginManager.callEvent(event);
        return event;
    }
}
