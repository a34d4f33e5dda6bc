/*
 * Ranked entity adding only an origin string, empty until set, beside the inherited id and rank.
 */
package com.zalsarel.finewine.model;

public class NameItem extends RankedEntity {

    private String origin = "";

    public NameItem(){

    }

    public void setOrigin(String origin){
        this.origin = origin;
    }

    public String getOrigin(){
        return this.origin;
    }
}
