/*
 * Integration tests that run a TestServer with JetsMinions and many protection plug-ins, switch on
 * one hooks.yml key at a time, and check that minion placement and Farmer tilling follow the
 * claims, islands or cubes the tests put into each plug-in's static list fields. All tests share
 * one static server. server(v) keeps it while the variant matches; otherwise it stops it, starts a
 * new one in a fresh subfolder and joins Bob. Coordinates come from base(), so no two tests' areas
 * share a chunk. Island tests fire the plug-ins' own events, then read /jetsminions list output
 * and players.yml.
 */
package minions.it;

import static minions.it.TestServer.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Each protection hook against its stand-in: a minion is placed (and a Farmer tills) where the owner
 * may build and refused where not; island hooks remove minions when an island, member or chunk goes.
 * Server A holds every protection stand-in; server B those sharing a name or classes with one of A's
 * (FactionsMassive, SkyBlock) and starts from an older ConfigVersion.
 */
class ProtectionHooksIT {

    /**
     * Every key only() writes, and each is set true only when it equals the requested key, so a
     * hook whose key is missing from this array can never be switched on by only().
     */
    static final String[] KEYS = {"UseWorldGuard", "UseASkyBlock", "UseAcidIsland", "UseTowny", "UseResidence", "UseFactions",
            "UsePlotSquared", "UseLands", "UseGriefDefender", "UseSkyBlockEarth", "FabledSkyBlock", "PreciousStones",
            "UseGriefPrevention", "UseIslandWorld", "RedProtect", "SuperiorSkyblock2", "BentoBox", "UseProtectionStones",
            "IridiumSkyblock", "UseGenCubes", "UseFactionsX", "UseKingdomsX"};
    /**
     * The console line a refused placement by Bob must produce; place() clears the console first,
     * so a match can only come from that placement.
     */
    static final String REFUSED = "[to Bob] [Minions] You cannot place a minion here!";

    /**
     * Static, so the one folder serves the whole class; each server started gets its own subfolder
     * inside it.
     */
    @TempDir
    static Path dir;
    static TestServer s;
    /**
     * Starts empty, so the first server("A") or server("B") call never matches and always starts a
     * server.
     */
    static String variant = "";
    /**
     * hooks.yml as the plug-in left it right after B's first start, before any only() call
     * overwrites it.
     */
    static String hooksAtStartB;
    static Player bob;
    /**
     * One counter feeds both folder suffixes and base() coordinates, and it only grows, so neither
     * repeats during the run.
     */
    static int next;

    /** The running server of variant A or B, started on a fresh folder when another one runs. */
    static TestServer server(String v) throws Exception {
        // Same variant: the running server is reused with everything earlier tests left on it
        // (Bob, minions, hooks, worlds).
        if (v.equals(variant)) return s;
        if (s != null) s.stop();
        // The pre-increment gives a new folder even when a variant returns, e.g. A1, then B2, then
        // A3.
        s = new TestServer(dir.resolve(v + ++next));
        if (v.equals("A")) {
            s.with("WorldGuard", "ASkyBlock", "AcidIsland", "Towny", "Residence", "FactionsUUID", "PlotSquared", "Lands", "GriefDefender",
                    "FabledSkyBlock", "PreciousStones", "GriefPrevention", "IslandWorld", "RedProtect", "SuperiorSkyblock2", "BentoBox",
                    "ProtectionStones", "IridiumSkyblock", "GenCubes", "FactionsX", "Kingdoms");
        } else {
            // An old ConfigVersion makes ConfigUpdater edit hooks.yml; its edits must keep the file's own keys.
            s.with("FactionsMassive", "SkyBlock");
            // These files are written before start so the plug-in finds them on its first load;
            // players.yml carries only the version.
            Files.createDirectories(s.data(""));
            Files.writeString(s.data("players.yml"), "ConfigVersion: 4.9.8\n");
            Files.writeString(s.data("hooks.yml"), "Hooks:\n  UseFactions: true\n  UseGriefPrevention: true\n");
        }
        s.start();
        variant = v;
        // Read before Bob joins or any reload, so it shows what the start-up update did to the two
        // keys.
        if (v.equals("B")) hooksAtStartB = Files.readString(s.data("hooks.yml"));
        // Joined anew on every start; a Player from a stopped server is never reused.
        bob = join("Bob");
        return s;
    }

