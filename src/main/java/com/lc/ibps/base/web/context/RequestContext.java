/*
 * Returns the servlet request bound to the calling thread, so code without a request parameter can
 * still read the current request.
 */
package com.lc.ibps.base.web.context;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 请求上下文
 *
 */
public class RequestContext {

	/**
	 * 获取当前线程的请求
	 *
	 * @return 当前请求
	 */
	public static HttpServletRequest getHttpServletRequest() {
		// Spring throws IllegalStateException when no request is bound to the thread, and the cast
		// fails if the bound attributes are not servlet-based.
		return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
	}

}
