// Stand-in of the Bukkit API for the local test server: the skin of a profile.
package org.bukkit.profile;

import java.net.URL;

public interface PlayerTextures {
    URL getSkin();

    void setSkin(URL skinUrl);
}
