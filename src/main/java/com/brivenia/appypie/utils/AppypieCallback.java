package com.brivenia.appypie.utils;

/**
 * Result of an asynchronous call.
 */
public interface AppypieCallback<T> {

	void success(T result);

	/**
	 * A failure carries a result of the same type as a success.
	 */
	void failure(T result);
}
