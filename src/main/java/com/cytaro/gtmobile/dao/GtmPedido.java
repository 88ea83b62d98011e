/*
 * Stores and reads sales orders in the gtmPedido table, using the db, columns, orderBy and context
 * inherited from GtmTable. The shared columns array is swapped to suit each query.
 * setNeededObjects sets the bare table list, setSearchColumns sets a joined view with names and a
 * computed total, and setSearchColumnsToCredit sets the table columns plus the total. Each query
 * method sets its list just before querying, and that list stays in place for the next caller.
 * getAdapter turns the cursors into Pedido objects and closes them. The estado column drives sync:
 * listModified picks rows in state 'A', and marcaSincronizado moves an order to 'S'.
 */
package com.cytaro.gtmobile.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.widget.BaseAdapter;

import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.adapter.GtmSpinnerAdapter;
import com.cytaro.gtmobile.adapter.PedidoAdapter;
import com.cytaro.gtmobile.models.Pedido;
import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile.others.IntervaloLegal;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.Util;

import java.util.ArrayList;

import org.json.JSONObject;

public class GtmPedido extends GtmTable {

	/**
	 * LEFT JOINs keep an order in the results even when its price list, payment form, payment
	 * term, client or city has no matching row; those joined columns then come back null. The
	 * address is reached through gtmCliente, and the city through the address.
	 */
	public static final String leftJoin = " LEFT JOIN gtmListaDePrecos ON ( gtmPedido.idDaListaDePrecos = gtmListaDePrecos.id) "+
			" LEFT JOIN gtmFormaDePagamento ON ( gtmPedido.idDaFormaDePagamento = gtmFormaDePagamento.id) "+
			" LEFT JOIN gtmPrazoDePagamento ON ( gtmPedido.idDoPrazoDePagamento = gtmPrazoDePagamento.id) "+
			" LEFT JOIN gtmCliente ON ( gtmPedido.idDoCliente = gtmCliente.id) "+
			"LEFT JOIN gtmEnderecoDoCliente ON ( gtmEnderecoDoCliente.idDoCliente = gtmCliente.id) " +
			"LEFT JOIN gtmCidade ON ( gtmEnderecoDoCliente.idDaCidade = gtmCidade.id)";



	public GtmPedido(){
		super();
	}

	public GtmPedido(Context context) {
		super(context);
	}

	@Override
	protected void setNeededObjects(Context context) {
		super.setNeededObjects(context);

		// Bare table list, used for queries without the joins such as getObject. It has no joined
		// aliases, so getAdapter skips its joined fields for these cursors.
		columns = new String[] { "numero", "controleCliente", "idDoCliente","dataEmissao",
								 "idDaListaDePrecos", "idDaFormaDePagamento","idDoPrazoDePagamento","tipoDoPedido",
								 "observacao", "transportadora", "dataDaUltimaAtualizacao", "seguro",
								 "frete", "desconto", "despesasAcessorias", "idDoVendedor", "excluido", "estado"};

	}

