package com.evdenex.manager.ui;

/**
 * 转发消息
 */
public class ForwardMessageActivity extends PickContactNoCheckboxActivity {
}
