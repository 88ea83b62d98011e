/*
 * Stores visits that ended without a sale, keyed by their dataHora timestamp, and tracks their
 * upload through estadoDaSincronia, where 'A' and 'P' count as pending and 'S' as synced. The
 * shared columns field switches between a plain set and a joined search set. listAll and search
 * load the search set, query the table joined with clients and visit types, then restore the plain
 * set before returning the cursor. getAdapter reads the client and type fields only when columns
 * still holds the search set at the moment it runs.
 */
package com.cytaro.gtmobile.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.widget.BaseAdapter;

import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.adapter.GtmSpinnerAdapter;
import com.cytaro.gtmobile.adapter.VisitaSemVendaAdapter;
import com.cytaro.gtmobile.models.Cliente;
import com.cytaro.gtmobile.models.TipoDeVisitaSemVenda;
import com.cytaro.gtmobile.models.VisitaSemVenda;
import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile.others.IntervaloLegal;
import com.cytaro.gtmobile.others.Model;

public class GtmVisitaSemVenda extends GtmTable {

	public GtmVisitaSemVenda() {
	}

	public GtmVisitaSemVenda(Context context) {
		super(context);
	}

	@Override
	protected void setNeededObjects(Context context) {
		super.setNeededObjects(context);
		
		setDefaultColumns();
	}

	/**
	 * This is appended after the table name in FROM. LEFT JOIN keeps visits whose client or visit
	 * type has no row, leaving nomeRazao, nomeFantasia, cpfCnpj and descricao null.
	 */
	public final String leftJoin=" LEFT JOIN gtmcliente ON ( gtmvisitasemvenda.idDoCliente = gtmCliente.id ) LEFT JOIN  gtmTipodevisitasemvenda ON ( gtmTipodevisitasemvenda.id = gtmvisitasemvenda.idTipoDeVisitaSemVenda )";
	
	@Override
	public ContentValues getValues(Model persistentObject) {
		
		VisitaSemVenda gtmVisitaSemVenda = (VisitaSemVenda) persistentObject;
		
		ContentValues values = new ContentValues();
		values.put("idDoCliente", gtmVisitaSemVenda.idDoCliente);
		values.put("idTipoDeVisitaSemVenda", gtmVisitaSemVenda.idTipoDeVisitaSemVenda);
		values.put("observacao", gtmVisitaSemVenda.observacao);
		values.put("dataHora", gtmVisitaSemVenda.dataHora);
		values.put("idDaEmpresa", gtmVisitaSemVenda.idDaEmpresa);
		values.put("idDoVendedor", gtmVisitaSemVenda.idDoVendedor);
		values.put("estadoDaSincronia", gtmVisitaSemVenda.estadoDaSincronia);
		
		return values;
	}

	@Override
	public GtmAdapter getAdapter(Cursor cursor, boolean isForSpinner) {
		GtmAdapter adapter;
		
		if (isForSpinner)
			adapter = new GtmSpinnerAdapter(context);
		else
			adapter = new VisitaSemVendaAdapter(context);

		cursor.moveToFirst();
		
		while (!cursor.isAfterLast()) {
			VisitaSemVenda gtmVisitaSemVenda = new VisitaSemVenda(context);
			gtmVisitaSemVenda.idDoCliente = cursor.getLong(cursor.getColumnIndex("idDoCliente"));
			gtmVisitaSemVenda.idTipoDeVisitaSemVenda = cursor.getInt(cursor.getColumnIndex("idTipoDeVisitaSemVenda"));
			gtmVisitaSemVenda.observacao = cursor.getString(cursor.getColumnIndex("observacao"));
			gtmVisitaSemVenda.dataHora = cursor.getLong(cursor.getColumnIndex("dataHora"));
			gtmVisitaSemVenda.idDoVendedor = cursor.getString(cursor.getColumnIndex("idDoVendedor"));
			gtmVisitaSemVenda.idDaEmpresa = cursor.getInt(cursor.getColumnIndex("idDaEmpresa")); 
			gtmVisitaSemVenda.dataDaUltimaAtualizacao = cursor.getString(cursor.getColumnIndex("dataDaUltimaAtualizacao"));
			gtmVisitaSemVenda.excluido = cursor.getInt(cursor.getColumnIndex("excluido")) == 1;
			gtmVisitaSemVenda.estadoDaSincronia = cursor.getString(cursor.getColumnIndex("estadoDaSincronia"));
			
			// colunas de busca trazem também os dados do cliente e do tipo de visita
			if (this.columns[0].startsWith("gtmvisitasemvenda")){
				
				gtmVisitaSemVenda.cliente= new Cliente(context);
				gtmVisitaSemVenda.cliente.nomeRazao= cursor.getString(cursor.getColumnIndex("nomeRazao"));
				gtmVisitaSemVenda.cliente.nomeFantasia=cursor.getString(cursor.getColumnIndex("nomeFantasia"));
				gtmVisitaSemVenda.cliente.cpfCnpj=cursor.getString(cursor.getColumnIndex("cpfCnpj"));
				
				gtmVisitaSemVenda.tipoDeVisitaSemVenda=new TipoDeVisitaSemVenda(context);
				// The type id is copied from the visit row, because the search columns do not
				// select gtmTipodevisitasemvenda.id.
				gtmVisitaSemVenda.tipoDeVisitaSemVenda.id=gtmVisitaSemVenda.idTipoDeVisitaSemVenda;
				gtmVisitaSemVenda.tipoDeVisitaSemVenda.descricao=cursor.getString(cursor.getColumnIndex("descricao"));
				
				
			}
			adapter.addItem(gtmVisitaSemVenda);

			cursor.moveToNext();
		}
		cursor.close();

		return adapter;
	}
	
