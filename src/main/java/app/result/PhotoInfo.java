/*
 * Mutable holder for one album's texts, images and thumbnail, filled field by field by whoever
 * uses it; the constructor's argument is ignored, so every field starts null or false.
 */
package app.result;

import java.util.List;

import jp.co.jalmevel.emtgapp.api.entities.EmtgPhotoResponse;

/**
 * One photo album as the photo list shows it.
 */
public final class PhotoInfo {

    public String index;
    public String categoryName;
    public String title;
    public String subTitle;
    public String body;
    public String startTime;
    public String detailUrl;
    public List<EmtgPhotoResponse.Images> images;
    public boolean loggedIn;
    public String thumbnail;

    public PhotoInfo(int unused) {
    }
}