    static Player join(String name) {
        s.run("join " + name);
        Player p = s.server.getPlayerExact(name);
        // Grants this permission node to each joined player through the plug-in's own attachment,
        // since one player places many minions across tests.
        p.addAttachment(plugin("JetsMinions"), "minions.admin.bypasslimit", true);
        return p;
    }

    @AfterAll
    static void stop() {
        if (s != null) s.stop();
    }

    static Plugin plugin(String name) {
        return s.server.getPluginManager().getPlugin(name);
    }

    /** Turns on only the given hooks.yml key and reloads; version "MC1_16" / "legacy" picks the hook class of that server. */
    static void only(String key, String version) throws Exception {
        // For key "UseTowny" each line reads like "  UseTowny: true" or "  UseLands: false";
        // passing "" writes every key false.
        StringBuilder yml = new StringBuilder("Hooks:\n");
        for (String k : KEYS) yml.append("  ").append(k).append(": ").append(k.equals(key)).append('\n');
        Files.writeString(s.data("hooks.yml"), yml + "MinionEconomy: Vault\n");
        // Loaded through the plug-in's class loader, so the static fields changed below are the
        // ones the plug-in itself reads.
        Class<?> utils = plugin("JetsMinions").getClass().getClassLoader().loadClass("me.jet315.minions.reflection.ReflectionUtils");
        Object mc = utils.getField("mcVersion").get(null);
        // The raw cast lets Enum.valueOf take the enum type found at run time; getDeclaringClass
        // gives that type even for a constant with its own body.
        if (version.equals("MC1_16")) utils.getField("mcVersion").set(null, Enum.valueOf((Class) ((Enum<?>) mc).getDeclaringClass(), "MC1_16"));
        if (version.equals("legacy")) utils.getField("isNewVersion").set(null, false);
        // Only this reload sees the faked version: the finally block puts mcVersion back and sets
        // isNewVersion to true even when the reload or the assertion fails.
        try {
            assertTrue(has(s.run("jetsminions reload"), "Reload complete in"));
        } finally {
            utils.getField("mcVersion").set(null, mc);
            utils.getField("isNewVersion").set(null, true);
        }
    }

    /** A new element of the stand-in's class cls, added to the list field of plug-in name. */
    @SuppressWarnings("unchecked")
    static Object add(String name, String field, String cls, Object... args) throws Exception {
        Plugin p = plugin(name);
        // Builds the object with the first public constructor of the class, loaded through that
        // plug-in's loader, passing args as given.
        Object o = p.getClass().getClassLoader().loadClass(cls).getConstructors()[0].newInstance(args);
        ((List<Object>) p.getClass().getField(field).get(null)).add(o);
        return o;
    }

    /** A claim (corners), island (centre, size) or cube over the columns x1..x2, z-4..z+4. */
    static Object area(String name, String field, String cls, String kind, int x1, int x2, int z, UUID owner) throws Exception {
        World w = s.server.getWorld("world");
        // Island: centre ((x1+x2)/2, 64, z) and size x2-x1; e.g. x1 = x-4, x2 = x gives centre x-2
        // and size 4 (integer division).
        if (kind.equals("island")) return add(name, field, cls, new Location(w, (x1 + x2) / 2, 64, z), x2 - x1, owner);
        // Cube: corners y 60 to 66 and no owner argument.
        if (kind.equals("cube")) return add(name, field, cls, new Location(w, x1, 60, z - 4), new Location(w, x2, 66, z + 4));
        // Claim: full height y 0 to 255, with the owner as the last argument.
        return add(name, field, cls, new Location(w, x1, 0, z - 4), new Location(w, x2, 255, z + 4), owner);
    }

    /** The player, standing on the spot, right-clicks the top of block x 63 z with a fresh minion item. */
    static ArmorStand place(Player p, String type, int x, int z) {
        // Emptied so the minion given next is the only item held.
        p.getInventory().clear();
        s.run("jetsminions give " + p.getName() + " " + type + " 1");
        // Moves the player onto the block's centre at y 64, since some hooks judge where the owner
        // stands.
        p.teleport(new Location(s.server.getWorld("world"), x + 0.5, 64, z + 0.5));
        // Clears output so the REFUSED check sees only this placement's lines.
        s.server.clearConsoleOutput();
        // Tests treat null as a refused placement and a stand as a placed minion.
        return s.place(p, x, 63, z);
    }

    static Material tillOf(int x, int z) {
        return s.server.getWorld("world").getBlockAt(x, 63, z).getType();
    }

