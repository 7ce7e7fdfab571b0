// Stand-in of the skills plug-in: the name and {key=value;...} options of a skill line part.
package io.lumine.mythic.api.config;

public interface MythicLineConfig {

    String getKey();

    String getLine();

    String getString(String key, String def);

    String getString(String[] keys, String def);

    int getInteger(String key, int def);

    int getInteger(String[] keys, int def);

    double getDouble(String key, double def);

    double getDouble(String[] keys, double def);

    boolean getBoolean(String key, boolean def);

    boolean getBoolean(String[] keys, boolean def);
}
