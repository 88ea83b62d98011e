/*
 * Gives table access to the seller list as Vendedores objects, with the same columns as
 * GtmVendedor except tipo. getAdapter turns a cursor into adapter items, search and
 * getVendedorById look rows up by id, and updateDefault keeps the selecionado flag on one seller
 * id at a time.
 */
package com.cytaro.gtmobile.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.adapter.GtmSpinnerAdapter;
import com.cytaro.gtmobile.models.Vendedor;
import com.cytaro.gtmobile.models.Vendedores;
import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile.others.Model;

public class GtmVendedores extends GtmTable {

	public GtmVendedores() {
	}

	public GtmVendedores(Context context) {
		super(context);
	}

	@Override
	protected void setNeededObjects(Context context) {
		super.setNeededObjects(context);
		
		String[] columns = {"id", "nome", "usuario", "senha", "idDaEmpresa",
				"dataDaUltimaAtualizacao", "excluido"};
		this.columns = columns;
	}

	@Override
	public long insert(Model persistentObject) {
		return 0;
	}

	@Override
	public ContentValues getValues(Model persistentObject) {
		
		Vendedores gtmVendedor = (Vendedores) persistentObject;
		
		ContentValues values = new ContentValues();
		values.put("id", gtmVendedor.id);
		values.put("nome", gtmVendedor.nome);
		values.put("dataDaUltimaAtualizacao", gtmVendedor.dataDaUltimaAtualizacao);
		values.put("senha", gtmVendedor.senha);
		values.put("usuario", gtmVendedor.usuario);
		values.put("idDaEmpresa", gtmVendedor.idDaEmpresa);
		values.put("excluido", gtmVendedor.excluido);
		
		return values;
	}

	@Override
	public GtmAdapter getAdapter(Cursor cursor, boolean isForSpinner) {
		GtmAdapter adapter;
		
		if (isForSpinner)
			adapter = new GtmSpinnerAdapter(context);
		else
			adapter = new GtmAdapter(context);

		// The cursor is consumed and closed; each row becomes a Vendedores item in cursor order.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Vendedores vendedor = new Vendedores();
			vendedor.id = cursor.getString(cursor.getColumnIndex("id"));
			vendedor.nome = cursor.getString(cursor.getColumnIndex("nome"));
			vendedor.usuario = cursor.getString(cursor.getColumnIndex("usuario"));
			vendedor.senha = cursor.getString(cursor.getColumnIndex("senha"));
			vendedor.idDaEmpresa = cursor.getLong(cursor.getColumnIndex("idDaEmpresa"));
			vendedor.dataDaUltimaAtualizacao = cursor.getString(cursor.getColumnIndex("dataDaUltimaAtualizacao"));
			adapter.addItem(vendedor);

			cursor.moveToNext();
		}
		cursor.close();

		return adapter;
	}

	public double updateDefault(Vendedores objeto) {

		// Clearing selecionado on every row first is what keeps a single id selected. The second
		// update's row count is returned, so 0 means the id was not found and no row is left
		// selected.
		ContentValues values = new ContentValues();
		values.put("selecionado", false);

		db.update(this.getTableName(), values, null, null);

		ContentValues values2 = new ContentValues();
		values2.put("selecionado", true);
		String[] args = new String[] { objeto.id };
		String where = "id = ?";

		return db.update(this.getTableName(), values2, where, args);
	}

	public String buscaAtivo() {

		// The active id comes from the first row of the GtmVendedor table, not this one; if that
		// table is empty, obterVendedor returns null and reading objeto.id throws.
		GtmVendedor database = new GtmVendedor();
		Vendedor objeto = database.obterVendedor();
		String ativo;
		ativo = objeto.id;
		return ativo;

	}
	
	public String getVendedorById(String id) {
		Cursor cursor = search(id);

		String nomeDoVendedor = "";
		cursor.moveToFirst();
		// Each matching row overwrites the name, so the last one wins; with no match the result
		// stays the empty string.
		while (!cursor.isAfterLast()) {
			nomeDoVendedor = cursor.getString(cursor.getColumnIndex("nome"));

			cursor.moveToNext();
		}

		cursor.close();

		return nomeDoVendedor;
	}
	
	@Override
	public Cursor search(String query) {

		// An empty query is replaced by "1", so search("") matches ids like '1'.
		if (query.equals(""))
			query = "1";

		// LIKE is given no wildcards, so it matches the whole id, apart from ASCII case and any %
		// or _ in the query itself.
		String where = " id like ? ";
		String[] args = new String[] { query };
		
		return db.query(getTableName(), columns, where, args, null, null, null);
	}
}