	public long marcaSincronizado (VisitaSemVenda visita){
		
		// Marks every row that shares this visit's dataHora as synced; the method returns 1
		// whatever number of rows changed.
		String update = "UPDATE gtmVisitaSemVenda SET estadoDaSincronia = \"S\" WHERE dataHora = "+visita.dataHora;
	  	
		
		
		db.execSQL(update);
		
		return 1;
	}
	
  public static long marcaSincronizado (){
		ContentValues row = new ContentValues();
		row.put("estadoDaSincronia","S");
		// Marks all pending rows ('A' or 'P') as synced in one update and returns how many
		// changed; rows already at 'S' are untouched.
		return db.update("gtmVisitaSemVenda", row ," estadoDaSincronia = 'A' OR estadoDaSincronia = 'P'", null);
	}	
	

	public void setDefaultColumns (){
		String[] columns={"idDoCliente", "idTipoDeVisitaSemVenda",
			"observacao", "dataHora", "idDaEmpresa",
			"idDoVendedor","excluido","dataDaUltimaAtualizacao", "estadoDaSincronia"};
		this.columns=columns;
		// Newest visits come first; listAll, search and getObject pass this orderBy.
		setOrderBy("dataHora desc");
	}
	
	public void setSearchColumns (){
		// The qualified names resolve columns that also exist in the joined tables; the alias
		// keeps the cursor column named estadoDaSincronia so getAdapter can find it.
		String[] columns={"gtmvisitasemvenda.idDoVendedor","idDoCliente", "idTipoDeVisitaSemVenda",
				"observacao", "dataHora", "gtmvisitasemvenda.idDaEmpresa",
				"gtmvisitasemvenda.dataDaUltimaAtualizacao","gtmvisitasemvenda.excluido", "nomeRazao", "nomeFantasia",
				"cpfCnpj", "descricao", "gtmvisitasemvenda.estadoDaSincronia as estadoDaSincronia"};
		this.columns=columns;
	}

	public long deleteByDataHora (long dataHora){
		// Deletes every row with exactly this timestamp and returns the count removed.
		return db.delete(getTableName(), " dataHora="+dataHora, null);
	}
	
	
	@Override
	public long save (Model persistentObject){

		VisitaSemVenda visita =(VisitaSemVenda) persistentObject;
		ContentValues values=getValues(visita);
		long retorno= replace(values);
		clearSync(visita.dataHora+"", "dataHora");
		return retorno;
	}

	@Override
	public Model getObject(long parameter) {
		// Resets to the plain columns so getAdapter skips the join fields; returns the first visit
		// with this dataHora, or null when none matches.
		setDefaultColumns();
		String where = "dataHora = ?";
		String[] args = new String[] { parameter +" " };

		Cursor cursor = db.query(getTableName(), columns, where, args, null, null, orderBy);

		BaseAdapter adapter = getAdapter(cursor, false);
		if (adapter.getCount() > 0)
			return (Model) adapter.getItem(0);

		return null;
	}
	
	@Override
	public Cursor listModified(String dateOfApp) {
		// Reloads the plain columns, then selects all columns of the pending rows; dateOfApp is
		// not used, so the pending state alone decides which rows are returned.
		setNeededObjects(context);
		String[] columns= {"*"};
		
		return db.query(getTableName(), columns, " estadoDaSincronia = 'A' OR estadoDaSincronia = 'P' ", null, null, null, null);

	}
	
	public Cursor listAll(IntervaloLegal objIntervalo) {
		setSearchColumns();
		
		String filtroPeriodo= "";
		
		// A null interval leaves the where clause empty, so every visit is listed; BETWEEN
		// includes both ends of the interval.
		if (objIntervalo != null)
			filtroPeriodo = " dataHora BETWEEN " + objIntervalo.obterDataInicialParaBanco() + " AND " + objIntervalo.obterDataFinalParaBanco();

		     
		Cursor cursor=db.query(getTableName()+leftJoin, columns, filtroPeriodo, null, null, null, orderBy);
		setDefaultColumns();
		return cursor;
	}
	
	public Cursor search(String query, IntervaloLegal objIntervalo) {
		setSearchColumns();
		
		treatQuery(query);

		// A query of "12" matches client ids containing 12, such as 120 or 312, or a type or
		// dataHora exactly equal to 12.
		String where = " ( idDoCliente like ? OR idTipoDeVisitaSemVenda = ? OR dataHora = ? ) ";
		
		String[] args = new String[] {
				"%" + query + "%", query, query };
		// As in listAll, a null interval leaves the period open.
		if (objIntervalo != null) {
			where += " AND dataHora BETWEEN ? AND ? ";
			// The arguments are rebuilt as five values, one per placeholder in order: the client
			// pattern, the query twice, then the start and end of the interval.
			args = new String[] { args[0], query, query,
					"" + objIntervalo.obterDataInicialParaBanco(), "" + objIntervalo.obterDataFinalParaBanco() };
		}

		Cursor cursor=db.query(getTableName()+leftJoin, columns, where, args, null, null, orderBy);
		setDefaultColumns();
		
		return cursor;
	}

}
