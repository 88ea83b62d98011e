/*
 * Reads city rows and turns them into Cidade models held in GtmAdapter instances. Lookups by name
 * or id run a query, pass the cursor through getAdapter in spinner mode and take item 0, so
 * getAdapter also closes their cursor. The list and default-state queries return open cursors that
 * the caller must close. obterPelaFaixaCep is static, uses the shared db directly, then reuses
 * getObject for the city row.
 */
package com.cytaro.gtmobile.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.widget.BaseAdapter;

import com.cytaro.gtmobile.adapter.CidadeNoClienteAdapter;
import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.adapter.SimpleAdapter;
import com.cytaro.gtmobile.models.Cidade;
import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile.others.Model;

/**
 * Representa uma Cidade no aplicativo.
 * */
public class GtmCidade extends GtmTable {
	public GtmCidade() { }
	public GtmCidade(Context context) {
		super(context);
	}

	@Override
	protected void setNeededObjects(Context context) {
		super.setNeededObjects(context);
		columns = new String[] {"id", "nome", "sigla",
				"dataDaUltimaAtualizacao", "excluido" };
		this.setOrderBy("nome COLLATE NOCASE asc");
		

	}

	@Override
	public long insert(Model obj) {
		return 0;
	}

	@Override
	public ContentValues getValues(Model obj) {
		return null;
	}
	
	/**
	 * Obtém uma cidade baseando-se no seu nome e, opcionalmente, na sua sigla.
	 * 
	 * @param nomeDaCidade
	 *            Nome da cidade que se quer obter.
	 * @return A cidade ou null se a cidade não for encontrada.
	 */
	public Model obterPeloNome(String nomeDaCidade, String sigla) {				
		// Name matching ignores case on both sides via lower(); the state code, when given, must
		// match exactly. A null sigla drops that condition, so with two same-named cities the
		// first row returned wins.
		String selection = "lower(nome) = lower(?)";
		String[] selectionArgs; 
		if(sigla != null){			
		   selection += " AND sigla = ?";
		   selectionArgs = new String[] { nomeDaCidade, sigla };
		}else{
		   selectionArgs = new String[] { nomeDaCidade };	
		}	
		final String groupBy = null, having = null, orderBy = "";
		Cursor cursor = this.db.query(this.getTableName(), columns, selection,
				selectionArgs, groupBy, having, orderBy);
		
		BaseAdapter adapter = getAdapter(cursor, true);
		
		// Spinner mode adds no placeholder item, so index 0 is the first matching row with a
		// non-null nome.
		return adapter.getCount() > 0 ? (Model)adapter.getItem(0) : null;
	}	
	
	@Override
	public GtmAdapter getAdapter(Cursor cursor, boolean isSpinner){
		GtmAdapter cursorAdapter;
		
		// Non-spinner adapters start with a "Todas cidades" entry carrying no row data, so real
		// cities begin at position 1; three rows yield four items.
		if(isSpinner == true)
			cursorAdapter = new SimpleAdapter(this.context);
		else{
			cursorAdapter = new CidadeNoClienteAdapter(this.context);			
			Cidade cidade = new Cidade(context);
	 		cidade.nome = "Todas cidades";	 		
	 		cursorAdapter.addItem(cidade);
		}
		
		Cidade cidade;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// Rows whose nome is null produce no item, such as the all-null row a client without
			// an address gives in listarCidadeDosClientes.
			if(cursor.getString(cursor.getColumnIndex("nome")) != null){
	 		   cidade = new Cidade(context);
	 		   cidade.id = cursor.getInt(cursor.getColumnIndex("id"));
	 		   cidade.nome = cursor.getString(cursor.getColumnIndex("nome"));
	 		   cidade.sigla = cursor.getString(cursor.getColumnIndex("sigla"));
	 		   cidade.dataDaUltimaAtualizacao = cursor.getString(cursor.getColumnIndex("dataDaUltimaAtualizacao"));
	 		   cursorAdapter.addItem(cidade);
			}
			cursor.moveToNext();
		}
		
