/*
 * Maps the local seller table to Vendedor objects and answers questions about the logged-in
 * seller. Rows arrive from a JSON sync through replaceFromJson, which wipes the table first, and
 * are read back through getAdapter, which turns a cursor into adapter items. obterVendedor,
 * obterIdDoVendedorLogado and obterModoDeVendas all treat the first row returned by listAll as the
 * logged-in seller. permitidaTroca counts the records in five other tables that are still waiting
 * to be uploaded, so a result of zero means none are pending.
 */
package com.cytaro.gtmobile.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.widget.BaseAdapter;

import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.adapter.GtmSpinnerAdapter;
import com.cytaro.gtmobile.models.Vendedor;
import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile.others.Model;

import org.json.JSONObject;

public class GtmVendedor extends GtmTable {
	// Modo de Vendedor
	public static final int MODO_VENDEDOR = 0;
	// Modo de Gerente
	public static final int MODO_GERENTE = 1;

	public GtmVendedor() {
	}

	public GtmVendedor(Context context) {
		super(context);
	}

	@Override
	protected void setNeededObjects(Context context) {
		super.setNeededObjects(context);
		// This column order is what listAll and search select; tipo is included so getAdapter can
		// read the seller mode.
		this.columns = new String[] { "id", "nome", "usuario", "senha", "idDaEmpresa", "dataDaUltimaAtualizacao",
				"excluido", "tipo" };
	}

	@Override
	public long insert(Model persistentObject) {
		return 0;
	}

	@Override
	public ContentValues getValues(Model persistentObject) {
		Vendedor vendedor = (Vendedor) persistentObject;

		ContentValues values = new ContentValues();
		values.put("id", vendedor.id);
		values.put("nome", vendedor.nome);
		values.put("dataDaUltimaAtualizacao", vendedor.dataDaUltimaAtualizacao);
		values.put("senha", vendedor.senha);
		values.put("usuario", vendedor.usuario);
		values.put("idDaEmpresa", vendedor.idDaEmpresa);
		values.put("excluido", vendedor.excluido);

		return values;
	}

	@Override
	public long replaceFromJson(JSONObject rootObject) throws Exception {
		// Clearing the table first means only the rows in this payload remain, so the table holds
		// just the seller set sent by the server.
		deleteAll();

		super.replaceFromJson(rootObject);

		// Every row, new or old, gets excluido = 0. With no where clause the update touches the
		// whole table, and its row count is what the method returns.
		ContentValues values = new ContentValues();
		values.put("excluido", 0);

		return db.update(getTableName(), values, null, null);
	}

	@Override
	public GtmAdapter getAdapter(Cursor cursor, boolean isForSpinner) {
		GtmAdapter adapter;

		if (isForSpinner)
			adapter = new GtmSpinnerAdapter(context);
		else
			adapter = new GtmAdapter(context);

		// The cursor is walked from its first row and closed at the end, so callers must not reuse
		// it; an empty cursor yields an empty adapter.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Vendedor vendedor = new Vendedor();
			vendedor.id = cursor.getString(cursor.getColumnIndex("id"));
			vendedor.nome = cursor.getString(cursor.getColumnIndex("nome"));
			vendedor.usuario = cursor.getString(cursor.getColumnIndex("usuario"));
			vendedor.senha = cursor.getString(cursor.getColumnIndex("senha"));
			vendedor.idDaEmpresa = cursor.getLong(cursor.getColumnIndex("idDaEmpresa"));
			vendedor.dataDaUltimaAtualizacao = cursor.getString(cursor.getColumnIndex("dataDaUltimaAtualizacao"));
			vendedor.tipo = cursor.getInt((cursor.getColumnIndex("tipo")));

			adapter.addItem(vendedor);

			cursor.moveToNext();
		}
		cursor.close();

