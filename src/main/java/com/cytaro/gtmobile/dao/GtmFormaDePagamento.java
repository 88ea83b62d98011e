/*
 * Lists payment methods, hiding deleted ones and, by default, those not flagged for GTM use.
 */
package com.cytaro.gtmobile.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile.others.Model;

public class GtmFormaDePagamento extends GtmTable {

	
	public GtmFormaDePagamento() {
	}

	public GtmFormaDePagamento(Context context) {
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
	
	@Override
	public Cursor listAll() {
		// The no-argument form applies the utilizarGtm filter.
		return listAll(true);
	}
	public Cursor listAll(boolean somenteDesktop) {
		// A NULL excluido counts as not deleted, so rows that were never flagged still appear;
		// when somenteDesktop is true, only rows with utilizarGtm = 1 remain.
		String where = " ( excluido = 0 or excluido IS NULL ) ";
		if ( somenteDesktop ) {
			where += "AND utilizarGtm = 1";
		}
		return  db.query(getTableName(), columns, where, null, null, null, orderBy);
	}

}
