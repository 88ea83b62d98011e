/*
 * Holds one customer's registration data and turns it into display text, formatted documents and
 * phones, and a ContentValues row for storage. Display helpers read nomeRazao, nomeFantasia,
 * cpfCnpj and tipoJuridico. obterEndereco lazily loads the address through GtmEnderecoDoCliente
 * using the stored Context, so an instance built with the no-arg constructor needs setContext
 * before that call. Static helpers build the legal-type spinner and check that the payment and
 * price tables a customer needs are populated.
 */
package com.cytaro.gtmobile.models;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.adapter.GtmSpinnerAdapter;
import com.cytaro.gtmobile.dao.GtmCategoriaDeFaturamento;
import com.cytaro.gtmobile.dao.GtmEnderecoDoCliente;
import com.cytaro.gtmobile.dao.GtmFormaDePagamento;
import com.cytaro.gtmobile.dao.GtmListaDePrecos;
import com.cytaro.gtmobile.dao.GtmPrazoDePagamento;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.Util;

import java.io.Serializable;




public class Cliente implements Model, Serializable{
	
	 			
	private static final long serialVersionUID = -4283242662122300608L;
	
	/**
	 * Values expected in situacaoCadastral, which getValues stores as they are.
	 */
	public static final int SITUACAO_CADASTRAL_ATIVO = 1;
	public static final int SITUACAO_CADASTRAL_BLOQUEADO= 2;
	
	public static final String TIPO_JURIDICO_JURIDICO = "J";
	public static final String TIPO_JURIDICO_MASCULINO = "M";
	public static final String TIPO_JURIDICO_FEMININO  = "F";
	
	
	protected Context context;

	public String id; 
	
	/**
	 * Starts as juridical, so a customer with no choice made maps to "Pessoa Jurídica" and to the
	 * first entry added by obterTiposJuridicos.
	 */
	public String tipoJuridico = TIPO_JURIDICO_JURIDICO;
	public String cpfCnpj ; 
	public String rgInscricao ; 
	
	public String nomeRazao ; 
	public String	nomeFantasia ; 
	
	public String	nomeDoContato ; 
	public String	fone1 ; 
	public String	fone2 ; 
	
	public String	endereco_;
	public String	numero ; 
	public String	complemento ; 
	
	public String cep;
	
	public String	sigla ; 
	public String	cidade ; 
	
	public String emailNFE ; 
	public String	emailFinanceiro ; 
	
	public long	idDoPrazoDePagamento ; 
	public long	idDaFormaDePagamento ; 
	public long	idDaListaDePrecos ; 
	
	public long	idDaCategoriaDeFaturamento ; 
	public String	emailCompras ; 
	public String	observacoes ; 
	
	public long idDaEmpresa;
	public String dataDaUltimaAtualizacao;
	public String estadoDaSincronia;
	
	public boolean	excluido = false; 
	public String	idDoVendedor ; 
	
	public int codigoDaRota  ; 
	public int posicaoDaRota; 
	
	public int situacaoCadastral ; 
	
	public double limiteDeCredito;
	public double saldoAberto;
	public double saldoDevedor ;
	 
	
	/**
	 * Cache filled by obterEndereco on the first lookup that returns an address; stays null until
	 * then.
	 */
	protected EnderecoDoCliente endereco = null;
	
	public Cliente() {}
	
	public Cliente(Context context){
		this.context = context;
	}
	

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String obterDescricaoDoTipoJuridico(){
		String result = "indefinido";
		
			// Compared with equals on tipoJuridico, so a null tipoJuridico throws, while any code
			// other than J, M or F falls through to "indefinido".
			if (this.tipoJuridico.equals(TIPO_JURIDICO_JURIDICO)) {
				result = "Pessoa Jurídica";
			} else if (this.tipoJuridico.equals(TIPO_JURIDICO_MASCULINO)) {
				result = "Pessoa Física - Masculino";
			} else if (this.tipoJuridico.equals(TIPO_JURIDICO_FEMININO)) {
				result = "Pessoa Física - Feminino";
			}
		
		return result;
	}
	
