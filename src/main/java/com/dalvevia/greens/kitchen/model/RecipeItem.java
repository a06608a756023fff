/*
 * Holds one scraped recipe's image URL, title and detail link; it is Serializable so it can be put
 * in a Bundle for DetailActivity.
 */
package com.dalvevia.greens.kitchen.model;

import java.io.Serializable;

public class RecipeItem implements Serializable{
    private String imageUrl;
    private String title;
    private String link;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
