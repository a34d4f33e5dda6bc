/*
 * Four sizes that CustomButtonView turns into square edges of 36 to 96 pixels.
 */
package com.zalsarel.finewine.share.view.playbutton;

enum ButtonSize {
  Small,
  Normal,
  Large,
  XLarge
}
