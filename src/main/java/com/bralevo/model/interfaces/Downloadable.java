/*
 * Requires an item URL; the statusCode field is implicitly a static final interface constant.
 */
package com.bralevo.model.interfaces;

import com.bralevo.model.DownloadStatusCode;

public interface Downloadable
{
	DownloadStatusCode statusCode = null;
	String getItemUrl();

}
