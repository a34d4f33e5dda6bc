/*
 * Icon state for CustomButtonView: Play shows the play drawable and Stop the stop drawable.
 */
package com.zalsarel.finewine.share.view.playbutton;

enum PlayState {
  Play,
  Stop
}
