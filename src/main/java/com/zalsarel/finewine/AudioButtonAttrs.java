/*
 * Holds the index 0 and a one-entry int array for an audio button's attributes.
 */
package com.zalsarel.finewine;

public final class AudioButtonAttrs
{
    public static final int AudioButton_ButtonSizeType = 0;
    
    public static final int[] AudioButton = { 0x7F010000 };
}
