/*
 * Builds the tab strip for a MagicIndicator common navigator: one color-transition title per
 * string in the list, plus a fixed-width line indicator. Tapping a title jumps the attached
 * ViewPager to that index. Until setViewPager is called, taps do nothing.
 */
package com.zaltabex.lib_pictureselect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class SelectMediaTabAdapter1 extends CommonNavigatorAdapter {
    private List<String> tabTitleList;
    /**
     * Stays null until setViewPager is called, and the click handler checks for null before using
     * it.
     */
    private ViewPager viewPager;//这个属性传值时候一定要注意


    public SelectMediaTabAdapter1(List<String> tabTitleList) {
        this.tabTitleList = tabTitleList;
    }

    /*这个属性传值时候一定要注意*/
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return tabTitleList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
        simplePagerTitleView.setText(tabTitleList.get(index));
        // Adds 18dp of padding on the left and right, converted to pixels for the screen density.
        simplePagerTitleView.setPadding(ConvertUtils.dp2px(18),0,ConvertUtils.dp2px(18),0);

        // Unselected titles are translucent white and shift toward opaque white as their page
        // becomes selected.
        simplePagerTitleView.setNormalColor(Color.parseColor("#50ffffff"));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#FFFFFF"));
        simplePagerTitleView.setTextSize(16);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    // Passing false jumps straight to the page without smooth scrolling; index is
                    // the position this title view was built for.
                    viewPager.setCurrentItem(index, false);
                }
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY makes the line the 20dp width set below, rather than matching the title
        // width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(ConvertUtils.dp2px(20));
        indicator.setColors(Color.parseColor("#FFFFFF"));
        return indicator;
    }

}