	/**
	 * Only valid when leftJoin is appended to the table name, because several columns come from
	 * the joined tables.
	 */
	protected void setSearchColumns(){
		// nomeCliente is nomeRazao alone when nomeFantasia is null or empty, else nomeRazao -
		// nomeFantasia. total sums (valor + diferenca) × quantidade over the order's items, then
		// adds frete, seguro and despesasAcessorias and subtracts desconto, counting nulls as 0.
		// For example, items 10×2 and (5+1)×1 give 26, and frete 4 with desconto 3 makes 27.
		columns = new String[] { "gtmPedido.id", "gtmPedido.numero", "controleCliente", "gtmPedido.idDoCliente", "dataEmissao",
				"gtmPedido.idDaListaDePrecos", "gtmPedido.idDaFormaDePagamento", "gtmPedido.idDoPrazoDePagamento","tipoDoPedido",
				"observacao", "transportadora", "gtmPedido.dataDaUltimaAtualizacao", "seguro",
				"frete", "desconto", "despesasAcessorias", "gtmPedido.idDoVendedor", "gtmPedido.estado",
				"gtmListaDePrecos.descricao as listaDePrecos","gtmFormaDePagamento.descricao as formaDePagamento",
				"gtmPrazoDePagamento.descricao as prazoDePagamento",
				"CASE WHEN gtmCliente.nomeFantasia IS NULL OR gtmCliente.nomeFantasia = '' THEN gtmCliente.nomeRazao ELSE gtmCliente.nomeRazao || ' - '  || gtmCliente.nomeFantasia END as nomeCliente" ,
                "gtmCliente.cpfCnpj as cpfCnpjCliente",
				"( SELECT coalesce(sum( (coalesce(valor,0)+coalesce(diferenca,0)) * coalesce(quantidade,0) ),0) +coalesce(frete,0) + coalesce(seguro,0)+ coalesce(despesasAcessorias,0) - coalesce(desconto,0) FROM gtmItemDoPedido WHERE numeroDoPedido = gtmPedido.numero) as total",
				"gtmCidade.nome || ' - ' || gtmCidade.sigla as cidade" };
		// Sorts ascending by dataDaUltimaAtualizacao first, then newest emission date first, then
		// by number.
		setOrderBy("gtmPedido.dataDaUltimaAtualizacao, gtmPedido.dataEmissao desc, gtmPedido.numero");

	}

	/**
	 * The order fields plus the total subquery, with no joined columns, so it runs against the
	 * bare table. listActiveByClient uses it so that getValorTotal has a total column to sum.
	 */
	protected void setSearchColumnsToCredit(){
		columns = new String[] { "gtmPedido.id", "gtmPedido.numero", "controleCliente", "gtmPedido.idDoCliente", "dataEmissao",
				"gtmPedido.idDaListaDePrecos", "gtmPedido.idDaFormaDePagamento", "gtmPedido.idDoPrazoDePagamento","tipoDoPedido",
				"observacao", "transportadora", "gtmPedido.dataDaUltimaAtualizacao", "seguro",
				"frete", "desconto", "despesasAcessorias", "gtmPedido.idDoVendedor", "gtmPedido.estado",
                "( SELECT coalesce(sum( (coalesce(valor,0)+coalesce(diferenca,0)) * coalesce(quantidade,0) ),0) +coalesce(frete,0) + coalesce(seguro,0)+ coalesce(despesasAcessorias,0) - coalesce(desconto,0) FROM gtmItemDoPedido WHERE numeroDoPedido = gtmPedido.numero) as total"};

	}

	@Override
	public ContentValues getValues(Model persistentObject) {

		ContentValues values = new ContentValues();

		// Any Model that is not a Pedido makes this cast throw ClassCastException. id,
		// dataDaUltimaAtualizacao and excluido are not put into the values.
		Pedido pedido = (Pedido) persistentObject;

		values.put("controleCliente", pedido.controleCliente);
		values.put("dataEmissao", pedido.dataEmissao);
		values.put("idDoCliente", pedido.idDoCliente);
		values.put("idDaFormaDePagamento", pedido.idDaFormaDePagamento);
		values.put("idDaListaDePrecos", pedido.idDaListaDePrecos);
		values.put("idDoPrazoDePagamento", pedido.idDoPrazoDePagamento);
		values.put("tipoDoPedido", pedido.tipoDoPedido);
		values.put("observacao", pedido.observacao);
		values.put("transportadora",pedido.transportadora);
		values.put("seguro", pedido.seguro);
		values.put("frete", pedido.frete);
		values.put("despesasAcessorias", pedido.despesasAcessorias);
		values.put("desconto", pedido.desconto);
		values.put("numero", pedido.numero);
		values.put("idDoVendedor", pedido.idDoVendedor);
		values.put("estado", pedido.estado);

		return values;
	}


	/**
	 * Returns the client's orders whose excluido is not 1, with their total. A valorfiltro of A or
	 * P narrows the rows to those two estados; any other value, null included, keeps every estado.
	 * As a side effect, columns is left as the credit list.
	 */
	public Cursor listActiveByClient(String idDoCliente,String valorfiltro) {
		String filtro = "( excluido != 1 ) AND idDoCliente = ?";
		setSearchColumnsToCredit();

		if("A".equals(valorfiltro) || "P".equals(valorfiltro)){
			filtro += " AND ( estado = 'P' OR estado = 'A' ) ";
		}

		String[] values = {idDoCliente};
		return db.query(getTableName(), columns, filtro, values, null, null, null);
	}

