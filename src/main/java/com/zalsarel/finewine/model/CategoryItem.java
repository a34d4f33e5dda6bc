/*
 * Ranked entity adding a name that starts as empty text; id and rank are inherited.
 */
package com.zalsarel.finewine.model;

public class CategoryItem extends RankedEntity {

    private String name = "";

    public CategoryItem(){

    }

    public void setName(String name){
        this.name = name;
    }

    public String getName(){
        return this.name;
    }
}
