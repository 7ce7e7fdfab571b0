// Stand-in of the skills plug-in: finds and loads the YAML files of a folder.
package io.lumine.mythic.core.config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;

public final class IOHandler {

    private IOHandler() {
    }

    /** All .yml files under the folder, recursively, sorted by path. */
    public static List<File> getAllFiles(String folder) {
        List<File> files = new ArrayList<>();
        File[] children = new File(folder).listFiles();
        if (children == null) return files;
        Arrays.sort(children, Comparator.comparing(File::getPath));
        for (File child : children) {
            if (child.isDirectory()) files.addAll(getAllFiles(child.getPath()));
            else if (child.getName().endsWith(".yml")) files.add(child);
        }
        return files;
    }

    public static <P extends Plugin> List<IOLoader<P>> getSaveLoad(P plugin, List<File> files, String folder) {
        List<IOLoader<P>> loaders = new ArrayList<>();
        for (File file : files) loaders.add(new IOLoader<>(plugin, file));
        return loaders;
    }
}
