/*
 * Callback pair a network request reports to: a result object or a failure.
 */
package com.zallevia.livingathome.okutils;

/**
 * Description : 网络请求回调接口
 */
public interface NetWorkRequestInterface {
	
	void onNext(Object info);
	void onError(Throwable e);
	
}