	/**
	 * Multi-line dump of identity, route, contact and status fields; address, credit and balance
	 * fields are not included.
	 */
	public String debug() {
		String result = "";
		
		result += "id=" + this.id + " \n";
		result += "codigoDaRota=" + this.codigoDaRota + "\n";
		result += "posicaoDaRota=" + this.posicaoDaRota + "\n";
		result += "nomeRazao=" + this.nomeRazao + "\n" ;
		result += "nomeFantasia=" + this.nomeFantasia + "\n";
		result += "tipoJuridico="+ this.tipoJuridico +" - " + this.obterDescricaoDoTipoJuridico() + "\n";
		result += "cpfCnpj=" + this.cpfCnpj + "\n";
		result += "rgInscricao=" + this.rgInscricao + "\n";
		result += "nomeDoContato =" + this.nomeDoContato + "\n" ;
		result += "fone1=" + this.fone1 + "\n" ;
		result += "fone2 = " + this.fone2 + "\n";
		result += "emailNFE=" + this.emailNFE + "\n";
		result += "emailFinanceiro = " + this.emailFinanceiro + "\n";
		result += "emailCompras=" + this.emailCompras + "\n";
		result += "idDaEmpresa=" + this.idDaEmpresa + "\n";
		result += "dataDaUltimaAtulizacao=" + this.dataDaUltimaAtualizacao + "\n";
		result += "excluido=" + this.excluido + "\n";
		result += "idDoVendedor=" + this.idDoVendedor + "\n";
		result += "observações=" + this.observacoes;
		
		
		
		return result;
	}
	
	
	public  String toString(){
		return nomeRazao;
	}

	
	/**
	 * Same as obterNomeVisual(true, 50): the razão social is cut to 50 characters plus "...", with
	 * the fantasy name on the next line.
	 */
	public String obterTituloParaListagem() {
		
		
		
		return this.obterNomeVisual(true, 50);
	}

	public String obterDetalheParaListagem() {
		return "";
	}

	
	/**
	 * Reformats a phone number by digit count. Example: "011987654321" loses its leading zero,
	 * becomes 11 digits and returns "(11) 98765-4321"; "1132345678" (10 digits) returns "(11)
	 * 3234-5678"; any other length is returned as it stands.
	 */
	public String obterFoneFormatado(String s){
		s = Util.soNumeros(s);
		String result = s ; 
		
		Log.d("result", "fone+" + result);
		
		// A leading zero is dropped only when more than one character is present, so "0" alone is
		// kept.
		if (result.length()> 1){
			if (result.substring(0, 1).equals("0")){
				result = result.substring(1);  
			}
		}

		if (result.length() == 10) {
			result = "(" + result.substring(0, 2) + ") "
					+ result.substring(2, 6) + "-" + result.substring(6, 10);
			
		} else if (result.length() == 11) {
			result = "(" + result.substring(0, 2) + ") "
					+ result.substring(2, 7) + "-" + result.substring(7, 11);
		}
		
		Log.d("result", "fone formatado+" + result);
		return result;
	}
	
	
	public String obterId() {
		// The id reported to Model is cpfCnpj with dots, slashes and hyphens removed, e.g.
		// "12.345.678/0001-95" gives "12345678000195". It does not read the id field that
		// definirId writes, and a null cpfCnpj throws.
		String cnpId = this.cpfCnpj.replace(".", "");
		cnpId = cnpId.replace("/", "");
		cnpId = cnpId.replace("-", "");
		return cnpId;
	}

	public void definirId(String id) {
		this.id = id;
	}

	
	/**
	 * Loads once per instance and returns the cached address afterwards; if the lookup yields
	 * null, the cache stays empty and the next call queries again. Requires context to be set.
	 */
	public EnderecoDoCliente obterEndereco(){
		if (this.endereco == null){
			GtmEnderecoDoCliente enderecos = new GtmEnderecoDoCliente(this.context) ;
			this.endereco = (EnderecoDoCliente) enderecos.obterPeloIdDoCliente(this.id);   
		}
		
		return this.endereco; 
	}
	
	
	
	/**
	 * nomeRazao is cut to tamanho characters with "..." appended when longer, then a non-empty
	 * nomeFantasia is added after a newline or a space, per newLine. Example: tamanho 5, "Mercado
	 * Azul" and "MA" gives "Merca...\nMA". Both names must be non-null.
	 */
	public String obterNomeVisual(boolean newLine, int tamanho){
		String result  = nomeRazao;
		
		if (result.length() > tamanho){
			result = result.substring(0, tamanho) + "..."; 
		}
		
		if (!nomeFantasia.equals("")) {
			if (newLine) {
				result += "\n";
			} else {
				result += " ";
			}

			result += nomeFantasia;
		}

		
		return result; 
 	}
	
