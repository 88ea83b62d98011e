/*
 * A plain id/description pair used as a list or spinner item, as in Cliente.obterTiposJuridicos;
 * its title and toString are the description, and its detail is always empty.
 */
package com.cytaro.gtmobile.models;

import com.cytaro.gtmobile.others.Model;

import java.io.Serializable;

public class Generico implements Model, Serializable{

	private static final long serialVersionUID = 1L;

	
	
	public String id;
	public String descricao; 
	
	
	public Generico(String id, String descricao){
		this.id = id;
		this.descricao = descricao;
		
	}
	
	public Generico(){}
	
	@Override
	public String obterTituloParaListagem() {
		return this.descricao;
	}

	@Override
	public String obterDetalheParaListagem() {
		return "";
	}

	@Override
	public String obterId() {
		return "" + this.id;
	}

	@Override
	public void definirId(String id) {
		this.id = id; 
		
	}

	
	@Override
	public String toString() {
		return this.obterTituloParaListagem();
	}

	
	/**
	 * Prints "id-descricao", e.g. "J-Pessoa jurídica".
	 */
	public String debug() {
		return this.id + "-"  + this.descricao; 
	}
	

	
}
