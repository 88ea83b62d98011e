/*
 * Reads and writes product prices keyed by referencia and price list. Rows are listed by
 * reference, optionally within one price list, sorted case-insensitively by reference. getAdapter
 * turns them into PrecoDoProduto items and closes the cursor. Writes go through replace, which
 * first removes any row with the same reference and list.
 */
package com.cytaro.gtmobile.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.adapter.GtmSpinnerAdapter;
import com.cytaro.gtmobile.models.PrecoDoProduto;
import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile.others.Model;

public class GtmPrecoDeProduto extends GtmTable {
	
	public GtmPrecoDeProduto(){
		super();
	}

	public GtmPrecoDeProduto(Context context) {
		super(context);
	}

	@Override
	protected void setNeededObjects(Context context) {
		super.setNeededObjects(context);

		columns = new String[] { "referencia", "idDaListaDePrecos", "precoUnitario", "idDaEmpresa", "dataDaUltimaAtualizacao", "excluido" };
        setOrderBy("referencia COLLATE NOCASE asc");
	}

	@Override
	public ContentValues getValues(Model persistentObject) {
		return null;
	}


	/**
	 * Besides the reference, the row must belong to the given list, and that list's utilizarGTM
	 * must be 1. The list id is a long written into the SQL text, so only the reference is bound.
	 */
	public Cursor listAll(String referencia, long idDaListaDePrecos) {
		String[] values = {String.valueOf(referencia)};
		String query =  "( excluido = 0 or excluido IS NULL ) AND ( SELECT utilizarGTM From gtmListaDePrecos WHERE gtmListaDePrecos.id = GtmPrecoDeProduto.idDaListaDePrecos) = 1  AND " +
						"referencia = ? AND " +
						"idDaListaDePrecos = "+idDaListaDePrecos;

		return db.query(getTableName(), columns, query,
		values, null, null, orderBy);
	}

	/**
	 * Matches the reference across every price list, leaving out deleted rows.
	 */
	public Cursor listAll(String referencia) {
		String[] values = {referencia};
		String query =  "( excluido = 0 or excluido IS NULL ) AND referencia = ?";

		return db.query(getTableName(), columns, query,
				values, null, null, orderBy);
	}

	/**
	* Obtem o adapter da tabela.
	*
	* @param cursor Cursor com os dados.
	*/
	@Override
	public GtmAdapter getAdapter(Cursor cursor, boolean spinner) {
		GtmAdapter gtmAdapter ;

		if(spinner){
			gtmAdapter = new GtmSpinnerAdapter(context);
		}else{
			gtmAdapter = new GtmAdapter(context);
		}

		cursor.moveToFirst();

		for (;!cursor.isAfterLast();cursor.moveToNext()) {
			PrecoDoProduto precoDoProduto = new PrecoDoProduto();
			precoDoProduto.referencia = cursor.getString(cursor.getColumnIndex("referencia"));
			precoDoProduto.precoUnitario = cursor.getDouble(cursor.getColumnIndex("precoUnitario"));
			precoDoProduto.idDaListaDePrecos = cursor.getLong(cursor.getColumnIndex("idDaListaDePrecos"));

			gtmAdapter.addItem(precoDoProduto);
		}

		cursor.close();

		return gtmAdapter;
	}

    /**
     * SQLite column names ignore case, so idDalistaDePrecos here refers to the idDaListaDePrecos
     * column.
     */
    public long delete(String referencia, String idDalistaDePrecos){
        String[] selectionArgs = {referencia, idDalistaDePrecos};
        return db.delete(getTableName(), " referencia = ? AND idDalistaDePrecos = ?", selectionArgs);
    }
	
	@Override
	public long replace(ContentValues values, String nullCollumnHack) {
		// values must hold both referencia and idDaListaDePrecos, or calling toString on the
		// missing one throws NullPointerException. Deleting first keeps one row per reference and
		// list.
		delete(values.get("referencia").toString(), values.get("idDaListaDePrecos").toString());
		return super.replace(values, nullCollumnHack);
	}

}
