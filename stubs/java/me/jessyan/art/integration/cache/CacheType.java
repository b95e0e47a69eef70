// Stand-in for the MVP framework me.jessyan.art (MVPArt): which cache Cache.Factory.build makes.
package me.jessyan.art.integration.cache;

public enum CacheType {
    ACTIVITY, FRAGMENT
}
