/*
 * Immutable event wrapping a single `NetType` (`NONE`, `Data` or `WIFI`), fixed at construction
 * and read through `getNetType`.
 */
package com.zenmeza.liaicamera.ShareFile.FileShare.Bean;

// EventBus event: the network connection changed.
public class NetStateBean {
    public enum NetType {
        NONE, Data, WIFI
    }

    private final NetType netType;

    public NetStateBean(NetType netType) {
        this.netType = netType;
    }

    public NetType getNetType() {
        return netType;
    }
}
