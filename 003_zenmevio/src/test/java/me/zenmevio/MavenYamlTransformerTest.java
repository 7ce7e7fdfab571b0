/*
 * Drives MavenYamlTransformer directly: canTransformResource selects resources by path,
 * processResource receives each occurrence's stream, and modifyOutputStream writes the results
 * into a jar that shade reads back into a map of entry names to bytes. A path seen several times
 * is compared after parsing, so key order and style do not matter, while a path seen once must
 * come out byte for byte. Maps merge key by key with later values winning, and a map and a non-map
 * replace each other.
 */
package me.zenmevio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;

import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

class MavenYamlTransformerTest {

    @Test
    void shadeMergesRepeatedYamlAndKeepsSingleResource() throws IOException {
        MavenYamlTransformer transformer = new MavenYamlTransformer();
        // Of the two paths, plugin.yml gets three occurrences and config.yml gets one.
        transformer.setPaths(List.of("job/plugin.yml", "job/config.yml"));
        String[][] occurrences = {
                {"job/plugin.yml", "name: Base\nversion: '1'\ncommands:\n  base: {}\n"},
                {"job/plugin.yml", "version: '2'\ncommands:\n  alpha: {}\n"},
                {"job/plugin.yml", "commands:\n  beta: {}\n"},
                {"job/config.yml", "# kept as is\ngreeting: hello\n"}};
        for (String[] occurrence : occurrences) {
            assertTrue(transformer.canTransformResource(occurrence[0]));
            transformer.processResource(occurrence[0], stream(occurrence[1]), List.of());
        }
        assertTrue(transformer.hasTransformedResource());

        Map<String, byte[]> jar = shade(transformer);
        // The expected result keeps name from the first occurrence, takes version '2' over '1',
        // and merges commands from all three.
        assertEquals(yaml("name: Base\nversion: '2'\ncommands: {base: {}, alpha: {}, beta: {}}"),
                yaml(new String(jar.get("job/plugin.yml"), StandardCharsets.UTF_8)));
        // config.yml, seen once, passes through unchanged, its comment line included.
        assertArrayEquals(occurrences[3][1].getBytes(StandardCharsets.UTF_8), jar.get("job/config.yml"));

        // The next module's shade starts with a transformer of its own and writes nothing of this one's.
        MavenYamlTransformer nextModule = new MavenYamlTransformer();
        assertFalse(nextModule.hasTransformedResource());
        // A transformer that received nothing writes a jar with no entries.
        assertTrue(shade(nextModule).isEmpty());
    }

    @Test
    void pathsMatchAsSuffix() {
        MavenYamlTransformer transformer = new MavenYamlTransformer();
        transformer.setPaths(List.of("plugin.yml"));
        // Matching is by plain string suffix, not by path segment: myplugin.yml ends with
        // plugin.yml, while plugin.yml.bak does not.
        assertTrue(transformer.canTransformResource("a/plugin.yml"));
        assertTrue(transformer.canTransformResource("myplugin.yml"));
        assertFalse(transformer.canTransformResource("plugin.yml.bak"));
    }

    @Test
    void emptyPathListMatchesNothing() {
        // With no paths set, no resource is claimed.
        assertFalse(new MavenYamlTransformer().canTransformResource("plugin.yml"));
    }

    @Test
    void mapAndNonMapReplaceEachOther() throws IOException {
        MavenYamlTransformer transformer = new MavenYamlTransformer();
        transformer.setPaths(List.of("replace/plugin.yml"));
        transformer.processResource("replace/plugin.yml", stream("a: {x: 1}\nb: 1\n"), List.of());
        // The first occurrence has a as a map and b as a number, the second swaps them, and each
        // later value replaces the earlier one instead of being merged.
        transformer.processResource("replace/plugin.yml", stream("a: 5\nb: {y: 2}\n"), List.of());
        assertEquals(yaml("a: 5\nb: {y: 2}"),
                yaml(new String(shade(transformer).get("replace/plugin.yml"), StandardCharsets.UTF_8)));
    }

    private static Object yaml(String text) {
        return new Yaml().load(text);
    }

    private static ByteArrayInputStream stream(String text) {
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, byte[]> shade(MavenYamlTransformer transformer) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the jar before reading finishes its entries, so all of them are present in the
        // bytes.
        try (JarOutputStream out = new JarOutputStream(bytes)) {
            transformer.modifyOutputStream(out);
        }
        Map<String, byte[]> entries = new HashMap<>();
        try (JarInputStream in = new JarInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            // getNextJarEntry gives null after the last entry, and readAllBytes stops at the end
            // of the current entry.
            for (JarEntry entry; (entry = in.getNextJarEntry()) != null; ) {
                entries.put(entry.getName(), in.readAllBytes());
            }
        }
        return entries;
    }
}
