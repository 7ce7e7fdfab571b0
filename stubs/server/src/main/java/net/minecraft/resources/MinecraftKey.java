// Stand-in for the server's resource location (namespace:path).
package net.minecraft.resources;

public final class MinecraftKey {
    private final String namespace;
    private final String path;

    /**
     * Unlike the server's, invalid namespace or path characters pass unchecked here.
     */
    public MinecraftKey(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MinecraftKey && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
