/*
 * Table access for item types, limited to the columns id and descricao.
 */
package com.cytaro.gtmobile.dao;

import android.content.ContentValues;
import android.content.Context;

import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile.others.Model;

public class GtmTipoDeItem extends GtmTable 
{
	
	public GtmTipoDeItem()
	{
		super();
	}
	
	public GtmTipoDeItem(Context context)
	{
		super(context);
	}
	
	@Override
	protected void setNeededObjects(Context context)
	{
		super.setNeededObjects(context);
		// Set after super, so this list replaces any columns the base class set up.
		this.columns = new String[] {"id","descricao"};
	}
	
	public long insert(Model persistentObject) 
	{
				return 0;
	}
	
	public ContentValues getValues(Model persistentObject)
	{
		return null;
	}
	
	
			
}
