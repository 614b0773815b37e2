/*
 * Stand-in for the bottom tab bar widget, which is not served by any registry: a fragment container
 * over a row of tabs (icon and name), showing the tapped tab's fragment. See README.md.
 */
package com.hjm.bottomtabbar;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical stack of a fragment container, a one-pixel divider and a row of equal-width tabs, all
 * created by init, which must run before addTabItem, setTabBarBackgroundResource or isShowDivider.
 * Each addTabItem call re-selects the current tab, or the first tab the first time. Selecting a
 * tab creates its fragment the first time, shows it after that, and hides every other created
 * fragment in a single transaction. Size, padding and color setters affect only tabs added or
 * selected later.
 */
public class BottomTabBar extends LinearLayout {
    private FragmentManager fragmentManager;
    private FrameLayout container;
    private View divider;
    private LinearLayout tabRow;
    private int imgWidth = LayoutParams.WRAP_CONTENT;
    private int imgHeight = LayoutParams.WRAP_CONTENT;
    private float fontSize = 12f;
    private int paddingTop, paddingMiddle, paddingBottom;
    private int selectColor = Color.BLACK;
    private int unSelectColor = Color.GRAY;
    private final List<Tab> tabs = new ArrayList<>();
    private int selected = -1;

    private static class Tab {
        String name;
        int selectedIcon;
        int normalIcon;
        Class<? extends Fragment> fragmentClass;
        Fragment fragment;
        ImageView icon;
        TextView text;
    }

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public BottomTabBar init(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        removeAllViews();
        container = new FrameLayout(getContext());
        container.setId(View.generateViewId());
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        divider = new View(getContext());
        divider.setBackgroundColor(Color.LTGRAY);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        tabRow = new LinearLayout(getContext());
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public BottomTabBar setImgSize(float width, float height) {
        imgWidth = (int) width;
        imgHeight = (int) height;
        return this;
    }

    /** In sp. */
    public BottomTabBar setFontSize(float size) {
        fontSize = size;
        return this;
    }

    /** In dp: above the icon, between icon and name, below the name. */
    public BottomTabBar setTabPadding(float top, float middle, float bottom) {
        paddingTop = dp(top);
        paddingMiddle = dp(middle);
        paddingBottom = dp(bottom);
        return this;
    }

    public BottomTabBar setChangeColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public BottomTabBar addTabItem(String name, int selectedIcon, int normalIcon, Class<? extends Fragment> fragmentClass) {
        final Tab tab = new Tab();
        tab.name = name;
        tab.selectedIcon = selectedIcon;
        tab.normalIcon = normalIcon;
        tab.fragmentClass = fragmentClass;
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, paddingTop, 0, paddingBottom);
        tab.icon = new ImageView(getContext());
        item.addView(tab.icon, new LayoutParams(imgWidth, imgHeight));
        tab.text = new TextView(getContext());
        tab.text.setText(name);
        tab.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        tab.text.setPadding(0, paddingMiddle, 0, 0);
        item.addView(tab.text);
        final int index = tabs.size();
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(index);
            }
        });
        tabs.add(tab);
        tabRow.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        select(selected < 0 ? 0 : selected);
        return this;
    }

    public BottomTabBar setTabBarBackgroundResource(int resId) {
        tabRow.setBackgroundResource(resId);
        return this;
    }

    public BottomTabBar isShowDivider(boolean show) {
        divider.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    private void select(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            boolean on = i == index;
            tab.icon.setImageResource(on ? tab.selectedIcon : tab.normalIcon);
            tab.text.setTextColor(on ? selectColor : unSelectColor);
            if (on && tab.fragment == null) {
                tab.fragment = Fragment.instantiate(getContext(), tab.fragmentClass.getName());
                transaction.add(container.getId(), tab.fragment, tab.name);
            } else if (on) {
                transaction.show(tab.fragment);
            } else if (tab.fragment != null) {
                transaction.hide(tab.fragment);
            }
        }
        transaction.commit();
        selected = index;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
