/*
 * Builds player-head items carrying a skin given as a player name, a HeadDatabase id or a Base64
 * texture value, and keeps a name-to-texture-URL cache stored in cachedskins.json. The static
 * initializer loads that cache when the class is first used, getHead adds entries after successful
 * name lookups, and saveCacheToConfig writes the whole map back. On 1.20 the texture is applied
 * through Bukkit's PlayerProfile API, and any failure there falls through to setting an authlib
 * GameProfile on the skull meta by reflection.
 */
package me.jet315.minions.loader;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

import me.arcaniax.hdb.api.HeadDatabaseAPI;
import me.jet315.minions.Core;
import me.jet315.minions.hooks.listeners.HBDLoadListener;
import me.jet315.minions.reflection.MinecraftVersion;
import me.jet315.minions.reflection.ReflectionUtils;
import me.jet315.minions.utils.XMaterial;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class SkinLoader {
    /**
     * Keys are skin names of at most 20 characters after "SKULL:" is removed; values are texture
     * URLs.
     */
    public static Map<String, String> cached = new HashMap<>();

    public static void saveCacheToConfig() {
        try {
            File file = new File(Core.getInstance().getDataFolder(), "cachedskins.json");
            if (!file.exists()){
                Core.getInstance().saveResource("cachedskins.json", false);
            }
            // The file is overwritten with the current map, so it holds exactly the cached entries
            // after each save.
            JSONObject jsonObject = new JSONObject();
            jsonObject.putAll(cached);
            String json = jsonObject.toJSONString();

            PrintWriter writer = new PrintWriter(new FileWriter(file));
            writer.write(json);
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private long rateLimited = 0;

    static {
        // Runs on first use of the class, so the plugin instance and its data folder must exist by
        // then; a missing file is first copied from the bundled default.
        File file = new File(Core.getInstance().getDataFolder(), "cachedskins.json");
        if (!file.exists()){
            Core.getInstance().saveResource("cachedskins.json", false);
        }
        try (FileReader reader = new FileReader(file)) {
            JSONParser parser = new JSONParser();
            JSONObject obj = (JSONObject) parser.parse(reader);
            for (Object o : obj.keySet()) {
                cached.put((String) o, (String) obj.get(o));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public static ItemStack getHead(String skin){
        String url = "";
        // Returned unchanged by every early exit; damage value 3 selects the player-head variant
        // of the legacy skull item.
        ItemStack head = new ItemStack(XMaterial.PLAYER_HEAD.parseMaterial(), 1,(short)3);
        if(Core.getInstance().getProperties() == null) return head;

        // Both "hbd-" and "hdb-" prefixes are accepted and stripped, e.g. "hdb-1234" is looked up
        // as "1234". Without HeadDatabase loaded, such a string falls through and is handled as a
        // name or texture value.
        if((skin.contains("hbd-")||skin.contains("hdb-")) && HBDLoadListener.isHBDLoaded){
            HeadDatabaseAPI api = new HeadDatabaseAPI();
            try{
                head = api.getItemHead(skin.replaceAll("hbd-","").replaceAll("hdb-",""));
            }catch (NullPointerException e){
                Bukkit.getLogger().log(Level.INFO, "JetsMinions >> Error occurred while loading head, " + skin+ "(HeadDatabase returned an error)");
                return head;
            }
            return head;
        }else if(Core.getInstance().getMinionSkin().isDisableSkins()){
            return head;
        }
        skin = skin.replace("SKULL:","");

        // A cached name skips the network lookup entirely.
        if(cached.containsKey(skin)){
            url = cached.get(skin);
        }else{
            try {
                // Strings of at most 20 characters are treated as player names and looked up
                // online; longer ones are treated as Base64 texture values and not fetched.
                if (skin.length() <= 20) {
                    UUID uuid = Bukkit.getOfflinePlayer(skin.trim().replaceAll(" ", "")).getUniqueId();
                    URL actualURL = new URL("https://sessionserver.mojang.com/session/minecraft/profile/" + uuid.toString().replaceAll("-", ""));
                    JSONObject object;
                    try (InputStream in = actualURL.openStream()) {
                        JSONParser parser = new JSONParser();
                        object = (JSONObject) parser.parse(new InputStreamReader(in, Charset.defaultCharset()));
                    }
                    String text = object.toJSONString();
                    // The +8 skips `value":"`, so the cut starts at the Base64 texture value. The
                    // re-serialised JSON escapes each "/" of it as "\/", which is undone.
                    text = text.substring(text.lastIndexOf("value\":\"") + 8, text.lastIndexOf("\"}]}")).replace("\\/", "/");
                    text = new String(Base64.getDecoder().decode(text.getBytes()));
                    // Cutting at the cape entry leaves the skin's URL as the last "url" in the
                    // text.
                    if(text.toLowerCase().contains("\"cape")){
                        text = text.substring(0,text.toLowerCase().lastIndexOf("\"cape"));
                    }
                    // The +8 moves past "url", its closing quote and the separator to the first
                    // character of the value; the loop then copies up to the next quote.
                    text = text.substring(text.lastIndexOf("url") + 8);
                    for(int i = 0; i < text.length(); i++){
                        if(text.charAt(i) == '\"') {
                            break;
                        }
                        url += text.charAt(i);
                    }
                }
            } catch (NullPointerException e) {
                Bukkit.getLogger().log(Level.INFO, e.getMessage());
            } catch (SecurityException | IllegalArgumentException e) {
                e.printStackTrace();
            }catch(Exception ex){
                if(ex.getMessage() != null) {
                    Bukkit.getLogger().log(Level.INFO, ex.getMessage().contains("429") ? "[JetsMinions] Authentication Exception > Rate limit has been reached > Unable to attain player skin for " + skin +" (THIS ERROR IS NOT AN ISSUE, PLEASE ONLY REPORT IF IT PERSISTS)" : "[JetsMinions] Unable to get skin for "+skin+", does this skin exist?");
                }
            }
        }

            SkullMeta meta = (SkullMeta)head.getItemMeta();

            // On 1.20 a long skin value is decoded to read textures.SKIN.url directly.
            if(ReflectionUtils.mcVersion == MinecraftVersion.MC1_20){
                if(skin.length() > 20){
                    String decodedOwner = new String(Base64.getDecoder().decode(skin));
                    JSONParser parser = new JSONParser();
                    JSONObject json = null;
                    try {
                        json = (JSONObject) parser.parse(decodedOwner);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    url = (String) ((JSONObject) ((JSONObject) json.get("textures")).get("SKIN")).get("url");
                }
                // Without a URL the plain head is returned.
                if(url == null || url.length() == 0) return head;
                try {
                    Method createPlayerProfileMethod = null;
                    // createPlayerProfile is found by name and a parameter count of two on the
                    // server class; the profile gets the fixed UUID and the skin string as its
                    // name.
                    for(Method m : Bukkit.getServer().getClass().getDeclaredMethods()){
                        if(m.getName().equalsIgnoreCase("createPlayerProfile")){
                            if(m.getParameterCount() == 2){
                                createPlayerProfileMethod = m;
                                break;
                            }
                        }
                    }
                    final PlayerProfile profile = (PlayerProfile) createPlayerProfileMethod.invoke(Bukkit.getServer(), UUID.fromString("92864445-51c5-4c3b-9039-517c9927d1b4"), skin);
                    final PlayerTextures textures = profile.getTextures();
                    textures.setSkin(new URL(url));
                    profile.setTextures(textures);
                    Method m = meta.getClass().getMethod("setOwnerProfile", PlayerProfile.class);
                    m.setAccessible(true);
                    m.invoke(meta, profile);
                    head.setItemMeta(meta);
                    // Only names are cached; long texture values already carry their own URL.
                    if (skin.length() <= 20) cached.put(skin, url);
                    return head;
                } catch (Exception e) {
                    System.out.println(e);
                    System.out.println("SkinURL: "+url);
                    System.out.println("PlayerURL: "+skin);
                    System.out.println("[JetsMinions] ERROR OCCURED WHILE APPLYING HEAD, USING OLD HEAD METHOD");
                }
            }

            // Legacy route: for a name, the URL is wrapped as
            // {"textures":{"SKIN":{"url":"<url>"}}} and Base64-encoded, while a long skin string
            // is used as the property value as it is.
            GameProfile profile = new GameProfile(UUID.randomUUID(), "null");
            byte[] encodedData;
            if (skin.length() <= 20) {
                if (url == null || url.isEmpty()) return head;
                cached.put(skin, url);
                encodedData = Base64.getEncoder().encode(String.format("{\"textures\":{\"SKIN\":{\"url\":\"%s\"}}}", url).getBytes());
            } else {
                encodedData = skin.getBytes();
            }
            // The existing textures property is removed first, so the profile carries one texture
            // entry.
            profile.getProperties().removeAll("textures");
            profile.getProperties().put("textures", new Property("textures", new String(encodedData)));
            Field profileField = null;
            try {
                // The profile is written into the skull meta's private "profile" field; if that
                // fails the error is printed and the meta is applied without a skin.
                profileField = meta.getClass().getDeclaredField("profile");
                profileField.setAccessible(true);
                profileField.set(meta, profile);
            } catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException | SecurityException e) {
                e.printStackTrace();
            }
            head.setItemMeta(meta);
            return head;
    }
}
