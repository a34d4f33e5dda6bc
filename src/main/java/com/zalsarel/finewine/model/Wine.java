/*
 * Mutable record for one wine, extending BaseEntity for its long database id, which
 * FavoriteListFragment compares against delete-button tags to find the row to remove. Every string
 * field starts as empty text and quantity and stars start at 0, so an unfilled wine reads as blank
 * rather than null. Setters store values as given, with no checks.
 */
package com.zalsarel.finewine.model;

public class Wine extends BaseEntity {

    private String title = "";
    private String author = "";
    private String imageUrl = "";
    private String category = "";
    private String region = "";
    /**
     * Any int is accepted, negative values included.
     */
    private int quantity = 0;
    private String grapes = "";
    private String country = "";
    private String notes = "";
    /**
     * A text identifier kept apart from the inherited long id; the two are never compared here.
     */
    private String wid = "";
    private String type = "";
    private String rpration = "";
    /**
     * Star count, 0 by default, with no range check.
     */
    private int stars = 0;
    /**
     * Vintage is text here, whereas the Vintage model keeps its year as an int.
     */
    private String vintage = "";

    public Wine(){

    }

    public void setQuantity(int quantity){
        this.quantity = quantity;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public String getTitle(){
        return this.title;
    }

    public void setAuthor(String author){
        this.author = author;
    }

    public String getAuthor(){
        return this.author;
    }

    public void setImageUrl(String imageUrl){
        this.imageUrl = imageUrl;
    }

    public String getImageUrl(){
        return this.imageUrl;
    }

    public void setCategory(String category){
        this.category = category;
    }

    public String getCategory(){
        return this.category;
    }

    public void setRegion(String region){
        this.region = region;
    }

    public String getRegion(){
        return this.region;
    }

    public void setGrapes(String grapes){
        this.grapes = grapes;
    }

    public int getQuantity(){
        return this.quantity;
    }

    public void setCountry(String country){
        this.country = country;
    }

    public String getGrapes(){
        return this.grapes;
    }

    public void setNotes(String notes){
        this.notes = notes;
    }

    public String getCountry(){
        return this.country;
    }

    public String getNotes(){
        return this.notes;
    }

    public void setWid(String wid){
        this.wid = wid;
    }

    public String getWid(){
        return this.wid;
    }

    public void setType(String type){
        this.type = type;
    }

    public String getType(){
        return this.type;
    }

    public void setRpration(String rpration){
        this.rpration = rpration;
    }

    public String getRpration(){
        return this.rpration;
    }

    public void setStars(int stars){
        this.stars = stars;
    }

    public int getStars(){
        return this.stars;
    }

    public void setVintage(String vintage){
        this.vintage = vintage;
    }

    public String getVintage(){
        return this.vintage;
    }
}
