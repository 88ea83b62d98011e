/*
 * A customer's address, keyed by idDoCliente and returned by Cliente.obterEndereco. Listing text
 * is built from street, number, complement and district. The detail line adds the city, looked up
 * through GtmCidade on each call, so the Context passed to the constructor must be usable for
 * every such lookup.
 */
package com.cytaro.gtmobile.models;

import android.content.Context;

import com.cytaro.gtmobile.dao.GtmCidade;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.Util;

import java.io.Serializable;
import java.security.Timestamp;

public class EnderecoDoCliente implements Model, Serializable{
	
	
	private static final long serialVersionUID = 5192556748713477769L;
	
	protected Context context; 

	public String idDoCliente;

 
    public long idDoTipoDeEndereco; 
    public long idDaCidade; 
	public String endereco ; 
	public String bairro ; 
	
	public String cep ; 
	
	public String numero ; 
	public String complemento ; 
    
	public long idDaEmpresa;
	public Timestamp dataDaUltimaAtualizacao;
	public String excluido; 

	
	
	
	public EnderecoDoCliente(Context context){
		this.context = context; 
	}
	
	
	
	/**
	 * Each optional part is passed to Util.coalesce with its separator (", " before the number, "
	 * - " before complement and district) and appended to endereco.
	 */
	@Override
	public String obterTituloParaListagem() {
		String result = this.endereco + Util.coalesce(this.numero, ", ") + 
						Util.coalesce(this.complemento, " - ") + 
						Util.coalesce(this.bairro , " - ");
		return result;	
		}

	/**
	 * Queries the city on every call; if idDaCidade does not resolve, c is null and reading c.nome
	 * throws.
	 */
	public String obterDetalheParaListagem() {
		Cidade c = this.obterCidade();
		return c.nome + " - " + c.sigla + Util.coalesce(this.cep, " - ");
	}

	/**
	 * Returns an empty id, and definirId ignores its argument; addresses are found by client id
	 * instead, as Cliente does through obterPeloIdDoCliente.
	 */
	public String obterId() {
		return "";
	}

	public void definirId(String id) {
		
	}
	
	
	public Cidade obterCidade(){
		GtmCidade g = new GtmCidade(context);
		return (Cidade) g.getObject(this.idDaCidade);
	}
	
	
	public String debug(){
		String result = "" ; 
		
		result += "\nidDoCliente = " + this.idDoCliente ; 
		result += "\nidDoTipoDeEndereco=" + this.idDoTipoDeEndereco;
		result += "\nidDaCidade=" + this.idDaCidade;
		result += "\nCep=" + this.cep;
		result += "\nEndereco = " + this.endereco;
		result += "\nNúmero=" + this.numero;
		result += "\nComplemento= " + this.complemento ; 
		result += "\nidDaEmpresa" + this.idDaEmpresa ; 
		result += "\ndataDaUltimaAtualizacao=" + this.dataDaUltimaAtualizacao;
		
		return result ; 
	}
	

}
