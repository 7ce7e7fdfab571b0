// Stand-in of the GriefDefender plug-in for 002_minions.
package com.griefdefender.api.claim;

public class TrustType {
}
