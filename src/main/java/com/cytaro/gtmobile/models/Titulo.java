/*
 * Holds a bill linked to a client, an order and an invoice code, with emission, due and payment
 * dates, amount, remaining balance and overdue flags.
 */
package com.cytaro.gtmobile.models;

import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.Util;

public class Titulo implements Model {
	public static final int STATUS_TITULO_EM_ABERTO = 1;
	public static final int STATUS_TITULO_A_VENCER = 2;
	public static final int STATUS_TITULO_VENCIDO = 3;
	public static final int STATUS_TITULO_PAGO = 4;
	
	public long id;
	public String nossoNumero;
	public String idDoCliente;
	public String idDoPedido;
	public String codigoDaNota;
	/**
	 * Dates are stored as longs in database form; debug shows them converted with
	 * Util.dbToDateTime.
	 */
	public long dataDeEmissao;
	public long dataDeVencimento;
	public long dataDePagamento;
	public double valor;
	public double saldo;
	public String dataDaUltimaAtualizacao;
	public boolean excluido;
	public boolean vencido;
	public boolean avencer;
	public int idDaEmpresa;

	@Override
	public String obterTituloParaListagem() {
		return "";
	}

	@Override
	public String obterDetalheParaListagem() {
		return "";
	}

	/**
	 * No id through Model: obterId returns null and definirId ignores its argument.
	 */
	@Override
	public String obterId() {
		return null;
	}

	@Override
	public void definirId(String id) {
		
	}
	
	public String debug() {
		String str = "";
		str += "nossoNumero="+nossoNumero+"\n";
		str += "idDoCliente="+idDoCliente+"\n";
		str += "idDoPedido="+idDoPedido+"\n";
		str += "codigoDaNota="+codigoDaNota+"\n";
		// Each date is printed raw, then after "/" as readable date-time text.
		str += "dataDeEmissao="+dataDeEmissao+"/"+Util.dbToDateTime(dataDeEmissao)+"\n";
		str += "dataDeVencimento="+dataDeVencimento+"/"+Util.dbToDateTime(dataDeVencimento)+"\n";
		str += "dataDePagamento="+dataDePagamento+"/"+Util.dbToDateTime(dataDePagamento)+"\n";
		str += "valor="+valor+"\n";
		str += "saldo="+saldo+"\n";
		str += "excluido="+excluido+"\n";
		str += "vencido="+vencido+"\n";
		str += "avencer="+avencer+"\n";
		
		return str;
	}

}
