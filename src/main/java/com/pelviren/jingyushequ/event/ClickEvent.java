package com.pelviren.jingyushequ.event;

/**
 * 点击事件，BaseActivity.onClickEvent 订阅
 */
public class ClickEvent {
}
