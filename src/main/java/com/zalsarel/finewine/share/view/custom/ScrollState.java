/*
 * States of RefreshableListView's pull header animation, advanced as the list draws.
 */
package com.zalsarel.finewine.share.view.custom;

enum ScrollState
{
    ScrollingToOrg, ScrollingStart, ScrollingStop, ScrollingUp, ScrollingDown, ScrollingElasticStop, ScrollingElasticUp, ScrollingElasticDown
}