	/**
	 * Masks by digit count. 11 digits as CPF, e.g. "11122233344" to "111.222.333-44"; 14 digits as
	 * CNPJ, e.g. "12345678000195" to "12.345.678/0001-95". Other lengths return the Util.soNumeros
	 * output unmasked.
	 */
	public String obterCpfCnpJFormatado(){
		String result = "";
		String original = Util.soNumeros(this.cpfCnpj);

		if (original.length() == 11) {
			result += original.substring(0, 3) + ".";
			result += original.substring(3, 6) + ".";
			result += original.substring(6, 9) + "-";
			result += original.substring(9, 11);
		} else if (original.length() == 14) {
			result += original.substring(0 , 2) + ".";
			result += original.substring(2 , 5) + ".";
			result += original.substring(5 , 8) + "/";
			result += original.substring(8 , 12) + "-";
			result += original.substring(12, 14);
		} else {
			result = original;
		}

		return result;
	}
	
	
	/**
	 * Each Generico carries a TIPO_JURIDICO_* code as its id and a label, so an item's id matches
	 * the codes obterDescricaoDoTipoJuridico compares against.
	 */
	public static GtmAdapter  obterTiposJuridicos(Context c){
		GtmAdapter result = new GtmSpinnerAdapter(c);
		
		result.addItem(new Generico(TIPO_JURIDICO_JURIDICO,"Pessoa jurídica")); 
		result.addItem(new Generico(TIPO_JURIDICO_MASCULINO,"Pessoa física masculino")); 
		result.addItem(new Generico(TIPO_JURIDICO_FEMININO,"Pessoa física feminino")); 
		
		return result; 
	}
	
	
	
	/**
	 * Returns false when the payment form, price list or payment term table has a zero count from
	 * getCountAll(true); all three are queried even after one fails.
	 */
	public static boolean podeUsar(Context context) {
		boolean result = true;

		GtmFormaDePagamento formaDePagamento = new GtmFormaDePagamento(context);
		if (formaDePagamento.getCountAll(true) == 0) {
			result = false;

		}
		
		GtmListaDePrecos listaDePrecos = new GtmListaDePrecos(context) ;
		if (listaDePrecos.getCountAll(true) == 0) {
			result = false;

		}
		
		GtmPrazoDePagamento prazoDePagamento = new GtmPrazoDePagamento(context);
		if (prazoDePagamento.getCountAll(true) == 0) {
			result = false;

		}
		
		
		// categories are counted but do not affect the result
		GtmCategoriaDeFaturamento categoriaDeFaturamento = new GtmCategoriaDeFaturamento(context) ; 
		categoriaDeFaturamento.getCountAll(true);
		
		
		return result;
	}
	
	
	/**
	 * Builds the row written for this customer, with phones passed through Util.soNumeros first.
	 * Fields such as endereco_, numero, cep, cidade, codigoDaRota, observacoes, the payment and
	 * price ids and the credit figures are not put in this map.
	 */
	public ContentValues getValues(){
		ContentValues result = new  ContentValues(); 
		
		result.put("id", this.id);
		result.put("nomeRazao", this.nomeRazao);
		result.put("nomeFantasia", this.nomeFantasia);
		result.put("cpfCnpj", this.cpfCnpj);
		result.put("rgInscricao", this.rgInscricao);
		result.put("nomeDoContato", this.nomeDoContato );
		result.put("fone1", Util.soNumeros(this.fone1));
		result.put("fone2", Util.soNumeros(this.fone2));
		result.put("emailNFE", this.emailNFE );
		result.put("emailCompras", this.emailCompras );
		result.put("emailFinanceiro",this.emailFinanceiro );
		result.put("tipoJuridico",this.tipoJuridico);
		
		result.put("idDaEmpresa", this.idDaEmpresa);
		result.put("excluido", this.excluido);
		
		result.put("idDoVendedor", this.idDoVendedor);
		result.put("situacaoCadastral", this.situacaoCadastral);
		result.put("estadoDaSincronia", this.estadoDaSincronia);
		
		
		
		return result; 
	}
	

	
}
