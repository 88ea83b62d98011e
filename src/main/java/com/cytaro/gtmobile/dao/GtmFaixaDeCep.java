/*
 * Reads and writes postal-code ranges per city, each with a start and an end number held as long
 * values. getValues and getAdapter map the model field fim to the column named final. listAll
 * returns every row, and getAdapter turns those rows into FaixaDeCep models.
 */
package com.cytaro.gtmobile.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.adapter.GtmSpinnerAdapter;
import com.cytaro.gtmobile.models.FaixaDeCep;
import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile.others.Model;

public class GtmFaixaDeCep extends GtmTable {

	@Override
	public ContentValues getValues(Model persistentModel) {
		FaixaDeCep faixaDeCep = (FaixaDeCep) persistentModel;
		ContentValues values = new ContentValues();
		
		values.put("idDaCidade", faixaDeCep.idDaCidade);
		values.put("inicio", faixaDeCep.inicio);
		// The model's fim is stored in the column final, and getAdapter reads it back from that
		// same column.
		values.put("final", faixaDeCep.fim);
		
		return values;
	}

	public GtmFaixaDeCep() {
	}

	public GtmFaixaDeCep(Context context) {
		super(context);
	}
	
	@Override
	protected void setNeededObjects(Context context) {
		super.setNeededObjects(context);
	    columns = new String[] {
	    	"id",
	    	"idDaCidade",
	    	"inicio",
	    	"final",
	    };
	}
	
	@Override
	public GtmAdapter getAdapter(Cursor cursor, boolean createSpinnerAdapter) {
		GtmAdapter adapter;
		// A true flag gives a GtmSpinnerAdapter for drop-down use; the rows are filled the same
		// way in both cases.
		if ( createSpinnerAdapter ) {
			adapter = new GtmSpinnerAdapter(context);
		}
		else {
			adapter = new GtmAdapter(context);
		}
		
	    cursor.moveToFirst();
	    while (cursor.isAfterLast() == false) {
	    	FaixaDeCep faixaDeCep = new FaixaDeCep();
	    	faixaDeCep.id = cursor.getLong(cursor.getColumnIndex("id"));
	    	faixaDeCep.idDaCidade = cursor.getLong(cursor.getColumnIndex("idDaCidade"));
	    	faixaDeCep.inicio = cursor.getLong(cursor.getColumnIndex("inicio"));
	    	faixaDeCep.fim = cursor.getLong(cursor.getColumnIndex("final"));
	    	adapter.addItem(faixaDeCep);
	    	cursor.moveToNext();    
	    }
	    // Closing the cursor here means one cursor can feed only one adapter.
	    cursor.close();
	    return adapter;
	}
	
	@Override
	public Cursor listAll() {
		// There is no filter and no ordering, so every row comes back in SQLite's own order.
		return db.query(getTableName(), columns, null, null, null, null, null);
	}


	
}
