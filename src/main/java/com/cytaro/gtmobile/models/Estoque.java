/*
 * Stock quantity for one product referencia per company, with referencia serving as the Model id
 * through obterId and definirId.
 */
package com.cytaro.gtmobile.models;

import android.content.Context;

import com.cytaro.gtmobile.others.Model;

public class Estoque implements Model{
	
	protected Context context; 

	public String referencia;
	public int quantidade;
	public long dataDaUltimaAtualizacao;
	public long idDaEmpresa;
	
	public Estoque() {}
	
	public Estoque(Context context){
		this.context = context;
	}
	
	/**
	 * Both listing methods return null, so any caller that displays them must handle null.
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
		return  "" + this.referencia;
	}

	@Override
	public void definirId(String id) {
		this.referencia = id; 
	}

}
