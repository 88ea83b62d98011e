/*
 * Data access for a client's titulos. listActiveByClient switches to a column list with two
 * computed flags, vencido and avencer, which compare dataDeVencimento with a value IntervaloLegal
 * derives from today and require dataDePagamento = 0, and then narrows rows by valorfiltro.
 * getAdapter maps such a cursor to Titulo items and getValorTotal sums valor; both consume and
 * close the cursor they receive.
 */
package com.cytaro.gtmobile.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.adapter.GtmSpinnerAdapter;
import com.cytaro.gtmobile.adapter.TituloAdapter;
import com.cytaro.gtmobile.models.Titulo;
import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile.others.IntervaloLegal;
import com.cytaro.gtmobile.others.Model;

public class GtmTitulo extends GtmTable 
{
	
	public GtmTitulo ()
	{
		super();
	}
	
	public GtmTitulo (Context context)
	{
		super(context);
	}
	
	@Override
	protected void setNeededObjects(Context context)
	{
		super.setNeededObjects(context);
		this.columns =  new String[] {"id", "nossoNumero", 
		"idDoCliente", "idDoCliente","idDoPedido","codigoDaNota",
		"dataDeEmissao","dataDeVencimento","dataDePagamento", "valor", "saldo",
		"idDaEmpresa","dataDaUltimaAtualizacao","excluido"}; 
		
		this.setOrderBy("dataDeEmissao asc");
	}
	
		/**
		 * Adds vencido and avencer, which getAdapter expects; the date cutoff is computed when
		 * this runs, so it reflects the day of that call.
		 */
		protected void setSearchColumns()
		{
			IntervaloLegal intervalo = new IntervaloLegal(IntervaloLegal.hoje);
			this.columns =  new String[] {"id", "nossoNumero", 
			"idDoCliente", "idDoCliente","idDoPedido","codigoDaNota",
			"dataDeEmissao","dataDeVencimento","dataDePagamento", "valor", "saldo",
			"idDaEmpresa","dataDaUltimaAtualizacao","excluido","( dataDeVencimento < "+intervalo.obterDataFinalParaBancoFinalZero()+" AND dataDePagamento = 0 ) as vencido", "( dataDeVencimento >= "+intervalo.obterDataFinalParaBancoFinalZero()+" AND dataDePagamento = 0 ) as avencer"}; 
			
		}
	
	/**
	 * valorfiltro 1 keeps saldo > 0, 2 avencer = 1, 3 vencido = 1, 4 saldo = 0; any other value
	 * adds no condition. excluido != 1 also drops rows whose excluido is NULL, since a NULL
	 * comparison is not true. The search columns stay set on return, and with no orderBy the rows
	 * come unordered.
	 */
	public Cursor listActiveByClient(String idDoCliente, int valorfiltro)
	{
		this.setSearchColumns();
		String filtro = "( excluido != 1 ) AND idDoCliente = ?";
		
		if(valorfiltro==2)
		{
			filtro+=" AND avencer = 1";
			
		}
		else if (valorfiltro==3)
		{
			filtro+=" AND vencido = 1";
		}
		else if (valorfiltro==1)
		{
			filtro+=" AND saldo > 0";
		}
		else if (valorfiltro==4)
		{
			filtro+=" AND saldo = 0";
		}		
		
		String [] whereArgs = {idDoCliente};
		Cursor cursor = db.query(this.getTableName(),this.columns, filtro, whereArgs, null, null, null);
		return cursor;		
	}
	
	public long insert(Model persistentObject) 
	{
				return 0;
	}
	
	public ContentValues getValues(Model persistentObject)
	{
		return null;
	}
	
	/**
	 * Sums valor, not saldo, over every row from the first: 100.0 and 50.5 give 150.5, and an
	 * empty cursor gives 0. The cursor is closed, so it cannot be used again.
	 */
	public double getValorTotal(Cursor cursor)
	{
		double result = 0;
		cursor.moveToFirst();
		while(cursor.isAfterLast()==false)
		{	
			
			result += cursor.getDouble(cursor.getColumnIndex("valor"));		
			
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}
	
	/**
	 * Maps rows to Titulo. vencido and avencer are read without a check, so the cursor must come
	 * from listActiveByClient's column list.
	 */
	public GtmAdapter getAdapter(Cursor cursor, boolean spinner)
	{
		
		GtmAdapter adapter;
		
		if(spinner)
		{
			adapter = new GtmSpinnerAdapter (this.context);
		}
		else
		{
			adapter = new TituloAdapter (this.context);
		}	
		
		cursor.moveToFirst();
		while(cursor.isAfterLast()==false)
		{
			Titulo titulo = new Titulo();
			titulo.id 			= cursor.getInt(cursor.getColumnIndex("id"));
			titulo.idDoCliente 	= cursor.getString(cursor.getColumnIndex("idDoCliente"));	
			titulo.idDoPedido 	= cursor.getString(cursor.getColumnIndex("idDoPedido"));	
			titulo.codigoDaNota 	= cursor.getString(cursor.getColumnIndex("codigoDaNota"));	
			titulo.nossoNumero 	= cursor.getString(cursor.getColumnIndex("nossoNumero"));	
			titulo.idDaEmpresa 	= cursor.getInt(cursor.getColumnIndex("idDaEmpresa"));	
			
			//Datas
			titulo.dataDeEmissao 		= cursor.getLong(cursor.getColumnIndex("dataDeEmissao"));	
			titulo.dataDeVencimento 	= cursor.getLong(cursor.getColumnIndex("dataDeVencimento"));	
			titulo.dataDePagamento 		= cursor.getLong(cursor.getColumnIndex("dataDePagamento"));	
			titulo.dataDaUltimaAtualizacao = cursor.getString(cursor.getColumnIndex("dataDaUltimaAtualizacao"));
			//fim datas
			
			titulo.valor 			= cursor.getDouble(cursor.getColumnIndex("valor"));	
			titulo.saldo 			= cursor.getDouble(cursor.getColumnIndex("saldo"));	
			
			// Each flag is true only when its stored value is exactly 1.
			titulo.excluido 			= cursor.getInt(cursor.getColumnIndex("excluido")) == 1;
			
			titulo.vencido = cursor.getInt(cursor.getColumnIndex("vencido")) == 1;	
			titulo.avencer = cursor.getInt(cursor.getColumnIndex("avencer")) == 1;	
			
			adapter.addItem(titulo);
			cursor.moveToNext();
		}
		cursor.close();
		return adapter;
	}
	
}
