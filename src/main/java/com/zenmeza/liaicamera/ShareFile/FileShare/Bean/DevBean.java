package com.zenmeza.liaicamera.ShareFile.FileShare.Bean;

// This device as announced to others (sent as JSON).
public class DevBean {
    private String brand;
    private String model;
    private String ip;
    private int port;

    public DevBean(String brand, String model, String ip, int port) {
        this.brand = brand;
        this.model = model;
        this.ip = ip;
        this.port = port;
    }
}