		return adapter;
	}

	// Retorna o vendedor logado
	public Vendedor obterVendedor() {
		// The first row of listAll is taken as the logged-in seller; null is returned when the
		// table is empty, as it is before the first sync.
		Cursor cursor = listAll();
		cursor.moveToFirst();
		BaseAdapter adapter = this.getAdapter(cursor, false);

		if (adapter.getCount() > 0)
			return (Vendedor) adapter.getItem(0);

		return null;
	}

	// Retorna o id do vendedor logado
	public static String obterIdDoVendedorLogado(Context context) {
		// With no seller row, obterVendedor returns null and reading vendedor.id throws; the catch
		// turns that, and any other failure, into the empty string.
		String id = "";
		try {
			GtmVendedor gtmSession = new GtmVendedor(context);
			Vendedor vendedor = gtmSession.obterVendedor();
			id = vendedor.id;
		} catch (Exception e) {
		}
		return id;
	}

	// Retorna se o Vendedor é Vendedor ou Gerente
	public static int obterModoDeVendas() {
		GtmVendedor gtmSession = new GtmVendedor();
		Vendedor vendedor = gtmSession.obterVendedor();

		// Only tipo 1 gives MODO_GERENTE. Every other value, including 0, and an empty vendor table
		// (before the first sync) fall through to MODO_VENDEDOR.
		if (vendedor == null)
			return MODO_VENDEDOR;
		if (vendedor.tipo == 1)
			return MODO_GERENTE; // MODO DE GERENTE
		else if (vendedor.tipo == 0)
			return MODO_VENDEDOR; // MODO DE VENDEDOR

		return MODO_VENDEDOR;
	}

	// Conta os registros modificados localmente que ainda não foram sincronizados.
	public int permitidaTroca() {

		String dataDeUltimaAtualizacaoLocal;
		int cont = 0;

		// The local last-update date is the threshold for listModified in four of the tables;
		// GtmVisitaSemVenda ignores it and picks rows by estadoDaSincronia 'A' or 'P' instead.
		dataDeUltimaAtualizacaoLocal = GtiDataDeUltimaAtualizacao.obterDataLocal(context);

		// pega a data da ultima sincronizacao com o servidor
		GtiDataDeUltimaAtualizacao.obterDataDoServidor(context);

		// trata clientes
		GtmCliente clientes = new GtmCliente(context);


		BaseAdapter adpClientes = clientes
				.getAdapter(clientes.listModified(dataDeUltimaAtualizacaoLocal), false);

		// trata os endereços dos clientes
		GtmEnderecoDoCliente enderecos = new GtmEnderecoDoCliente(context);

		BaseAdapter adpEnderecos = enderecos
				.getAdapter(enderecos.listModified(dataDeUltimaAtualizacaoLocal), false);

		// trata as avisitas sem venda
		GtmVisitaSemVenda visitasSemVenda = new GtmVisitaSemVenda(context);

		BaseAdapter adpVisitasSemVenda = visitasSemVenda
				.getAdapter(visitasSemVenda.listModified(dataDeUltimaAtualizacaoLocal), false);

		// tratar dos itens dos pedidos
        GtmItemDoPedido itemDoPedido = new GtmItemDoPedido(context);

		BaseAdapter adpItemDoPedido=itemDoPedido.getAdapter(itemDoPedido.listModified(dataDeUltimaAtualizacaoLocal),false);

		// trata dos pedidos
		GtmPedido pedidos = new GtmPedido(context);

		BaseAdapter adpPedido=pedidos.getAdapter(pedidos.listModified(dataDeUltimaAtualizacaoLocal),false);

					// The sum is the pending total: for example, 2 orders, 1 visit and 3 order
					// items give 6.
					cont=cont+adpPedido.getCount();

					cont=cont+adpVisitasSemVenda.getCount();

					cont=cont+adpClientes.getCount();

					cont=cont+adpEnderecos.getCount();

					cont=cont+adpItemDoPedido.getCount();


         return cont;
	}

}
