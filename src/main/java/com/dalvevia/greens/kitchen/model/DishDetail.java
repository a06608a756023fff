/*
 * Holds one dish's display fields: title, subtitle, image, author, time, difficulty and category
 * as strings, plus a float scale each for the title, subtitle, image and author. Only plain
 * getters and setters touch the fields, and nothing here computes or checks a value.
 */
package com.dalvevia.greens.kitchen.model;

public class DishDetail {
    private String title;
    private float titleScale;//标题缩放比例
    private String subtitle;
    /**
     * Like the other scales, stays 0 until its setter runs.
     */
    private float subtitleScale;
    private String image;
    private float imageScale;
    private String author;
    private float authorScale;
    /**
     * Time, difficulty and category have no matching scale field.
     */
    private String time;
    private String difficulty;
    private String category;

    public String getTitle() {
        return title;
    }

    public void setTitleScale(float titleScale) {
        this.titleScale = titleScale;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitleScale(float subtitleScale) {
        this.subtitleScale = subtitleScale;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImage() {
        return image;
    }

    public void setImageScale(float imageScale) {
        this.imageScale = imageScale;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthorScale(float authorScale) {
        this.authorScale = authorScale;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    //获取比例
    public float getTitleScale(){
        // Each scale getter returns exactly what its setter stored, or 0 if the setter never ran.
        return titleScale;
    }
    public float getSubtitleScale(){
        return subtitleScale;
    }
    public float getImageScale(){
        return imageScale;
    }
    public float getAuthorScale(){
        return authorScale;
    }
}
