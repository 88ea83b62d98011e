/*
 * One parameter/value setting, identified by its parameter name, which obterId and definirId read
 * and write; getValues turns it into a ContentValues row with those two columns.
 */
package com.cytaro.gtmobile.models;

import android.content.ContentValues;

import com.cytaro.gtmobile.others.Model;


public class Configuracoes implements Model{
	
    public String parametro;
    public String valor;
    
    public Configuracoes() {
        
    }
    public String obterTituloParaListagem() {
        return this.parametro;
    }

    public String obterDetalheParaListagem() {
        return ".";
    }

    public String obterId() {
        return "" + this.parametro;
    }

    public void definirId(String id) {
        this.parametro = id;
    }

    
    /**
     * Shows only parametro, not valor.
     */
    public String debug(){
    	return	"parametro=" + this.parametro ; 
    }
    
    
    public String getVendedor(){
    	return "12345678909";
    }
    
    public ContentValues getValues(){
    	ContentValues result = new ContentValues(); 
    	
    	result.put("parametro", this.parametro);
    	result.put("valor", this.valor);
    	
    	return result; 
    }

}
