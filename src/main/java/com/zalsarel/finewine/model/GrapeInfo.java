package com.zalsarel.finewine.model;

/**
 * Class representing information related to grapes (name, region, vintage, etc)
 */
public class GrapeInfo extends RankedEntity{

    /** Local member value representing the name related to this grape */
    private String name = "";

    /** Local member value representing the region associated with this grape */
    private String region = "";

    /** Local member value representing the vintage associated with this grape */
    private String vintage = "";

    /** Integer rating to associate with this grape info */
    private int rating = -1;

    /** Flavors of this grape */
    private String flavors = "";

    /** Detail text of this grape */
    private String detail = "";

    /** Grape type: 0 red, 1 white */
    private int type = 0;

    /** Default empty constructor */
    public GrapeInfo(){

    }

    /**
     * Set the name to associate with this grape info.
     * @param name
     *      The String name to associate with this grape info.
     */
    public void setName(String name){
        // The value is stored as given. The default "" lasts only until the first call, and a null
        // passed here is returned by getName.
        this.name = name;
    }

    /**
     * Set the rating for this grape info.
     * @param rating
     *      The integer rating to associate with this grape info.
     */
    public void setRating(int rating){
        // There is no range check, so any int is stored. Until this is called the rating stays -1,
        // meaning no rating.
        this.rating = rating;
    }

    /**
     * Set the region to associate with this grape info.
     * @param region
     *      The String region value for this grape info.
     */
    public void setRegion(String region){
        // The region is free text and is kept unchanged. It starts as "", not null.
        this.region = region;
    }

    /**
     * Get the name associated with this grape info.
     * @return
     *      The String name representing this grape info.
     */
    public String getName(){
        return this.name;
    }

    /**
     * Set the vintage to associate with this grape info.
     * @param vintage
     *      The String vintage value associated with this grape info.
     */
    public void setVintage(String vintage){
        // The vintage is kept as text, not a year number, so nothing here parses or checks it.
        this.vintage = vintage;
    }

    /**
     * Get the region associated with this grape info.
     * @return
     *      The String region value for this grape info.
     */
    public String getRegion(){
        return this.region;
    }

    /**
     * Get the vintage associated with this grape info.
     * @return
     *      The String vintage value for this grape info.
     */
    public String getVintage(){
        return this.vintage;
    }

    /**
     * Get the rating associated with this grape info.
     * @return
     *      The integer rating for this grape info.
     */
    public int getRating(){
        // Returns -1 when no rating was ever set, so callers must not treat it as a real score.
        return this.rating;
    }

    public void setFlavors(String flavors){
        this.flavors = flavors;
    }

    public String getFlavors(){
        return this.flavors;
    }

    public void setDetail(String detail){
        this.detail = detail;
    }

    public String getDetail(){
        return this.detail;
    }

    public void setType(int type){
        this.type = type;
    }

    public int getType(){
        return this.type;
    }
}