	/**
	 * Adds up the total column over every row, so the cursor must come from a query that selects
	 * it, such as listActiveByClient. An empty cursor yields 0. The cursor is closed here and
	 * cannot be reused.
	 */
	public double getValorTotal(Cursor cursor){
		double total = 0;
		cursor.moveToFirst();

		while(!cursor.isAfterLast()){
			total += cursor.getDouble(cursor.getColumnIndex("total"));
			cursor.moveToNext();
		}
		cursor.close();

		return total;
	}

	@Override
	public long save(Model persistentObject){
		Pedido pedido = (Pedido)persistentObject;
		ContentValues values = getValues(pedido);
		// After the row is replaced, clearSync receives the order's numero with numero as the key
		// column.
		long exec = replace(values);
		clearSync(pedido.numero, "numero");
		return exec;
	}

	/**
	 * Rewrites only observacao, transportadora and estado of the row with this numero, and returns
	 * update's result.
	 */
	public long salvarObservacoes(Pedido pedido){
		ContentValues values = new ContentValues();

		values.put("observacao", pedido.observacao);
		values.put("transportadora",pedido.transportadora);
		values.put("estado", pedido.estado);

		return update(values, " numero=?", new String[]{pedido.numero});
	}

	/**
	 * Rewrites only the summary charges and estado; these are the order-level terms added into the
	 * total in setSearchColumns.
	 */
	public long salvarResumo(Pedido pedido){
		ContentValues values = new ContentValues();

		values.put("seguro", pedido.seguro);
		values.put("frete", pedido.frete);
		values.put("despesasAcessorias", pedido.despesasAcessorias);
		values.put("desconto", pedido.desconto);
		values.put("estado", pedido.estado);

		return update(values, " numero= ?", new String[]{pedido.numero});
	}

	@Override
	public GtmAdapter getAdapter(Cursor cursor, boolean spinner) {
		GtmAdapter gtmAdapter;

		if(spinner){
			gtmAdapter = new GtmSpinnerAdapter(context);
		}else{
			gtmAdapter = new PedidoAdapter(context);
		}

		cursor.moveToFirst();

		for (;!cursor.isAfterLast();cursor.moveToNext()) {
			Pedido pedido = new Pedido();

			pedido.numero = cursor.getString(cursor.getColumnIndex("numero"));
			pedido.controleCliente = cursor.getString(cursor.getColumnIndex("controleCliente"));
			pedido.dataEmissao = cursor.getLong(cursor.getColumnIndex("dataEmissao"));
			pedido.dataDaUltimaAtualizacao = cursor.getLong(cursor.getColumnIndex("dataDaUltimaAtualizacao"));
			pedido.idDaFormaDePagamento = cursor.getLong(cursor.getColumnIndex("idDaFormaDePagamento"));
			pedido.idDaListaDePrecos = cursor.getLong(cursor.getColumnIndex("idDaListaDePrecos"));
			pedido.idDoPrazoDePagamento = cursor.getLong(cursor.getColumnIndex("idDoPrazoDePagamento"));
			pedido.idDoVendedor = cursor.getString(cursor.getColumnIndex("idDoVendedor"));
			pedido.idDoCliente = cursor.getString(cursor.getColumnIndex("idDoCliente"));
			pedido.observacao = cursor.getString(cursor.getColumnIndex("observacao"));
			pedido.transportadora = cursor.getString(cursor.getColumnIndex("transportadora"));
			pedido.tipoDoPedido = cursor.getString(cursor.getColumnIndex("tipoDoPedido"));
			pedido.seguro = cursor.getDouble(cursor.getColumnIndex("seguro"));
			pedido.frete = cursor.getDouble(cursor.getColumnIndex("frete"));
			pedido.despesasAcessorias = cursor.getDouble(cursor.getColumnIndex("despesasAcessorias"));
			pedido.desconto = cursor.getDouble(cursor.getColumnIndex("desconto"));
			pedido.estado = cursor.getString(cursor.getColumnIndex("estado"));

			// getColumnIndex gives -1 for a column the cursor lacks. So the joined fields are read
			// only from cursors built with setSearchColumns, and bare or credit cursors leave them
			// unset on the Pedido.
			int index = cursor.getColumnIndex("listaDePrecos");

			if(index > 0){
				pedido.listaDePrecos = cursor.getString(index);
				pedido.formaDePagamento = cursor.getString(cursor.getColumnIndex("formaDePagamento"));
				pedido.prazoDePagamento = cursor.getString(cursor.getColumnIndex("prazoDePagamento"));
				pedido.nomeCliente = cursor.getString(cursor.getColumnIndex("nomeCliente"));
                pedido.cpfCnpjCliente = cursor.getString(cursor.getColumnIndex("cpfCnpjCliente"));
				pedido.total = cursor.getDouble(cursor.getColumnIndex("total"));
				pedido.cidade = cursor.getString(cursor.getColumnIndex("cidade"));
			}

			gtmAdapter.addItem(pedido);
	   }

		cursor.close();

		return gtmAdapter;
	}