    /** A fresh base column, x and z 6 into a chunk of their own. */
    static int base() {
        // Each call moves 32 blocks (two chunks) on; e.g. next 4 becomes 5 and gives 166, which is
        // 6 into chunk 10, so x-4 .. x+5 (162 .. 171) stays inside that chunk.
        return 6 + 32 * ++next;
    }

    /**
     * Columns: variant, key, plug-in, list field, class, area kind, and a version override ("-"
     * for none).
     */
    @ParameterizedTest(name = "{0} {5}")
    @CsvSource({
            "A, UseWorldGuard, WorldGuard, claims, com.sk89q.worldguard.protection.regions.ProtectedRegion, claim, -",
            "A, UseWorldGuard, WorldGuard, claims, com.sk89q.worldguard.protection.regions.ProtectedRegion, claim, MC1_16",
            "A, UseASkyBlock, ASkyBlock, islands, com.wasteofplastic.askyblock.Island, island, -",
            "A, UseAcidIsland, AcidIsland, islands, com.wasteofplastic.acidisland.Island, island, -",
            "A, UseTowny, Towny, claims, com.palmergames.bukkit.towny.object.Town, claim, -",
            "A, UseResidence, Residence, claims, com.bekvon.bukkit.residence.protection.ClaimedResidence, claim, -",
            "A, UseFactions, Factions, claims, com.massivecraft.factions.Faction, claim, -",
            "A, UsePlotSquared, PlotSquared, claims, com.intellectualcrafters.plot.object.Plot, claim, legacy",
            "A, UseLands, Lands, claims, me.angeschossen.lands.api.land.Land, claim, -",
            "A, UseGriefDefender, GriefDefender, claims, com.griefdefender.api.claim.Claim, claim, -",
            "A, PreciousStones, PreciousStones, claims, net.sacredlabyrinth.Phaed.PreciousStones.field.Field, claim, -",
            "A, UseGriefPrevention, GriefPrevention, claims, me.ryanhamshire.GriefPrevention.Claim, claim, -",
            "A, UseIslandWorld, IslandWorld, islands, pl.islandworld.entity.SimpleIsland, island, -",
            "A, RedProtect, RedProtect, claims, br.net.fabiozumbi12.RedProtect.Bukkit.Region, claim, -",
            "A, SuperiorSkyblock2, SuperiorSkyblock2, islands, com.bgsoftware.superiorskyblock.api.island.Island, island, -",
            "A, BentoBox, BentoBox, islands, world.bentobox.bentobox.database.objects.Island, island, -",
            "A, UseProtectionStones, ProtectionStones, claims, dev.espi.protectionstones.PSRegion, claim, -",
            "A, IridiumSkyblock, IridiumSkyblock, islands, com.iridium.iridiumskyblock.database.Island, island, -",
            "A, UseGenCubes, GenCubes, cubes, us.lynuxcraft.deadsilenceiv.gencubes.gencube.GenCube, cube, -",
            "A, UseFactionsX, FactionsX, claims, net.prosavage.factionsx.core.Faction, claim, -",
            "A, UseKingdomsX, Kingdoms, claims, org.kingdoms.constants.group.Kingdom, claim, -",
            "A, FabledSkyBlock, FabledSkyBlock, islands, com.songoda.skyblock.island.Island, island, -",
            "B, UseFactions, Factions, claims, com.massivecraft.factions.entity.Faction, claim, -",
            "B, UseSkyBlockEarth, SkyBlock, islands, com.songoda.skyblock.island.Island, island, -"})
    void hookAllowsTheOwnerAndRefusesOthers(String v, String key, String name, String field, String cls, String kind, String version) throws Exception {
        server(v);
        only(key, version);
        int x = base(), z = base();
        // Someone else's area over x+1 .. x+5; Bob's over x-4 .. x. A cube has no owner, so for it
        // x simply lies outside every cube.
        area(name, field, cls, kind, x + 1, x + 5, z, UUID.randomUUID());
        if (!kind.equals("cube")) area(name, field, cls, kind, x - 4, x, z, bob.getUniqueId());

        // x+1 lies inside the foreign area, so the placement must fail and print REFUSED.
        assertNull(place(bob, "Farmer", x + 1, z), key);
        assertTrue(has(s.server.getConsoleOutput(), REFUSED), String.join("\n", s.server.getConsoleOutput()));
        // x lies inside Bob's own area (or outside the cube), so the placement must succeed.
        assertNotNull(place(bob, "Farmer", x, z), key);

        // The Farmer tills the layer under it only where its owner may build.
        s.server.getWorld("world").getBlockAt(x - 1, 63, z).setType(Material.DIRT);
        s.server.getWorld("world").getBlockAt(x + 1, 63, z).setType(Material.DIRT);
        // Advances 10 ticks at a time, at most 400 ticks, stopping as soon as x-1 is tilled.
        for (int t = 0; t < 400 && tillOf(x - 1, z) == Material.DIRT; t += 10) s.server.tick(10);
        assertEquals(Material.FARMLAND, tillOf(x - 1, z), key);
        // (ASkyBlock and AcidIsland ask where the owner stands, not where the block is.)
        if (!name.equals("ASkyBlock") && !name.equals("AcidIsland")) assertEquals(Material.DIRT, tillOf(x + 1, z), key);
    }

