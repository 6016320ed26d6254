package com.evdenex.manager.birthday;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {

    /**
     * 获取指定item索引
     *
     * @param index the item索引
     * @return 文本项目或者null
     */
    String getItem(int index);

    /**
     * 获取此次需要显示的总item个数
     *
     * @return this WheelAdapter显示item的count
     */
    int getItemsCount();

    /**
     * 获取当前最大的item length
     *
     * @return maximum length of item text，-1表示没有最大值
     */
    int getMaximumLength();
}