	public Cursor listAll(IntervaloLegal intervalo) {
		return search( null, intervalo);
	}

	public Cursor search(String query, IntervaloLegal intervalo) {
		return search(query, null, intervalo);
	}


	/**
	 * Query text is matched against numero, controleCliente, the client CPF/CNPJ with dots,
	 * slashes and hyphens removed (so digits typed alone still match a formatted value), and
	 * several text fields through trataAcentos. A client or seller filter is ANDed on, and an
	 * interval limits dataEmissao.
	 */
	public Cursor search(String query, String idDoCliente, IntervaloLegal intervalo){
		// Read before setSearchColumns replaces columns. It is bound only when no client is given
		// and obterModoDeVendas() is MODO_VENDEDOR.
		String idDoVendedor = GtmVendedor.obterIdDoVendedorLogado(context);
		setSearchColumns();

		String filtro = "";
		ArrayList<String> values = new ArrayList<String>();

		query = GtmTable.treatQuery(query);

		// With no text, the order is: filter by client if one is given, else by the logged seller
		// in seller mode, else no filter.
		if(query == null||query.equals("")){
			//Não possui query.

			if(idDoCliente != null){
				filtro = filtro + " gtmPedido.idDoCliente = ? ";
				values.add(idDoCliente);
			}else if(GtmVendedor.obterModoDeVendas() == GtmVendedor.MODO_VENDEDOR){
				filtro = filtro + " gtmPedido.idDoVendedor = ? " ;
				values.add(idDoVendedor);
			}
		}else{
			//Possui query.

			filtro = filtro + "( ( lower(gtmPedido.numero) like ?"+ " OR lower(controleCliente) like ?" + " OR  replace(replace(replace( cpfCnpjCliente ,'.', ''),'/','' ),'-','') like ?"
					+ " ) OR " + trataAcentos("observacao")+" OR "+ trataAcentos("transportadora")+" OR "+ trataAcentos("listaDePrecos")+" OR "
					+trataAcentos("prazoDePagamento")+" OR " + trataAcentos("formaDePagamento")+" OR "+trataAcentos("nomeRazao")+" OR "+trataAcentos("gtmCidade.nome")+")";
			// The ten bound patterns line up in order with the placeholders in the filter above,
			// so adding or removing a searched column means changing this count too. A query of ab
			// binds %ab% each time.
			values.add("%" + query + "%");
			values.add("%" + query + "%");
			values.add("%" + query + "%");
			values.add("%" + query + "%");
			values.add("%" + query + "%");
			values.add("%" + query + "%");
			values.add("%" + query + "%");
			values.add("%" + query + "%");
			values.add("%" + query + "%");
			values.add("%" + query + "%");

			// With text and a client, for example search("ab", "7", null), the filter becomes the
			// text group AND gtmPedido.idDoCliente = ?, with eleven arguments.
			if(idDoCliente != null){
				filtro = filtro + " AND gtmPedido.idDoCliente = ? ";
				values.add(idDoCliente);
			}else if(GtmVendedor.obterModoDeVendas() == GtmVendedor.MODO_VENDEDOR){
				filtro = filtro + " AND gtmPedido.idDoVendedor = ? " ;
				values.add(idDoVendedor);
			}
		}

		if(intervalo != null){
			//Possui intervalo.

			if(filtro.length() > 0){
				// AND is added only when an earlier condition exists, so an interval alone forms
				// the whole filter.
				filtro += " AND ";
			}

			// The interval dates go into the SQL text inside quotes rather than as bound
			// arguments, so nothing is added to values.
			filtro += " dataEmissao >= '"+intervalo.obterDataInicialParaBanco()+"' AND dataEmissao <= '"+intervalo.obterDataFinalParaBanco()+"' ";
		}

		//Monta array de argumentos.
		String[] selectionArgs = values.toArray(new String[values.size()]);

		//Efetua pesquisa.
		return db.query(getTableName()+leftJoin, columns, filtro, selectionArgs, null, null, orderBy);
	}


