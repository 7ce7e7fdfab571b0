/*
 * Loads minion types from archives placed in a "minions" folder under the plugin's data folder,
 * all during construction. loadFile must run first because it sets the flag that
 * loadExternalMinions checks. Each class entry of each archive is loaded through its own new
 * ChildFirstClassLoader over that archive, and every top-level class is handed to the minion
 * manager for registration.
 */
package me.jet315.minions.loader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import me.jet315.minions.Core;

public class ExternalClassLoader extends ClassLoader {

    /**
     * True when the folder already existed or was just created; false makes loading do nothing.
     */
    private boolean couldLoadFile;

    public ExternalClassLoader(Core core) {
        loadFile(core);
        loadExternalMinions(core);
    }

    private void loadFile(Core core) {
        //Loading Files
        final File folder = new File(core.getDataFolder() + "/minions");
        if (folder.exists()) {
            couldLoadFile = true;
        } else {
            couldLoadFile = folder.mkdir();
        }
    }

    private void loadExternalMinions(Core core) {
        if (couldLoadFile) {
            final File folder = new File(core.getDataFolder() + "/minions");
            // listFiles returns null when the path is not a readable directory, so both checks
            // guard the loop.
            if(folder.listFiles() != null && folder.listFiles().length > 0){
                for (final File jarFile: folder.listFiles()) {
                    try (ZipInputStream zip = new ZipInputStream(new FileInputStream(folder.getAbsoluteFile() + File.separator + jarFile.getName()))) {
                        for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                            if (!entry.isDirectory() && entry.getName().endsWith(".class")) {
                                Class<?> clazz;
                                try {
                                    // The entry path becomes a binary name, e.g.
                                    // "com/example/Miner.class" gives "com.example.Miner". The
                                    // plugin's own class loader is the parent, so types the
                                    // archive lacks, such as Minion, resolve from the plugin.
                                    clazz = new ChildFirstClassLoader(new URL[]{jarFile.toURI().toURL()}, ChildFirstClassLoader.class.getClassLoader()).loadClass(entry.getName().replaceAll("/", ".").replaceAll("\\.class$", ""));
                                    // Names containing "$" are nested or anonymous classes and are
                                    // skipped; only top-level classes are registered.
                                    if(!clazz.getName().contains("$")){
                                        core.getMinionManager().registerMinion((Class<? extends me.jet315.minions.minions.Minion>) clazz);
                                    }
                                } catch (ClassNotFoundException e) {
                                    // A class that fails to load is logged and the remaining
                                    // entries are still processed.
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (IOException e) {
                        // A read failure abandons the rest of that archive but moves on to the
                        // next file.
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
