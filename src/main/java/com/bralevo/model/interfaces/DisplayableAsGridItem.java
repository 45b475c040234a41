/*
 * Requires title, subtitle and PNG URI strings so an item can be shown in a grid.
 */
package com.bralevo.model.interfaces;

public interface DisplayableAsGridItem
{
	String getTitle();
	String getSubtitle();
	String getPngUri();
}
