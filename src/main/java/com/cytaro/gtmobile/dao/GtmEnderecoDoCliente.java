/*
 * Stores and reads client addresses, keyed by the client's idDoCliente. Writes go through save or
 * replace, and both first delete the client's existing rows so the new row takes their place. save
 * then clears the client's sync mark. Reads turn cursor rows into EnderecoDoCliente models held in
 * a GtmAdapter. listModified picks the addresses whose client row in GtmCliente is in sync state
 * 'A' or 'P'.
 */
package com.cytaro.gtmobile.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.widget.BaseAdapter;

import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.models.EnderecoDoCliente;
import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile.others.Model;

public class GtmEnderecoDoCliente extends GtmTable {

	public GtmEnderecoDoCliente() {
	}

	public GtmEnderecoDoCliente(Context context) {
		super(context);
	}
	
	@Override
	protected void setNeededObjects(Context context) {
		super.setNeededObjects(context);
	    // Column list used by obterPeloIdDoCliente; getAdapter reads only part of it and leaves
	    // dataDaUltimaAtualizacao and excluido unread.
	    columns = new String[] {
	    	"idDoCliente",
	    	"idDoTipoDeEndereco",
	    	"idDaCidade",
	    	"cep",
	    	"endereco",
	    	"numero",
	    	"complemento",
	    	"bairro",
	    	"dataDaUltimaAtualizacao",
	    	"idDaEmpresa",
	    	"excluido"
	    };
	}

	@Override
	public long save(Model persistentModel) {
		EnderecoDoCliente enderecoDoCliente = (EnderecoDoCliente) persistentModel;
		// Clears the client's old rows before writing, so a client saved twice keeps one address
		// row instead of two; the method returns 1 whatever the delete and replace yield.
		deleteByIdDoCliente(enderecoDoCliente.idDoCliente);
		ContentValues values = getValues(enderecoDoCliente);
		replace(values);
		clearSync(enderecoDoCliente.idDoCliente, "idDoCliente");
		return 1L;
	}

	/**
	 * Returns the number of rows removed, which is zero when the client has no address yet.
	 */
	public long deleteByIdDoCliente(String idDoCliente) {
		return db.delete(getTableName(), " idDoCliente=?", new String[] { idDoCliente });
	}

	@Override
	public long replace(ContentValues values,  String nullCollumnHack) {
		// Repeats the delete from save, so callers that replace directly also leave the client
		// with a single row; values without idDoCliente make get return null, and toString then
		// throws.
		deleteByIdDoCliente(values.get("idDoCliente").toString());
		return super.replace(values, nullCollumnHack);
	}

	@Override
	public long insert(Model persistentObject) {
		EnderecoDoCliente enderecoDoCliente = (EnderecoDoCliente) persistentObject;
		ContentValues values = getValues(enderecoDoCliente);
		insert(values);
		return 1L;
	}

	@Override
	public ContentValues getValues(Model persistentModel) {
		EnderecoDoCliente enderecoDoCliente = (EnderecoDoCliente) persistentModel;
		// dataDaUltimaAtualizacao and excluido are left out, so inserted rows take those columns'
		// defaults.
		ContentValues values = new ContentValues();
		values.put("idDoCliente", enderecoDoCliente.idDoCliente);
		values.put("idDaCidade", Long.valueOf(enderecoDoCliente.idDaCidade));
		values.put("idDoTipoDeEndereco", Long.valueOf(enderecoDoCliente.idDoTipoDeEndereco));
		// idDaEmpresa comes from the current company looked up through the context, not from the
		// model, so the model's own idDaEmpresa is ignored on write.
		values.put("idDaEmpresa", Long.valueOf(GtmEmpresa.obterIdDaEmpresa(context)));
		values.put("cep", enderecoDoCliente.cep);
		values.put("complemento", enderecoDoCliente.complemento);
		values.put("endereco", enderecoDoCliente.endereco);
		values.put("numero", enderecoDoCliente.numero);
		values.put("bairro", enderecoDoCliente.bairro);
		return values;
	}
	
	@Override
	public GtmAdapter getAdapter(Cursor cursor, boolean createSpinnerAdapter) {
		GtmAdapter adapter = new GtmAdapter(context);
		// createSpinnerAdapter is not consulted, so a plain GtmAdapter is built every time; on an
		// empty cursor moveToFirst leaves it after the last row, the loop is skipped and the
		// adapter stays empty.
		cursor.moveToFirst();
	    while (cursor.isAfterLast() == false) {
	    	EnderecoDoCliente enderecoDoCliente = new EnderecoDoCliente(context);
	    	enderecoDoCliente.idDoCliente = cursor.getString(cursor.getColumnIndex("idDoCliente"));
	    	enderecoDoCliente.idDaCidade = cursor.getInt(cursor.getColumnIndex("idDaCidade"));
	    	enderecoDoCliente.idDoTipoDeEndereco = cursor.getInt(cursor.getColumnIndex("idDoTipoDeEndereco"));
	    	enderecoDoCliente.cep = cursor.getString(cursor.getColumnIndex("cep"));
	    	enderecoDoCliente.endereco = cursor.getString(cursor.getColumnIndex("endereco"));
	    	enderecoDoCliente.numero = cursor.getString(cursor.getColumnIndex("numero"));
	    	enderecoDoCliente.complemento = cursor.getString(cursor.getColumnIndex("complemento"));
	    	enderecoDoCliente.bairro = cursor.getString(cursor.getColumnIndex("bairro"));
	    	enderecoDoCliente.idDaEmpresa = cursor.getInt(cursor.getColumnIndex("idDaEmpresa"));
	    	adapter.addItem(enderecoDoCliente);
	    	cursor.moveToNext();    
	    }
	    // The cursor is closed here, so callers must not read it again after passing it in.
	    cursor.close();
	    return adapter;
	}


	public Model obterPeloIdDoCliente(String idDoCliente) {
		String where = " idDoCliente = ? ";
		String[] selectionArgs = { idDoCliente };
		Cursor cursor = db.query(getTableName(), columns, where, selectionArgs, null, null, "");
		// Gives null when the client has no address row, otherwise the first row the query
		// returned.
		BaseAdapter adapter = getAdapter(cursor, false);
		return (adapter.getCount() > 0 ? (Model) adapter.getItem(0) : null);
	}
	
	@Override
	public Cursor listModified(String data) {
		String[] columns = new String[]{"*"};
		// A correlated subquery looks up each address's client state; an address whose client row
		// is missing gets NULL and is left out.
		String where = "(("
					+ "( SELECT estadoDaSincronia FROM GtmCliente WHERE GtmCliente.id = GtmEnderecoDoCliente.idDoCliente) = 'A' "
		 			+ " OR "
		 			+ "( SELECT estadoDaSincronia FROM GtmCliente WHERE GtmCliente.id = GtmEnderecoDoCliente.idDoCliente) = 'P'"
		 			+ "));";
		return db.query(getTableName(), columns, where, null, null, null, null);
	}
}
