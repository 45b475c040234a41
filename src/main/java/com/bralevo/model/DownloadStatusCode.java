/*
 * Groups integer codes for download states as public static constants.
 */
package com.bralevo.model;

public class DownloadStatusCode
{
	public static final int DOWNLOADED = 101;
	public static final int QUEUED = -1;
	public static final int FAILED = 999;
	public static final int NOT_DOWNLOADED = -2;
	
}