	/**
	 * Removes only the order row; items with this number are deleted separately, as
	 * replaceFromJson does through GtmItemDoPedido.
	 */
	public long deleteByNumero(String numero) {
		String[] selectionArgs = {String.valueOf(numero)};
		return db.delete(getTableName(), " numero=?", selectionArgs);
	}

	/**
	 * Reads one order by numero with the bare column list and builds it through getAdapter.
	 * Returns null when no row matches, else the first Pedido built.
	 */
	public Model getObject(String numeroDoPedido){
		String orderBy = "";
		String filtro = "numero = ?";
		String[] selectionArgs = {numeroDoPedido};
		// search leaves its joined columns behind, which the bare table lacks, so the plain list
		// is put back.
		setNeededObjects(context);

		Cursor cursor = db.query(getTableName(), columns,
		filtro, selectionArgs, null, null, orderBy);

		BaseAdapter adapter = getAdapter(cursor,false);

		return adapter.getCount() > 0 ? (Model)adapter.getItem(0) : null;
	}


	@Override
	public Cursor listModified(String lastSync) {
		// Returns every column of the rows with estado 'A'. The selection depends on estado alone;
		// lastSync takes no part in it.
		String[] columns = { "*" };
		return db.query(getTableName(), columns, "estado = 'A' ",
				null, null, null, null);
	}



	public long marcaSincronizado(Pedido pedido){
		// The new estado is stored through salvarObservacoes, so observacao and transportadora are
		// also rewritten from this object.
		pedido.estado = "S";
		return salvarObservacoes(pedido);
	}

	/**
	 * Gives the next sequence number for orders whose numero starts with GM. Rows are sorted
	 * descending by the text from the seventh character on, and characters 6 to 10 of the top row
	 * are parsed and incremented. For example, GM000100042 yields 00042, so 43 is returned. With
	 * no GM row the result is 1.
	 */
	public long getCountGM(){
		long count;

		String columns[] = {"numero"};
		String filtro = " numero like 'GM%' ";
		String orderBy = "substr(numero,7,10) DESC LIMIT 1";
				
		Cursor cursor = db.query(getTableName(), columns, filtro, null, null, null, orderBy);
		cursor.moveToFirst();

		if(cursor.getCount() > 0){
		    String ultimaLinha = cursor.getString(0);
            cursor.close();
		    count = Util.parseLong(ultimaLinha.substring(6, 11)) + 1;
        }else{
		    cursor.close();
		    count = 1;
        }

		return count;
	}

	@Override
	public long replaceFromJson(JSONObject jsonObject) throws Exception{
		// getString throws JSONException when numero is absent. Deleting the order's stored items
		// before the row is replaced means no local item rows for that numero survive the import.
		String numeroDoPedido = jsonObject.getString("numero");
        
        //Se o pedido existe.
		if(numeroDoPedido != null && !numeroDoPedido.equals("")){ 
			new GtmItemDoPedido(context).deleteByNumero(numeroDoPedido); //// ******* FAZEMOS A LIMPESA DOS REGISTROS ******
		}
		return super.replaceFromJson(jsonObject);
	}


}