		// The cursor is closed here, so callers must not use it after getAdapter returns.
		cursor.close();
		return cursorAdapter;
	}
	
	@Override
	public Model getObject(long id){
		final String groupBy = null, having = null, orderBy = "";
		String selection = "id = ?";
		String[] selectionArgs = { id + " " };
		Cursor cursor = this.db.query(this.getTableName(), columns, selection,
				selectionArgs, groupBy, having, orderBy);
		
		BaseAdapter adapter = getAdapter(cursor, true);
		
		return adapter.getCount() > 0 ? (Model)adapter.getItem(0) : null;
	}
	
	/**
	 * Lista as cidades de acordo com a UF.
	 * */
	public Cursor listarPorUf(String uf){
		
		final String groupBy = null, having = null, orderBy = "";
		String selection = "sigla = ?";
		String[] selectionArgs = { uf };
		// The cursor comes back open with no ORDER BY; the caller owns it and must close it.
		Cursor cursor = this.db.query(this.getTableName(), this.columns, selection,
				selectionArgs, groupBy, having, orderBy);
		
		return cursor;
	}
	
	/**
	 * Lista as cidades dos cliente (evitando repetição).
	 * */
	public Cursor listarCidadeDosClientes(){
		final String groupBy = null, having = null, orderBy = "gtmCidade.nome";
		// LEFT JOINs keep clients lacking an address or city, whose city columns come back null;
		// DISTINCT in the column text collapses repeats, so two active clients in one city give
		// one row.
		String table = "gtmCliente " + 
				                   "LEFT JOIN gtmEnderecoDoCliente ON gtmCliente.id = gtmEnderecoDoCliente.idDoCliente " + 
		                           "LEFT JOIN gtmCidade ON gtmCidade.id = gtmEnderecoDoCliente.idDaCidade";
		String[] columns = { "distinct gtmCidade.id AS id, gtmCidade.nome AS nome " + 
				                   ", gtmCidade.sigla AS sigla" + 
	                               ", gtmCidade.dataDaUltimaAtualizacao AS dataDaUltimaAtualizacao" + 
                                   ", gtmCidade.excluido AS excluido"};				
		
		
		String selection = "(gtmCliente.excluido IS NULL or gtmCliente.excluido = 0 )"; 
		String[] selectionArgs = null;
		Cursor cursor = this.db.query(table, columns,	selection, selectionArgs, groupBy, having, orderBy);
		
		return cursor;
	}
	
	/**
	 * Obtém a sigla da cidade mais utilizada no cadastro dos clientes.
	 * */
	public Cursor obterSiglaPadrao(){
		String table = "gtmEnderecoDoCliente " +        
				                    "LEFT JOIN gtmCidade ON gtmEnderecoDoCliente.idDaCidade = gtmCidade.id";
		
		String[] columns = { "sigla" };

		String selection = "(gtmEnderecoDoCliente.excluido IS NULL or gtmEnderecoDoCliente.excluido = 0 )"; 
		String[] selectionArgs = null;
		String groupBy = "sigla";
		String having = null;
		// The LIMIT rides on the ORDER BY text, so at most one row is returned: with sigla counts
		// SP 3 and RJ 1, the cursor holds only SP. Addresses with no matching city form a
		// null-sigla group that can win the same way.
		String orderBy = "count(*) DESC LIMIT 1;";
		final Cursor cursor = this.db.query(table, columns,	selection, selectionArgs, 
				                           groupBy, having, orderBy);
		
		return cursor;
	}
	
	/**
	 * Obtém a cidade relacionada a uma faixa de CEP.
	 * */
	public static Cidade obterPelaFaixaCep(Context context, String cep){
		
		// Hyphens are stripped so a CEP like 12345-678 compares as 12345678; a null cep throws
		// NullPointerException here.
		cep = cep.replace("-", "");
		
		String queryFaixaCep = "SELECT gtmFaixaDeCep.id, idDaCidade, inicio, final, nome, sigla " +
								   "FROM gtmFaixaDeCep LEFT JOIN gtmCidade " +
								   "ON idDaCidade = gtmCidade.id " +
				                   "WHERE ? >= inicio AND ? <= final " +
								   "ORDER BY inicio ASC";									
		// The CEP is bound twice, once per range bound; when ranges overlap, the one with the
		// lowest inicio is used.
		String[] selectionArgs = new String[] { cep, cep };
		Cursor cursor = db.rawQuery(queryFaixaCep, selectionArgs);
		
		Cidade cidade = null;
		if(cursor.getCount() > 0){
			cursor.moveToFirst();
			GtmCidade gtmCidade = new GtmCidade(context);
		    // Column 1 is idDaCidade; the city is re-read through a new GtmCidade's getObject
		    // rather than built from this row's nome and sigla.
		    cidade = (Cidade) gtmCidade.getObject(cursor.getInt(1));		
		}
		cursor.close();
		
		return cidade;
		
	}

}
