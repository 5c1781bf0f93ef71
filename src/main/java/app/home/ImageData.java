/*
 * Serializable pair of an image URL and its caption, carried between fragments inside Bundle
 * arguments.
 */
package app.home;

import java.io.Serializable;

public final class ImageData implements Serializable {
    public final String imageUrl;
    public final String description;

    public ImageData(String imageUrl, String description) {
        this.imageUrl = imageUrl;
        this.description = description;
    }
}
