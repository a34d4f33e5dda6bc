/*
 * Map choices: the seven region constants plus TypeMAP for the combined map.
 */
package com.zalsarel.finewine.knowledge;

public enum MapType {
    TypeSE,
    TypePAU,
    TypeSJ,
    TypeMAR,
    TypeHM,
    TypeSAUT,
    TypeBAR,
    TypeMAP,
}
