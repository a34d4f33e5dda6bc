package com.zalsarel.finewine.model;

/** Class representing a specific grape */
public class GrapeItem extends RankedEntity{

    /** Local member value representing the text associated with this grape item */
    private String text = "";

    /** Default constructor, does nothing */
    public GrapeItem(){

    }

    /**
     * Set the text associated with the grape item.
     * @param text
     *      The String text to associate with the grape.
     */
    public void setText(String text){
        // The text starts as "". A null passed here is stored and returned by getText as is.
        this.text = text;
    }

    /**
     * Get the text associated with the grape.
     * @return
     *      The String text value associated with the grape.
     */
    public String getText(){
        return this.text;
    }
}
