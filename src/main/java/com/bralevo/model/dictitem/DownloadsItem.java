/*
 * Declares a plain class with no fields or methods.
 */
package com.bralevo.model.dictitem;

public class DownloadsItem
{
}
