package com.zalsarel.finewine.entry;

/**
 * A plain holder for summary text. The rating defaults to 0 here, unlike GrapeInfo, where -1 means
 * unset.
 */
public class WineSummary {

    private String name = "";
    private String origin = "";
    /**
     * The vintage is text and is stored unchanged, with no year check.
     */
    private String vintage = "";
    private String grapes = "";
    private String pairing = "";
    private int rating = 0;
    private String note = "";

    public WineSummary(){

    }

    public String getName(){
        return this.name;
    }

    public void setRating(int rating){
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

    public int getRating(){
        return this.rating;
    }

    public void setNote(String note){
        this.note = note;
    }

    public String getNote(){
        return this.note;
    }
}
