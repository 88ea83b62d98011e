/*
 * Data access for the types of visits without a sale, read into TipoDeVisitaSemVenda items for
 * lists or spinners.
 */
package com.cytaro.gtmobile.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.adapter.GtmSpinnerAdapter;
import com.cytaro.gtmobile.models.TipoDeVisitaSemVenda;
import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile.others.Model;

public class GtmTipoDeVisitaSemVenda extends GtmTable 
{
	
	public GtmTipoDeVisitaSemVenda()
	{
		super();
	}
	
	public GtmTipoDeVisitaSemVenda(Context context)
	{
		super(context);
	}
	
	@Override
	protected void setNeededObjects(Context context)
	{
		super.setNeededObjects(context);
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
	
	/**
	 * Spinner mode uses GtmSpinnerAdapter, otherwise a plain GtmAdapter. Only id and descricao are
	 * copied from each row, so idDaEmpresa and excluido from the column list stay out of the
	 * items, and the cursor is closed before returning.
	 */
	public GtmAdapter getAdapter(Cursor cursor, boolean spinner)
	{
		
		GtmAdapter adapter;
		
		if(spinner)
		{
			adapter = new GtmSpinnerAdapter (this.context);
		}
		else
		{
			adapter = new GtmAdapter (this.context);
		}	
		
		cursor.moveToFirst();
		while(cursor.isAfterLast()==false)
		{
			TipoDeVisitaSemVenda tipoDeVisita = new TipoDeVisitaSemVenda(this.context);
			
			tipoDeVisita.id 		= cursor.getInt(cursor.getColumnIndex("id"));
			tipoDeVisita.descricao 	= cursor.getString(cursor.getColumnIndex("descricao"));	
			
			adapter.addItem(tipoDeVisita);
			cursor.moveToNext();
		}
		cursor.close();
		return adapter;
	}
	
			
}
