/* Stand-in for the maker's image-picker SDK: one picked image. */
package com.youyi.imgsdklibrary.data;

public class ImageBean {
    private final String imagePath;

    public ImageBean(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
