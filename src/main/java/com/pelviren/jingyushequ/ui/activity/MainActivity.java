package com.pelviren.jingyushequ.ui.activity;

/**
 * 无网络时打开的页面，与 secondary_page 相同地显示 jump_url
 */
public class MainActivity extends secondary_page {
}
