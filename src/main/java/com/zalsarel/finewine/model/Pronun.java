package com.zalsarel.finewine.model;

/** Class representing pronunciation information.
    Contains a position, title and subtitle value. */
public class Pronun extends RankedEntity{

    /** Local member value representing the position value for this pronunciation */
    private int position = -1;

    /** Local member value representing the total count for this pronunciation */
    private int totalCount = -1;

    /** Local member value representing the title associated with this pronunciation */
    private String title = "";

    /** Local member value representing the String subtitle associated with this pronunciation */
    private String subtitle = "";

    /** Section, group and audio file name of this pronunciation */
    private int section = 0;
    private int pronunGroup = 0;
    private String filename = "";

    /** Default empty constructor */
    public Pronun(){

    }

    /**
     * Set the title to associate with this pronunciation.
     * @param title
     *      The String title to associate with this pronunciation.
     */
    public void setTitle(String title){
        // The title starts as "", so a pronunciation without one reads as empty text unless null
        // is passed here.
        this.title = title;
    }

    /**
     * Set the position value associated with this pronunciation (if any)
     * @param position
     *      The position value to associate with this pronunciation.
     */
    public void setPosition(int position){
        // The position is separate from the inherited rank. It stays -1 until set, and no check
        // ties it to totalCount.
        this.position = position;
    }

    /**
     * Set the subtitle associated with this pronunciation (if any)
     * @param subtitle
     *      The subtitle value to associate with this pronunciation.
     */
    public void setSubtitle(String subtitle){
        // The subtitle is optional. It stays "" when never set, and any null passed in is kept.
        this.subtitle = subtitle;
    }

    /**
     * Get the position value associated with this pronunciation.
     * @return
     *      The integer position of this pronunciation.
     */
    public int getPosition(){
        // Returns -1 when no position was set.
        return this.position;
    }

    /**
     * Set the total count value for this pronunciation (if any)
     * @param totalCount
     *      The integer total count to apply to this pronunciation.
     */
    public void setTotalCount(int totalCount){
        // The total count is stored as given, with no check against position. -1 means it was
        // never set.
        this.totalCount = totalCount;
    }

    /**
     * Get the total count associated with this pronunciation (if any)
     * @return
     *      The integer total count for this pronunciation.
     */
    public int getTotalCount(){
        // Returns -1 when no total count was set.
        return this.totalCount;
    }

    /**
     * Get the title associated with this pronunciation.
     * @return
     *      The String title for this pronunciation.
     */
    public String getTitle(){
        return this.title;
    }

    /**
     * Get the subtitle associated with this pronunciation.
     * @return
     *      The String subtitle for this pronunciation.
     */
    public String getSubtitle(){
        return this.subtitle;
    }

    public void setSection(int section){
        this.section = section;
    }

    public int getSection(){
        return this.section;
    }

    public void setPronunGroup(int pronunGroup){
        this.pronunGroup = pronunGroup;
    }

    public int getPronunGroup(){
        return this.pronunGroup;
    }

    public void setFilename(String filename){
        this.filename = filename;
    }

    public String getFilename(){
        return this.filename;
    }
}
