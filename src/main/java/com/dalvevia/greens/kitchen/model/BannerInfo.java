package com.dalvevia.greens.kitchen.model;

import java.io.Serializable;

/**
 * Holds one banner's image URL, or the page URL of a column that CheckDetailActivity lists.
 */
public class BannerInfo implements Serializable{
    private String imageUrl;

    public String getImageUrl(){
        return imageUrl;
    }

    public void setImageUrl(String imageUrl){
        this.imageUrl = imageUrl;
    }
}
