/*
 * Holds a state as id, abbreviation and name. The list title is "sigla - descricao", while
 * toString gives only the abbreviation.
 */
package com.cytaro.gtmobile.models;

import com.cytaro.gtmobile.others.Model;

import java.io.Serializable;

public class Uf implements Model, Serializable {

	private static final long serialVersionUID = 1L;
	
	public String id;
	public String sigla;
	public String descricao;
	
	@Override
	public String obterTituloParaListagem() {
		return sigla + " - " + descricao;
	}

	@Override
	public String obterDetalheParaListagem() {
		return "";
	}
	
	@Override
	public String obterId() {
		// An unset id comes back as the text "null".
		return ""+id;
	}
	
	@Override
	public void definirId(String id) {
		this.id = id;
	}
	
	@Override
	public String toString() {
		return sigla;
	}
}
