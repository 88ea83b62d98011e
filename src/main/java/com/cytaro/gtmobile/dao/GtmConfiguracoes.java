/*
 * Reads and writes app settings kept as parametro/valor text pairs, chiefly which sales mode is
 * active. updateModo writes the two mode rows, gerente and vendedor, with opposite "true"/"false"
 * values. isManagerMode and obterModo read those rows back and expect them to exist.
 */
package com.cytaro.gtmobile.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.adapter.GtmSpinnerAdapter;
import com.cytaro.gtmobile.models.Configuracoes;
import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile.others.Model;

public class GtmConfiguracoes extends GtmTable {

	@Override
	public ContentValues getValues(Model persistentObject) {
		
		Configuracoes conf = (Configuracoes) persistentObject;
		ContentValues values = new ContentValues();
		
		
		values.put("parametro", conf.parametro );
		values.put("valor", conf.valor );
		
		
		return values;
	}

	public GtmConfiguracoes() {
	}

	public GtmConfiguracoes(Context context) {
		super(context);
	}
	
	protected void setNeededObjects(Context context) {
		super.setNeededObjects(context);
		columns = new String[] {"parametro","valor"};
	}
	 
	@Override
	public GtmAdapter getAdapter(Cursor cursor, boolean combobox) {
		GtmAdapter adapter = null;
		if ( combobox ) {
			adapter = new GtmSpinnerAdapter(context);
		}else{
			adapter = new GtmAdapter(context);
		}
		

		for(cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext()){
			Configuracoes confs = new Configuracoes();
		
			confs.parametro = cursor.getString(cursor.getColumnIndex("parametro"));
			confs.valor = cursor.getString(cursor.getColumnIndex("valor"));
			
			adapter.addItem(confs);
		}
		cursor.close();
		return adapter;
	
	}
	
	@Override
	public Cursor listAll() {
		String selection = null;
		String[] selectionArgs = null;
		return GtmTable.db.query(getTableName(), // table
				columns, // columns
				selection, // where
				selectionArgs, // where args
				null, // group by
				null, // having
				null // order by
		);
	}
	

	/**
	 * Returns the raw valor text of the gerente row, for example "true" after
	 * updateModo("gerente"). With no such row, moveToFirst finds nothing and getString throws.
	 */
	public String isManagerMode() {
		String selection = "parametro = 'gerente'";
		Cursor result = GtmTable.db.query(getTableName(), // table
				columns, // columns
				selection, // where
				null, // where args
				null, // group by
				null, // having
				null // order by
		);
		result.moveToFirst();
		String valor = result.getString(result.getColumnIndex("valor"));
		result.close();
		return valor;
	}

	/**
	 * Any value other than "gerente", including "vendedor" or a typo, selects seller mode, and a
	 * null modo throws. Each call updates both rows so that they stay opposite.
	 */
	public void updateModo(String modo) {
		ContentValues values = new ContentValues();
		ContentValues values2 = new ContentValues();
		if (modo.equals("gerente")) {
			values.put("valor", "true");
			this.update(values, "parametro = 'gerente'", null);
			values2.put("valor","false");
			this.update(values2, "parametro = 'vendedor'", null);
			
		} else {
			values.put("valor", "true");
			this.update(values, "parametro = 'vendedor'", null);
			values2.put("valor","false");
			this.update(values2, "parametro = 'gerente'", null);
		}

	}
	
	
	/**
	 * Returns the parametro of the first row whose valor is 'true', for example "vendedor" after
	 * updateModo("vendedor"). The query has no ordering, so any other setting stored as 'true'
	 * could be returned instead.
	 */
	public String obterModo(){
		Cursor cursor = GtmTable.db.query(getTableName(),columns, "valor = 'true'" , null, null, null, null);
		cursor.moveToFirst();
		String modo = cursor.getString(cursor.getColumnIndex("parametro"));
		cursor.close();
		return  modo;
		
	}
		
}
