/*
 * Configuration property scopes. Each constant carries a string that both get and toString return,
 * for example "config" for CONFIG.
 */
package io.lumine.mythicenchants.config;

import io.lumine.mythic.bukkit.utils.config.properties.PropertyScope;

public enum Scope implements PropertyScope {
    NONE(""), CONFIG("config"), RARITIES("rarities"), BARS("bars");

    private final String scope;

    Scope(String scope) {
        this.scope = scope;
    }

    @Override
    public String get() {
        return this.scope;
    }

    @Override
    public String toString() {
        return this.get();
    }
}
