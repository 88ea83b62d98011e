/*
 * Persists order items, linked to their order through numeroDoPedido. getAdapter turns rows into
 * ItemDoPedido models for an ItemDoPedidoAdapter or a spinner adapter, and it also picks up the
 * client and issue date when the query supplies them. obterUltimaVenda swaps the shared columns
 * field for an extended list with subqueries into GtmPedido, runs its query, and then restores the
 * default list through setNeededObjects before mapping the rows.
 */
package com.cytaro.gtmobile.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.adapter.GtmSpinnerAdapter;
import com.cytaro.gtmobile.adapter.ItemDoPedidoAdapter;
import com.cytaro.gtmobile.models.ItemDoPedido;
import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile.others.Model;

public class GtmItemDoPedido extends GtmTable {

	
	public GtmItemDoPedido() {
	}

	public GtmItemDoPedido(Context context) {
		super(context);
	}


	@Override
	protected void setNeededObjects(Context context) {
		super.setNeededObjects(context);
	    columns = new String[] {
    		"id",
    		"referencia",
    		"quantidade",
    		"valor",
    		"diferenca",
    		"observacoes",
    		"idDaEmpresa",
    		"dataDaUltimaAtualizacao",
    		"excluido",
    		"numeroDoPedido",
    		"ordem",
    		"idDoTipoDeItem"
    	};
		// This default ordering is used by listAll(numero), so an order's items come back in
		// ascending id.
		setOrderBy("id asc");
	}
	
	@Override
	public ContentValues getValues(Model persistentModel) {
		// id and dataDaUltimaAtualizacao are not written here; excluido goes in as a Boolean,
		// which SQLite keeps as 1 or 0 and getAdapter reads back by comparing with 1.
		ContentValues values = new ContentValues();
		ItemDoPedido item = (ItemDoPedido) persistentModel;
		values.put("referencia", item.referencia); 
		values.put("quantidade", item.quantidade);
		values.put("valor", item.valor);
		values.put("diferenca", item.diferenca);
		values.put("observacoes", item.observacoes);
		values.put("idDaEmpresa", item.idDaEmpresa);
		values.put("excluido", item.excluido);
		values.put("ordem", item.ordem);
		values.put("numeroDoPedido", item.numeroDoPedido);
		values.put("idDoTipoDeItem", item.idDoTipoDeItem);
		return values;
	}
	
	@Override
	public GtmAdapter getAdapter(Cursor cursor, boolean createSpinnerAdapter) {
		
		GtmAdapter adapter;
		if ( createSpinnerAdapter ) {
			adapter = new GtmSpinnerAdapter(context);
		}
		else {
			adapter = new ItemDoPedidoAdapter(context);
		}
		
	    cursor.moveToFirst();
	    while (cursor.isAfterLast() == false) {
	    	ItemDoPedido item = new ItemDoPedido();
	    	item.id = cursor.getInt(cursor.getColumnIndex("id"));
	    	item.numeroDoPedido = cursor.getString(cursor.getColumnIndex("numeroDoPedido"));
	    	item.referencia = cursor.getString(cursor.getColumnIndex("referencia"));
	    	item.quantidade = cursor.getDouble(cursor.getColumnIndex("quantidade"));
	    	item.valor = cursor.getDouble(cursor.getColumnIndex("valor"));
	    	item.diferenca = cursor.getDouble(cursor.getColumnIndex("diferenca"));
	    	item.observacoes = cursor.getString(cursor.getColumnIndex("observacoes"));
	    	item.idDaEmpresa = cursor.getInt(cursor.getColumnIndex("idDaEmpresa"));
	    	item.dataDaUltimaAtualizacao = cursor.getString(cursor.getColumnIndex("dataDaUltimaAtualizacao"));
	    	item.ordem = cursor.getInt(cursor.getColumnIndex("ordem"));
	    	item.excluido = cursor.getInt(cursor.getColumnIndex("excluido")) == 1 ? true : false;
	    	item.idDoTipoDeItem = cursor.getString(cursor.getColumnIndex("idDoTipoDeItem"));
	    	// Colunas presentes apenas na consulta de obterUltimaVenda
	    	try {
		    	item.dataEmissao = cursor.getLong(cursor.getColumnIndex("dataEmissao"));
		    	item.idDoCliente = cursor.getInt(cursor.getColumnIndex("idDoCliente"));
	    	}
	    	catch(Exception e) {};
	    	adapter.addItem(item);
	    	cursor.moveToNext();    
	    }
	    // The cursor is closed here, so the caller cannot reuse it.
	    cursor.close();
	    return adapter;
	}
	
	// Listar todos os itens daquele pedido
	public Cursor listAll(final String numero) {
		// Returns the items of one order, sorted by orderBy, which is id asc by default.
		return GtmTable.db.query(getTableName(), columns, " numeroDoPedido = ?", new String[] { numero }, null, null, orderBy);
	}
	
	public long deleteByNumero(String numeroDoPedido) {
		// Returns the number of items removed for that order.
		return GtmTable.db.delete(getTableName(), " numeroDoPedido=?", new String[] { numeroDoPedido });
	}
	

	@Override
	public Cursor listModified(String data) {
		String[] columns = new String[]{"*"};
		// Correlated subquery on GtmPedido; items whose order row is missing get NULL and are not
		// returned.
		String where = " ( SELECT estado FROM GtmPedido WHERE GtmPedido.numero = GtmItemDoPedido.numeroDoPedido) = 'A' ";
		return db.query(getTableName(), columns, where, null, null, null, null);
	}

	public ItemDoPedido obterUltimaVenda(Context context, String idDoCliente, String idDoProduto) {
		// Overwrites the shared columns field; the two subquery columns are aliased idDoCliente
		// and dataEmissao so the try block in getAdapter finds them.
		columns = new String[] {
	    		"id",
	    		"referencia",
	    		"quantidade",
	    		"valor",
	    		"diferenca",
	    		"observacoes",
	    		"idDaEmpresa",
	    		"dataDaUltimaAtualizacao",
	    		"excluido",
	    		"numeroDoPedido",
	    		"ordem",
	    		"idDoTipoDeItem",
	    		"( SELECT idDoCliente FROM gtmPedido WHERE numero = numeroDoPedido) as idDoCliente ",
	    		"( SELECT dataEmissao FROM gtmPedido WHERE numero = numeroDoPedido) as dataEmissao"
	    	};
		// The order matches the placeholders: the product goes to referencia and the client goes
		// to the subquery.
		String selectionArgs[] = new String[] { idDoProduto, idDoCliente  };
		String where = 
				" referencia = ? AND " 
				+ 
				" ( SELECT GtmPedido.idDoCliente FROM GtmPedido WHERE GtmPedido.numero = GtmItemDoPedido.numeroDoPedido) = ? ";
		
		// The LIMIT travels inside the orderBy argument, so at most one row comes back, the most
		// recently updated one.
		Cursor cursor = db.query(getTableName(), columns, where, selectionArgs, null, null, "dataDaUltimaAtualizacao DESC LIMIT 1");
		// Restaura as colunas padrão
		setNeededObjects(context);
		// The cursor was built before the columns were restored, so it still carries the extended
		// columns, while later queries on this table use the default list again.
		ItemDoPedidoAdapter adapter = (ItemDoPedidoAdapter) getAdapter(cursor, false);
		return (ItemDoPedido) adapter.getItem(0);
	}

	public long deleteBy(long id) {
		// Returns the count of rows removed for that id.
		return GtmTable.db.delete(getTableName(), " id="+id, null);
	}




}
