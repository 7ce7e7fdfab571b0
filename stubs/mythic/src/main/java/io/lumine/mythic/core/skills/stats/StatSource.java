// Stand-in of the skills plug-in: whatever contributes stat values (marker).
package io.lumine.mythic.core.skills.stats;

public interface StatSource {
}
