package com.example.yunmeibao.basecode.weight;

/**
 * 滚轮视图的适配器界面
 */
public interface WheelAdapter {
	
	/**
	 * 获取条目数
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	/**
	 * 此时索引获取0到getItemsCount()间条目
	 * @param index the item index
	 * @return the wheel item text or null
	 */
	public String getItem(int index);
	
	
	/**
	 * 获取所有项目的最大长度
	 * @return the maximum length of wheel item texts
	 */
	public int getMaximumLength();
}
