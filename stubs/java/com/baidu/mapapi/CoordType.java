package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK (native, cannot load on a JVM): its coordinate systems.
 */
public enum CoordType {
    BD09LL,
    GCJ02
}
