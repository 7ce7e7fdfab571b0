package me.zenmevio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.apache.maven.plugins.shade.relocation.Relocator;
import org.apache.maven.plugins.shade.resource.ResourceTransformer;
import org.yaml.snakeyaml.Yaml;

public final class MavenYamlTransformer implements ResourceTransformer {

    // Raw bytes of the first occurrence of each matching resource
    private final Map<String, byte[]> resources = new HashMap<>();
    // Merged YAML trees for resources seen more than once
    private final Map<String, Map<String, Object>> mergedYaml = new HashMap<>();

    private List<String> paths = new ArrayList<>();


    public List<String> getPaths() {
        return paths;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    @Override
    public boolean canTransformResource(final String resource) {
        return matchesAnyPath(resource, paths);
    }

    @Override
    public void processResource(final String resource, final InputStream inputStream, final List<Relocator> relocators) throws IOException {
        // Both maps belong to this instance, so each shade execution keeps its own resources.
        if (resources.containsKey(resource)) {
            // Merge the new occurrence into the tree merged so far (the first one on the second occurrence)
            Yaml yaml = new Yaml();
            Map<String, Object> existingYaml = mergedYaml.containsKey(resource) ? mergedYaml.get(resource) : yaml.load(new String(resources.get(resource)));
            Map<String, Object> newYaml = yaml.load(inputStream);
            // An empty or comment-only occurrence loads as null and adds nothing.
            if (existingYaml == null) existingYaml = new LinkedHashMap<>();
            if (newYaml != null) mergeMaps(existingYaml, newYaml);
            mergedYaml.put(resource, existingYaml);
        } else {
            // The whole stream is read here so the first occurrence is still available when a
            // later duplicate arrives.
            resources.put(resource, inputStream.readAllBytes());
        }
    }

    private boolean matchesAnyPath(final String resource, final List<String> paths) {
        for (String path : paths) {
            // Plain suffix match, so "plugin.yml" matches both "a/plugin.yml" and "myplugin.yml".
            // An empty paths list matches nothing.
            if (resource.endsWith(path)) {
                return true;
            }
        }
        return false;
    }

    // Nested maps are merged recursively; any other value from source replaces the target's
    private void mergeMaps(Map<String, Object> target, Map<String, Object> source) {
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            // A key missing from target takes the source value. Two maps are merged in place.
            // Anything else is replaced by source. For example, {a:{x:1}} merged with {a:{y:2},
            // b:3} gives {a:{x:1,y:2}, b:3}.
            target.merge(entry.getKey(), entry.getValue(), (v1, v2) -> {
                if (v1 instanceof Map && v2 instanceof Map) {
                    mergeMaps((Map<String, Object>) v1, (Map<String, Object>) v2);
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                    // Returning v1 keeps the map instance that target already holds.
                    return v1;
                } else {
                    return v2;
                }
            });
        }
    }

    @Override
    public boolean hasTransformedResource() {
        // Resources seen once are written back unchanged, so any matched resource counts.
        return !resources.isEmpty();
    }

    @Override
    public void modifyOutputStream(final JarOutputStream jarOutputStream) throws IOException {
        for (Map.Entry<String, Map<String, Object>> entry : mergedYaml.entrySet()) {
            jarOutputStream.putNextEntry(new JarEntry(entry.getKey()));
            Yaml yaml = new Yaml();
            yaml.dump(entry.getValue(), new OutputStreamWriter(jarOutputStream));
            jarOutputStream.closeEntry();
        }
        for (Map.Entry<String, byte[]> entry : resources.entrySet()) {
            if (!mergedYaml.containsKey(entry.getKey())) {
                jarOutputStream.putNextEntry(new JarEntry(entry.getKey()));
                jarOutputStream.write(entry.getValue());
                jarOutputStream.closeEntry();
            }
        }
    }
}
