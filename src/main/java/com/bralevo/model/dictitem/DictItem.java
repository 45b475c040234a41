/*
 * Declares an abstract base class with no members, extended by DownloadableDictItem.
 */
package com.bralevo.model.dictitem;

public abstract class DictItem 
{
}
