/*
 * Table access for address types, limited to the columns id, descricao, idDaEmpresa and excluido.
 */
package com.cytaro.gtmobile.dao;

import android.content.ContentValues;
import android.content.Context;

import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile.others.Model;

public class GtmTipoDeEndereco extends GtmTable 
{
	
	public GtmTipoDeEndereco()
	{
		super();
	}
	
	public GtmTipoDeEndereco(Context context)
	{
		super(context);
	}
	
	@Override
	protected void setNeededObjects(Context context)
	{
		super.setNeededObjects(context);
		// Set after super, so this list replaces any columns the base class set.
		this.columns = new String[] {"id","descricao","idDaEmpresa","excluido"};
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