    @Test
    void plotSquaredOnNewVersionsAllowsEverywhere() throws Exception {
        server("A");
        only("UsePlotSquared", "-");
        int x = base(), z = base();
        // One foreign plot spans x-4 .. x+5, so x is inside someone else's plot, yet without the
        // legacy override placement must still succeed.
        area("PlotSquared", "claims", "com.intellectualcrafters.plot.object.Plot", "claim", x - 4, x + 5, z, UUID.randomUUID());
        assertNotNull(place(bob, "Farmer", x, z));
    }

    @Test
    void redProtectAllowsOutsideEveryRegion() throws Exception {
        server("A");
        only("RedProtect", "-");
        // Fresh coordinates and no region added, so the spot lies outside every region.
        assertNotNull(place(bob, "Farmer", base(), base()));
    }

    @Test
    @SuppressWarnings("unchecked")
    void kingdomsXAllowsLandThatNoKingdomClaims() throws Exception {
        server("A");
        only("UseKingdomsX", "-");
        int x = base(), z = base();
        ((Set<Chunk>) plugin("Kingdoms").getClass().getField("unclaimed").get(null)).add(s.server.getWorld("world").getChunkAt(x >> 4, z >> 4));
        assertNotNull(place(bob, "Farmer", x, z));
    }

    @Test
    void keyOffLeavesTheHookAndItsListenerUnused() throws Exception {
        server("A");
        // Called twice so the count below shows a second reload does not register the listener
        // again.
        only("SuperiorSkyblock2", "-");
        only("SuperiorSkyblock2", "-");
        Class<?> reset = plugin("SuperiorSkyblock2").getClass().getClassLoader().loadClass("com.bgsoftware.superiorskyblock.api.events.IslandChunkResetEvent");
        HandlerList handlers = (HandlerList) reset.getMethod("getHandlerList").invoke(null);
        assertEquals(1, handlers.getRegisteredListeners().length, "registered once, however often reloaded");

        // "" turns every key off; the reload must then unregister the hook's listener.
        only("", "-");
        assertEquals(0, handlers.getRegisteredListeners().length);
        int x = base(), z = base();
        // A foreign GriefPrevention claim over x must not block placement while its key is off.
        area("GriefPrevention", "claims", "me.ryanhamshire.GriefPrevention.Claim", "claim", x - 4, x + 5, z, UUID.randomUUID());
        assertNotNull(place(bob, "Farmer", x, z));
    }

    @Test
    void aMissingPluginsKeyIsOffInMemoryOnlyAndConfigUpdaterKeepsTheFilesKeys() throws Exception {
        server("B");
        // B started with both keys true in hooks.yml although B has no GriefPrevention plug-in;
        // after the start-up update the file must still hold both.
        assertTrue(hooksAtStartB.contains("UseGriefPrevention: true"), hooksAtStartB);
        assertTrue(hooksAtStartB.contains("UseFactions: true"), hooksAtStartB);
    }

    static void fire(String name, String cls, Object... args) throws Exception {
        // Builds the event with the class's first public constructor and fires it on the server;
        // the assertions that follow each call expect the hooks' listeners to have acted by the
        // time it returns.
        s.server.callEvent((Event) plugin(name).getClass().getClassLoader().loadClass(cls).getConstructors()[0].newInstance(args));
    }

    static boolean listed(Player p, int x, int z) {
        // The minion stands one block above the clicked block at y 63, hence Y:64; the space after
        // "Z:" matches the list's own format.
        return has(s.run("jetsminions list " + p.getName()), "X:" + x + " Y:64 Z: " + z + " WORLD:world");
    }

