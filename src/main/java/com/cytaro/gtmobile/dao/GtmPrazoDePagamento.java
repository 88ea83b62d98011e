/*
 * Lists payment terms not marked deleted; the no-argument form keeps only those with utilizarGtm
 * set to 1.
 */
package com.cytaro.gtmobile.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile.others.Model;

public class GtmPrazoDePagamento extends GtmTable {

	public GtmPrazoDePagamento() { super(); }
	public GtmPrazoDePagamento(Context context) {
		super(context);
	}

	@Override
	protected void setNeededObjects(Context context) {
		super.setNeededObjects(context);

		columns = new String[] { "id", "descricao", "idDaEmpresa", "utilizarGtm", "excluido" };

	}

	@Override
	public ContentValues getValues(Model persistentObject) {
		return null;
	}

	@Override
	public long insert(Model persistentObject) {
		return 0;
	}

	@Override
	public Cursor listAll(){
		return listAll(true);
	}
	
	/**
	 * A NULL excluido counts as not deleted. When utilizarGtm is true only rows with utilizarGtm =
	 * 1 pass. Rows come back in the inherited orderBy.
	 */
	public Cursor listAll(boolean utilizarGtm) {
		String query = " ( excluido = 0 or excluido IS NULL ) ";

		if(utilizarGtm){
			query += "AND utilizarGtm = 1";
		}

		return db.query(getTableName(), columns, query,
		null, null, null, orderBy);
	}

}
