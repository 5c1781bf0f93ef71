/*
 * Holds a category's id and name; the constructor's argument is ignored.
 */
package app.result;

/**
 * One entry of the movie category filter.
 */
public final class BlogCategoryItem {

    public String categoryId;
    public String categoryName;

    public BlogCategoryItem(int unused) {
    }
}
