package com.zalsarel.finewine.model;

/**
 * Class representing any database entity.
 * Note: The id defaults to -1 until a value is set.
 */
public class BaseEntity {

    /** Id value representing this entity in the database */
    private long id = -1;

    /** Empty default constructor */
    public BaseEntity(){

    }

    /**
     * Gets the id representing this entity in the database.
     * @return
     *      Long id associated with this entity, -1 if none was set.
     */
    public long getId(){
        // Returns -1 until setId is called, and callers can read that as not yet stored. setId
        // accepts any long, including -1.
        return this.id;
    }

    /**
     * Set the id value associated with this entity in the database.
     * @param id
     *      The id associated with this entity.
     */
    public void setId(long id){
        this.id = id;
    }
}
