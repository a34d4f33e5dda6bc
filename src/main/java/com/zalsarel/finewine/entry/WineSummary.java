/*
 * Mutable holder of wine summary fields: ten strings that start as empty text rather than null,
 * and an int star count that starts at 0, so every getter returns a usable value before any setter
 * runs. Setters store whatever they receive without checks, so passing null replaces the empty
 * default with null.
 */
package com.zalsarel.finewine.entry;

/**
 * A plain holder for summary text. The rating is the RP rating text as the server sends it, empty
 * until set.
 */
public class WineSummary {

    private String name = "";
    private String origin = "";
    private String vintage = "";
    private String grapes = "";
    private String pairing = "";
    private String rating = "";
    private String note = "";
    /**
     * The id here is text, unlike the long id that BaseEntity subclasses carry, so it cannot be
     * compared with those ids without parsing.
     */
    private String id = "";
    private String type = "";
    private String imageUrl = "";
    /**
     * Star count with no range check; 0 is both the default and a value a caller may set.
     */
    private int stars = 0;

    public WineSummary(){

    }

    public String getName(){
        return this.name;
    }

    public void setRating(String rating){
        this.rating = rating;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getOrigin(){
        return this.origin;
    }

    public void setOrigin(String origin){
        this.origin = origin;
    }

    public String getVintage(){
        return this.vintage;
    }

    public void setVintage(String vintage){
        this.vintage = vintage;
    }

    public String getGrapes(){
        return this.grapes;
    }

    public void setGrapes(String grapes){
        this.grapes = grapes;
    }

    public String getPairing(){
        return this.pairing;
    }

    public void setPairing(String pairing){
        this.pairing = pairing;
    }

    public String getRating(){
        return this.rating;
    }

    public void setNote(String note){
        this.note = note;
    }

    public String getNote(){
        return this.note;
    }

    public String getId(){
        return this.id;
    }

    public void setId(String id){
        this.id = id;
    }

    public String getType(){
        return this.type;
    }

    public void setType(String type){
        this.type = type;
    }

    public String getImageUrl(){
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl){
        this.imageUrl = imageUrl;
    }

    public int getStars(){
        return this.stars;
    }

    public void setStars(int stars){
        this.stars = stars;
    }
}
