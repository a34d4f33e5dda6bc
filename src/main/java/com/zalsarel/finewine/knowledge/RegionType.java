/*
 * Seven regions for ClassifiDetailFragment; declaration order gives map indexes 1 to 7.
 */
package com.zalsarel.finewine.knowledge;

public enum RegionType {
    TypeSE,
    TypePAU,
    TypeSJ,
    TypeMAR,
    TypeHM,
    TypeSAUT,
    TypeBAR,
}
