/*
 * Keeps the test-device id list in one shared static array.
 */
package com.selnenix.jadid_oscar.config;

public class Constants {
    /**
     * Ids of the devices that receive test ads, as the ad SDK logs them.
     */
    public static final String[] TEST_DEVICES = {"YOUR_TEST_DEVICE_ID"};
}
