/*
 * Describes the client device and app. The constructors store raw values, while the device-info,
 * device-type and software-version setters build labelled text from their arguments instead of
 * storing them as given. getDeviceId substitutes a placeholder for a missing id.
 */
package com.belribex.member.model;

public class DeviceInfo {

    private String deviceId;
    private String deviceInfo;
    private String deviceType;
    private String softwareVersion;
    private String apiVersion;

    public DeviceInfo() {

    }

    public DeviceInfo(String deviceId, String apiVersion) {
        this.deviceId = deviceId;
        this.apiVersion = apiVersion;
    }

    public DeviceInfo(String deviceId, String deviceInfo, String apiVersion) {
        this.deviceId = deviceId;
        this.deviceInfo = deviceInfo;
        this.apiVersion = apiVersion;
    }

    public DeviceInfo(String deviceId, String deviceInfo, String deviceType, String apiVersion) {
        this.deviceId = deviceId;
        this.deviceInfo = deviceInfo;
        this.deviceType = deviceType;
        this.apiVersion = apiVersion;
    }

    /**
     * Stores values as given, so softwareVersion set here lacks the "Axxess card " prefix that
     * setSoftwareVersion adds.
     */
    public DeviceInfo(String deviceId, String deviceInfo, String deviceType, String softwareVersion, String apiVersion) {
        this.deviceId = deviceId;
        this.deviceInfo = deviceInfo;
        this.deviceType = deviceType;
        this.softwareVersion = softwareVersion;
        this.apiVersion = apiVersion;
    }

    /**
     * Returns "N/A" for a null id; toString still prints the raw null.
     */
    public String getDeviceId() {

        String value = deviceId == null ? "N/A" : deviceId;
        return value;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Example: ("13", 33) stores "Android: 13 SDK: 33".
     */
    public void setDeviceInfo(String androidVersion, int sdkVersion) {
        this.deviceInfo = new StringBuilder().append("Android: ").append(androidVersion).append(" SDK: ")
                .append(sdkVersion).toString();
    }

    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Example: ("Maker", "X1") stores "Device: Maker X1"; a null part is appended as the text
     * null.
     */
    public void setDeviceType(String manufacture, String model) {
        this.deviceType = new StringBuilder().append("Device: ").append(manufacture).append(" ").append(model).toString();
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    /**
     * Example: "2.1" stores "Axxess card 2.1", which getSoftwareVersion then returns.
     */
    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = new StringBuilder().append("Axxess card ").append(softwareVersion).toString();
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String agentVersion) {
        this.apiVersion = agentVersion;
    }

    @Override
    public String toString() {
        return "DeviceInfo{"           +
                "deviceId='"  + deviceId   + '\'' +
                ", deviceInfo='" + deviceInfo + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", softwareVersion='" + softwareVersion + '\'' +
                ", apiVersion='" + apiVersion + '\'' +
                '}';
    }
}
