/*
 * Ranked entity holding an int year that stays -1 until setYear is called.
 */
package com.zalsarel.finewine.model;

public class Vintage extends RankedEntity {

    private int year = -1;

    public Vintage(){

    }

    public void setYear(int year){
        this.year = year;
    }

    public int getYear(){
        return this.year;
    }

}
