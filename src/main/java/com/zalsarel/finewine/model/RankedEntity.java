package com.zalsarel.finewine.model;

/** Class representing a database entity that has a rank value. */
public class RankedEntity extends BaseEntity{

    /** Local member value representing the rank associated with this entity */
    private int rank = 0;

    /** Default empty constructor.  Does nothing. */
    public RankedEntity(){

    }

    /**
     * Set the rank value associated with this entity.
     * @param rank
     *      The integer rank to associate with this entity.
     */
    public void setRank(int rank){
        // Any int is accepted. The rank starts at 0, so an entity whose rank was never set reads
        // as rank 0.
        this.rank = rank;
    }

    /**
     * Get the rank value associated with this entity.
     * @return
     *      The integer rank of this entity.
     */
    public int getRank(){
        return this.rank;
    }

}
