/*
 * A numeric postal-code range from inicio to fim assigned to a city by idDaCidade, shown in lists
 * as "id - idDaCidade" over "inicio - fim".
 */
package com.cytaro.gtmobile.models;

import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.Util;

import java.io.Serializable;

public class FaixaDeCep implements Model, Serializable{
	
	private static final long serialVersionUID = 776770765273447417L;
	
	public long id;
	public long idDaCidade;
	public long inicio;
	public long fim;
	
	
	public FaixaDeCep(){ 
		
	}
	
	
	@Override
	public String obterTituloParaListagem() {
		
		return this.id + " - " + this.idDaCidade; 
	}

	@Override
	public String obterDetalheParaListagem() {
		return this.inicio + " - " + this.fim ;
	}

	@Override
	public String obterId() {
		 
		return "" + this.id ;
	}

	@Override
	public void definirId(String id) {
		// Text ids come back through Util.parseLong, mirroring the string concatenation in
		// obterId.
		this.id =  Util.parseLong(id); 
		
	}
	
	public String debug(){
		String result = "";
		
		result =  "id=" + this.id + "\n" ;  
		result += "idDaCidade=" + this.idDaCidade + "\n" ;  
		
		result += "inicio=" + this.inicio + "\n" ;
		result += "fim=" + this.fim ;  
		
		return result; 
	}
	

}
