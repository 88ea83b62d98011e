package com.cytaro.gtmobile.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile.others.Model;

public class GtmRota extends GtmTable 
{
	
	public GtmRota ()
	{
		super();
	}
	
	public GtmRota (Context context)
	{
		super(context);
	}
	
	@Override
	protected void setNeededObjects(Context context)
	{
		super.setNeededObjects(context);
		this.columns = new String[] {"id","descricao","idDaEmpresa","excluido"};
	}
	
	/**
	 * The result is descricao of the first row in ascending order. Returns null on an empty
	 * table, and excluido is not filtered.
	 */
	public String obterPrimeiraRota ()
	{
		Cursor cursor = db.query (this.getTableName(), new String[] {"id","descricao"}, null  , null,null, null, "descricao ASC");
		
		String result=null;
		
		cursor.moveToFirst();
		if(cursor.isAfterLast()==false)
		{
				result = cursor.getString(1);
		}
		cursor.close();
		
		return result;
		
	}
	
	/**
	 * Returns 0 and writes nothing.
	 */
	public long insert(Model persistentObject) 
	{
				return 0;
	}
	
	public ContentValues getValues(Model persistentObject)
	{
		return null;
	}
			
}
