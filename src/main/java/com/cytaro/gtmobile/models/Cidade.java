/*
 * A city record (id, nome, sigla, last-update stamp) exposed through the Model interface, so list
 * and spinner code shows nome as the title and sigla as the detail.
 */
package com.cytaro.gtmobile.models;

import android.content.Context;

import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.Util;

import java.io.Serializable;

public class Cidade implements Model, Serializable{
	private static final long serialVersionUID = 1L;
	
	protected Context context; 

	public long id; 
	public String nome;
	public String sigla;
	public String dataDaUltimaAtualizacao;
	
	public Cidade() {}
	
	public Cidade(Context context){
		this.context = context;
	}
	

	public String obterTituloParaListagem() {
		return this.nome; 
	}

	public String obterDetalheParaListagem() {
		return this.sigla;
	}

	public String obterId() {
		return "" + this.id;
	}

	public void definirId(String id) {
		// The id travels as text through Model; Util.parseLong turns it back into the numeric key,
		// and obterId reverses it by string concatenation.
		this.id = Util.parseLong(id);
	}

	public String toString(){
		return this.obterTituloParaListagem(); 
	}
	

}
