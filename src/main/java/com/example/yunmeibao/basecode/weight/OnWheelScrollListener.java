package com.example.yunmeibao.basecode.weight;

/**
 * 滚轮滚动监听器
 */
public interface OnWheelScrollListener {
	/**
	 * 当滚动时触发滚轮
	 * @param wheel the wheel view
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 当滚轮滚动已完成时调用
	 * @param wheel the wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
