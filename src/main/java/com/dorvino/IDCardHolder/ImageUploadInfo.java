/*
 * One promoted-app record of the DB_Uploaded_Images node; the database maps each child onto it
 * by field name.
 */
package com.dorvino.IDCardHolder;

public class ImageUploadInfo {
    private String imageName;
    private String imageURL;
    private String appURL;

    public ImageUploadInfo() {
    }

    public String getImageName() {
        return imageName;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getAppURL() {
        return appURL;
    }
}
