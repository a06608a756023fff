package com.dalvevia.greens.kitchen.model;

import java.io.Serializable;

/**
 * Holds one banner's image URL. This class only has a getter.
 */
public class BannerInfo implements Serializable{
    private String imageUrl;

    public String getImageUrl(){
        return imageUrl;
    }
}
