/*
 * Data access for UF rows ordered by sigla, mapped to Uf items that carry id, sigla and descricao.
 */
package com.cytaro.gtmobile.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.widget.BaseAdapter;

import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.adapter.GtmSpinnerAdapter;
import com.cytaro.gtmobile.models.Uf;
import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile.others.Model;

public class GtmUf extends GtmTable 
{
	
	public GtmUf ()
	{
		super();
	}
	
	public GtmUf (Context context)
	{
		super(context);
	}
	
	@Override
	protected void setNeededObjects(Context context)
	{
		super.setNeededObjects(context);
		this.columns = new String[] {"id","sigla","descricao","excluido"};
		this.setOrderBy("sigla COLLATE NOCASE asc");
	}
	
	/**
	 * Exact match on sigla; returns the first matching Uf or null. The empty orderBy leaves the
	 * rows unordered, and getAdapter closes the cursor.
	 */
	public Uf obterPelaSigla(String sigla)
	{
		String selection = " sigla = ? ";
		String [] selectionArgs = {sigla};
		Cursor cursor = db.query(this.getTableName(),this.columns, selection, selectionArgs, null, null, "");
		BaseAdapter adapter = getAdapter(cursor,false);
		return (adapter.getCount() > 0)?(Uf) adapter.getItem(0) : null;
	}
	
	@Override
	public long insert(Model persistentObject) 
	{
				return 0;
	}
	
	@Override
	public ContentValues getValues(Model persistentObject)
	{
		return null;
	}
	
	/**
	 * Spinner mode uses GtmSpinnerAdapter, otherwise a plain GtmAdapter. Only id, read as a
	 * string, sigla and descricao are copied; excluido is not read, so excluded rows in the cursor
	 * still become items.
	 */
	public GtmAdapter getAdapter(Cursor cursor, boolean spinner)
	{
		
		GtmAdapter adapter;	
		if(spinner)
		{
			adapter = new GtmSpinnerAdapter(this.context);
		}
		else
		{
			adapter = new GtmAdapter (this.context);
		}
		
		cursor.moveToFirst();
		while(cursor.isAfterLast()==false)
		{
			Uf uf = new Uf();
			
			uf.id 			= cursor.getString(cursor.getColumnIndex("id"));
			uf.sigla 		= cursor.getString(cursor.getColumnIndex("sigla"));	
			uf.descricao 	= cursor.getString(cursor.getColumnIndex("descricao"));	
			
			adapter.addItem(uf);
			cursor.moveToNext();
		}
		cursor.close();
		return adapter;
	}
	
	
}
