/*
 * Stand-in for the MagicIndicator library: a view that marks the selected title.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    void onTargetChange(View selectedTitle);
}
