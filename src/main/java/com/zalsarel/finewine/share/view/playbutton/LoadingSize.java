/*
 * Four sizes that CustomButtonLoadingView turns into square edges of 36 to 96 pixels.
 */
package com.zalsarel.finewine.share.view.playbutton;

enum LoadingSize {
  Small,
  Normal,
  Large,
  XLarge
}
