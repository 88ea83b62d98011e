/*
 * One line of an order: a product referencia, a quantity, a unit value and a per-unit diferenca,
 * along with order number, position and customer data. Listing text resolves the product
 * description through GtmProduto on each call, so the instance needs the Context from the second
 * constructor. The detail methods compute the line total from the quantity and the adjusted unit
 * value; toString is a field dump.
 */
package com.cytaro.gtmobile.models;

import android.content.Context;

import com.cytaro.gtmobile.dao.GtmProduto;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.Util;

import java.io.Serializable;

public class ItemDoPedido implements Model, Serializable{
	
	private static final long serialVersionUID = 4487371669045812194L;
	
	protected Context context; 
	
	
	public long id; 
	public int ordem; 
	public String numeroDoPedido ; 
	public String referencia ; 
	public double quantidade ; 
	public double valor ; 
	/**
	 * Added to valor in every price shown, so a negative value lowers the unit price.
	 */
	public double diferenca ; 
	public String observacoes ;
	
	public int idDaEmpresa ; 
	public String dataDaUltimaAtualizacao ; 
	public boolean excluido ; 
	public long dataEmissao ; 
	public long idDoCliente ; 
	public String idDoTipoDeItem ;
	
	
	public ItemDoPedido() {}
	
	public ItemDoPedido(Context context){
		this.context = context; 
	}
	
	
	
	

	/**
	 * Gives "referencia - descricao"; if no product is found for referencia, the description is
	 * empty, e.g. "ABC - ".
	 */
	public String obterTituloParaListagem() {
		Produto produto = this.obterProduto();
		String descricao = "";
		
		if (produto != null){
			descricao = produto.descricao;
		}
		String result = referencia + " - "+ descricao;
		
		return result;   
	}
	
	
	/**
	 * Creates a new GtmProduto and queries by referencia on every call, with no caching.
	 */
	public Produto obterProduto(){
		 
		GtmProduto produtos = new GtmProduto(this.context) ; 
		return (Produto) produtos.getObject(this.referencia);
	}

	/**
	 * The unit price is valor + diferenca and the total is quantidade times that. Example:
	 * quantidade 3, valor 10 and diferenca -0.5 give a unit price of 9.5 and a total of 28.5, both
	 * formatted by Util.formatReal.
	 */
	public String obterDetalheParaListagem() {
		       
		
		
       return Util.formatValor(this.quantidade, 2) + " x " + Util.formatReal(this.valor + this.diferenca) + 
    		   " = " + Util.formatReal(this.quantidade * (this.valor + this.diferenca)); 
	}
	
	/**
	 * Same arithmetic as obterDetalheParaListagem, but the unit price goes through
	 * Util.formatValor with 2 decimals and only the total uses formatReal.
	 */
	public String obterDetalheParaListagemSimples() {


		return Util.formatValor(this.quantidade, 2) + " x " + Util.formatValor(this.valor + this.diferenca,2) +
				" = " + Util.formatReal(this.quantidade * (this.valor + this.diferenca));
	}
	
	
	public String obterId() {
		return "" + this.id; 
	}

	/**
	 * An empty string resets id to 0 instead of going to Util.parseLong; a null id throws on
	 * equals.
	 */
	public void definirId(String id) {
		if (!id.equals("")) {
			this.id =  Util.parseLong(id);
		}else{
			this.id = 0; 
		} 
		
	}
	
	
	
	/**
	 * Multi-line dump of every field except context, one "name=value" per line.
	 */
	public String toString(){
		String result = ""; 
		
		
		result += "id=" + this.id + "\n" ;  
		result += "numeroDoPedido=" + this.numeroDoPedido +  "\n" ;  
		result += "referencia=" + this.referencia + "\n" ;  
		result += "quantidade=" + this.quantidade + "\n" ;  
		result += "valor=" + this.valor +  "\n" ;  
		result += "diferenca=" +  this.diferenca + "\n" ;  
		result += "observacoes=" + this.observacoes + "\n" ;  
		result += "ordem=" + this.ordem + "\n" ;  
		result += "idDaEmpresa=" +  this.idDaEmpresa + "\n" ;  
		result += "dataDaUltimaAtualizacao=" + this.dataDaUltimaAtualizacao + "\n" ;  
		result += "excluido=" + this.excluido + "\n" ;  
		result += "dataEmissao=" + this.dataEmissao +  "\n" ;  
		result += "idDoCliente=" + this.idDoCliente +  "\n" ;  
		result += "idDoTipoDeItem=" + this.idDoTipoDeItem +  "\n" ;  
		
		
		
		
		return result; 
				
	}

}
