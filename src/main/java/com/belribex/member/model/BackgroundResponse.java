/*
 * Holds one background image entry as given, created in a single constructor call and readable or
 * replaceable field by field. No field is parsed or checked. The upload time, for example, stays a
 * plain string with no date handling.
 */
package com.belribex.member.model;

public class BackgroundResponse {

    /**
     * Primitive int, so it defaults to 0 and can never be null.
     */
    private int id;
    private String resourcePath;
    /**
     * A single string, not a list, even though the name is plural.
     */
    private String thumbnails;
    /**
     * Kept as a raw string. No date parsing or time zone handling happens here.
     */
    private String uploadTime;
    private String brandedName;

    // -------------------------------------------------------------------------------------------
    // Initialization Methods
    // -------------------------------------------------------------------------------------------

    public BackgroundResponse(int id, String resourcePath, String thumbnails, String uploadTime,
                              String brandedName) {
        this.id = id;
        this.resourcePath = resourcePath;
        this.thumbnails = thumbnails;
        this.uploadTime = uploadTime;
        this.brandedName = brandedName;
    }

    // -------------------------------------------------------------------------------------------
    // Getters and setters
    // -------------------------------------------------------------------------------------------

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getBrandedName() {
        return brandedName;
    }

    public void setBrandedName(String brandedName) {
        this.brandedName = brandedName;
    }
}
