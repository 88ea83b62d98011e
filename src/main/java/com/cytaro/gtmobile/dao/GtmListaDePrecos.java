/*
 * Reads price lists: either the non-deleted ones, by default only those flagged utilizarGtm, or
 * the lists matching one id.
 */
package com.cytaro.gtmobile.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile.others.Model;

public class GtmListaDePrecos extends GtmTable {

	
	public GtmListaDePrecos() {
	}

	public GtmListaDePrecos(Context context) {
		super(context);
	}

	
	@Override
	protected void setNeededObjects(Context context) {
		super.setNeededObjects(context);
	    columns = new String[] {
	    	"id",
	    	"descricao",
	    	"idDaEmpresa",
	    	"utilizarGtm",
	    	"excluido"
	    };
	}

	@Override
	public long insert(Model persistentModel) {
		return 0L;
	}

	@Override
	public ContentValues getValues(Model persistentModel) {
		return null;
	}
	
	public Cursor obterPorId(long id) {
		// The cursor holds the rows with that id and is empty if there are none; the caller must
		// close it.
		String where = " id = "+id;
		return db.query(getTableName(), columns, where, null, null, null, orderBy);
	}

	
	@Override
	public Cursor listAll() {
		// By default the utilizarGtm filter is applied.
		return listAll(true);
	}
	
	public Cursor listAll(boolean somenteDesktop) {
		// A NULL excluido counts as not deleted; when somenteDesktop is true, the condition
		// utilizarGtm = 1 is appended.
		String where = " ( excluido = 0 or excluido IS NULL ) ";
		if ( somenteDesktop ) {
			where += "AND utilizarGtm = 1";
		}
		return  db.query(getTableName(), columns, where, null, null, null, orderBy);
	}
	

}
