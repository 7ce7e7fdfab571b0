// Stand-in of the skills plug-in: a named section of a configuration file.
package io.lumine.mythic.api.config;

import java.util.List;

public interface MythicConfig {

    String getKey();

    List<String> getStringList(String field);
}