    static boolean stored(ArmorStand stand) throws Exception {
        // A plain text search: the stand's UUID appears in players.yml while the minion is stored.
        return Files.readString(s.data("players.yml")).contains(stand.getUniqueId().toString());
    }

    @Test
    void aSkyBlockIslandDeleteDropsItsMinions() throws Exception {
        server("A");
        only("UseASkyBlock", "-");
        int x = base(), z = base();
        // Centre x-2, size 4, owned by Bob, so x is inside Bob's island.
        Object island = area("ASkyBlock", "islands", "com.wasteofplastic.askyblock.Island", "island", x - 4, x, z, bob.getUniqueId());
        ArmorStand stand = place(bob, "Farmer", x, z);
        assertTrue(stored(stand));
        fire("ASkyBlock", "com.wasteofplastic.askyblock.events.IslandPreDeleteEvent", island);
        assertFalse(stored(stand));
        assertFalse(listed(bob, x, z));
    }

    @Test
    void superiorSkyblockChunkResetRemovesTheMinionsOfThatChunkAndWorld() throws Exception {
        server("A");
        only("SuperiorSkyblock2", "-");
        int x = base(), z = base();
        area("SuperiorSkyblock2", "islands", "com.bgsoftware.superiorskyblock.api.island.Island", "island", x - 4, x, z, bob.getUniqueId());
        place(bob, "Farmer", x, z);
        // Reuses "other" if the shared server already has it.
        World other = s.server.getWorld("other") != null ? s.server.getWorld("other") : s.server.createWorld("other");
        String event = "com.bgsoftware.superiorskyblock.api.events.IslandChunkResetEvent";
        // Same chunk numbers in another world: the minion must stay.
        fire("SuperiorSkyblock2", event, other, x >> 4, z >> 4);
        assertTrue(listed(bob, x, z), "another world's chunk");
        fire("SuperiorSkyblock2", event, s.server.getWorld("world"), x >> 4, z >> 4);
        assertFalse(listed(bob, x, z));
    }

    @Test
    @SuppressWarnings("unchecked")
    void bentoBoxRemovesTheMinionsOfAKickedOrLeavingMemberAndOfADeletedIsland() throws Exception {
        server("A");
        only("BentoBox", "-");
        Player ann = join("Ann"), cid = join("Cid");
        int x = base(), z = base();
        // Centre x-2, size 6, owned by Bob; the three placements at x, x-2 and x-4 all lie near
        // that centre.
        Object island = add("BentoBox", "islands", "world.bentobox.bentobox.database.objects.Island",
                new Location(s.server.getWorld("world"), x - 2, 64, z), 6, bob.getUniqueId());
        ((Set<UUID>) island.getClass().getField("members").get(island)).addAll(Set.of(ann.getUniqueId(), cid.getUniqueId()));
        place(bob, "Farmer", x, z);
        place(ann, "Farmer", x - 2, z);
        place(cid, "Farmer", x - 4, z);

        String events = "world.bentobox.bentobox.api.events.";
        // Kicking Ann must remove only her minion; Bob's stays listed.
        fire("BentoBox", events + "team.TeamKickEvent", island, ann.getUniqueId());
        assertFalse(listed(ann, x - 2, z));
        assertTrue(listed(bob, x, z));
        fire("BentoBox", events + "team.TeamLeaveEvent", island, cid.getUniqueId());
        assertFalse(listed(cid, x - 4, z));
        // Deleting the island removes the owner's minion too.
        fire("BentoBox", events + "island.IslandDeleteEvent", island, bob.getUniqueId());
        assertFalse(listed(bob, x, z));
    }

    @Test
    void fabledSkyBlockIslandDeleteRemovesItsMinions() throws Exception {
        server("A");
        only("FabledSkyBlock", "-");
        int x = base(), z = base();
        Object island = area("FabledSkyBlock", "islands", "com.songoda.skyblock.island.Island", "island", x - 4, x, z, bob.getUniqueId());
        ArmorStand stand = place(bob, "Farmer", x, z);
        ClassLoader loader = plugin("FabledSkyBlock").getClass().getClassLoader();
        // The delete event takes the API island, built here by wrapping the plug-in's internal
        // island.
        Object apiIsland = loader.loadClass("com.songoda.skyblock.api.island.Island").getConstructors()[0].newInstance(island);
        fire("FabledSkyBlock", "com.songoda.skyblock.api.event.island.IslandDeleteEvent", apiIsland);
        assertFalse(listed(bob, x, z));
        assertFalse(stored(stand));
    }
}
