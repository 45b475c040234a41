/*
 * Abstract grid-displayable item; subclasses must supply a download date and a deletion method.
 */
package com.bralevo.model.dictitem;

import com.bralevo.model.interfaces.DisplayableAsGridItem;

public abstract class DownloadableDictItem extends DictItem implements DisplayableAsGridItem
{
	public abstract String getDownloadDate();
	
	public abstract void deleteItem();
}
