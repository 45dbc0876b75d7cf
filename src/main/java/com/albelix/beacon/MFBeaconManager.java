package com.albelix.beacon;

public class MFBeaconManager {

    private static MFBeaconManager instance;

    public static synchronized MFBeaconManager getInstance() {
        if (instance == null) {
            instance = new MFBeaconManager();
        }
        return instance;
    }

    // Starts watching the club's beacons. This project has no beacons (none configured, no
    // beacon library), so there is nothing to start.
    public void init() {
    }
}
