/*
 * Holds one product's unit price in one price list. The two lookups read that list's row by
 * idDaListaDePrecos, take the first row and close the cursor before returning.
 */
package com.cytaro.gtmobile.models;

import android.content.Context;
import android.database.Cursor;

import com.cytaro.gtmobile.dao.GtmListaDePrecos;
import com.cytaro.gtmobile.others.Model;

public class PrecoDoProduto implements Model {

	public String referencia;
	public long idDaListaDePrecos;
	public double precoUnitario;
	public int idDaEmpresa;
	public int dataDaUltimaAtualizacao;
	public boolean excluido;
	protected Context context;


	public PrecoDoProduto() {

	}

	public PrecoDoProduto(Context context) {
		this.context = context;
	}

	/**
	 * No listing text or id: these return null, and definirId ignores its argument.
	 */
	@Override
	public String obterTituloParaListagem() {
		return null;
	}

	@Override
	public String obterDetalheParaListagem() {
		return null;	
	}

	@Override
	public String obterId() {
		return null;
	}

	@Override
	public void definirId(String id) {

	}

	public String obterDescricaoDaListaDePrecos() {
		GtmListaDePrecos gtmlista = new GtmListaDePrecos();
		Cursor cursor = gtmlista.obterPorId(idDaListaDePrecos);
		// A column is read only when a row exists; with no row the default "" is returned.
		cursor.moveToFirst();
		String descricao = "";
		if(cursor.getCount() > 0) {
			descricao = cursor.getString(cursor.getColumnIndex("descricao"));
		}
		cursor.close();
		return descricao;
	}
	
	public boolean utilizarNoGtm() {
		GtmListaDePrecos gtmlista = new GtmListaDePrecos();
		Cursor cursor = gtmlista.obterPorId(idDaListaDePrecos);
		cursor.moveToFirst();
		boolean utilizar = false;
		if(cursor.getCount() > 0) {
			// Only a stored 1 means true; any other value, or a missing list, gives false.
			utilizar = (cursor.getInt(cursor.getColumnIndex("utilizarGtm")) == 1);
		}
		cursor.close();
		return utilizar;
	}
	
	public String debug() {
		String debug = "";
		debug += "referencia = " + referencia + "\n";
		debug += "idDaListaDePrecos= "+ idDaListaDePrecos + "\n";
		debug += "precoUnitario= "+ precoUnitario + "\n";
		debug += "idDaEmpresa =" + idDaEmpresa + "\n";
		debug += "dataDaUltimaAtualizacao=" + dataDaUltimaAtualizacao + "\n";
		debug += "excluido = " + excluido;
		return debug;
	}
}
