/*
 * Holds an integer state and a text cause; the tests read these back as the JSON fields state and
 * cause.
 */
package com.lc.ibps.cloud.entity;

/**
 * 接口操作结果
 *
 * @param <T> 结果数据类型
 */
public class APIResult<T> {

	private int state;

	private String cause;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

}
