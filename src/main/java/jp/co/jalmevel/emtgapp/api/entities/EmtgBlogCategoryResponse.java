/*
 * Holds one category's id and name as Gson reads them, both strings that stay null when absent.
 */
package jp.co.jalmevel.emtgapp.api.entities;

import com.google.gson.annotations.SerializedName;

/**
 * One movie category.
 */
public class EmtgBlogCategoryResponse {

    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("category_name")
    private String categoryName;

    public String getCategoryId() { return categoryId; }
    public String getCategoryName() { return categoryName; }
}
