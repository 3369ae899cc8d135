package com.zenmeza.liaicamera.ShareFile.FileShare.Bean;

import java.net.InetAddress;

// Address of the device that asked to send files.
public class IpPortInfo {
    public final InetAddress ip;
    public final int port;

    public IpPortInfo(InetAddress ip, int port) {
        this.ip = ip;
        this.port = port;
    }
}
