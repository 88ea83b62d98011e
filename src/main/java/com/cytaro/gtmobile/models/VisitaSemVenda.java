/*
 * Records a client visit that produced no sale, with date-time, client, reason, note, seller and
 * sync state. Its list title and detail look up the client and the reason through DAOs using the
 * stored context, so that context must be set first. podeUsar allows the feature whenever clients
 * exist, or in manager mode.
 */
package com.cytaro.gtmobile.models;

import android.content.Context;

import com.cytaro.gtmobile.dao.GtmCliente;
import com.cytaro.gtmobile.dao.GtmTipoDeVisitaSemVenda;
import com.cytaro.gtmobile.dao.GtmVendedor;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.Util;

import java.io.Serializable;

public class VisitaSemVenda implements Model, Serializable{
	
	private static final long serialVersionUID = -1364651322612564963L;

	public long dataHora;
	public long idDoCliente;
	public long idTipoDeVisitaSemVenda;
	public String observacao;
	public String idDoVendedor;
	/**
	 * New visits start not deleted and in state "P", the same letter as Pedido.ESTADO_PENDENTE.
	 */
	public boolean excluido = false;
	public long idDaEmpresa;
	public String dataDaUltimaAtualizacao;
	public String estadoDaSincronia = "P";
	public Cliente cliente;
	public TipoDeVisitaSemVenda tipoDeVisitaSemVenda;
	/**
	 * Needed by the listing methods; a visit built with the no-arg constructor must get setContext
	 * before being listed.
	 */
	private Context context;
	
	public VisitaSemVenda() {
	}

	public VisitaSemVenda(Context context) {
		this.context = context;
	}
	
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public String obterTituloParaListagem() {
		GtmCliente gtmCliente = new GtmCliente(context);
		Cliente cliente = gtmCliente.getObject(this.idDoCliente);
		// With no client found, the whole title is "", date included. Otherwise it is the
		// date-time with seconds removed, then " - " and the client's display name.
		return ((cliente == null) ? "" : Util.removeSecondsFromFormateDate(Util.dbToDateTime(dataHora)) + " - " + cliente.obterNomeVisual(true, 50));
	}

	@Override
	public String obterDetalheParaListagem() {
		GtmTipoDeVisitaSemVenda gtmTipoDeVisitaSemVenda = new GtmTipoDeVisitaSemVenda(context);
		TipoDeVisitaSemVenda tipoDeVisita = (TipoDeVisitaSemVenda)gtmTipoDeVisitaSemVenda.getObject(this.idTipoDeVisitaSemVenda);
		// A missing reason leaves the detail empty before the note is appended.
		String detalhe = ((tipoDeVisita != null) ? tipoDeVisita.descricao : "");
		// observacao must be non-null. Newlines become "-", and each pair of spaces becomes one in
		// a single pass, so four spaces end up as two.
		String obs = this.observacao.replace("\n", "-");
		obs = obs.replace("  ", " ");
		// Notes longer than 50 characters are cut to 50 and end in "...", 53 in all.
		if(obs.length() > 50) {
			obs = obs.substring(0, 50)+"...";
		}
		// The separator is added only when there is a note: reason "Fechado" and note
		// "Cliente\nausente" give "Fechado - Cliente-ausente".
		if(obs.length() > 0) {
			obs = " - "+obs;
		}
		detalhe += obs;
		
		return detalhe;
	}
	
	@Override
	public String obterId() {
		// No id: an empty string is returned and definirId ignores its argument.
		return "";
	}
	
	@Override
	public void definirId(String id) {
		
	}
	
	@Override
	public String toString() {
		String str = "";
		str += "dataHora = " + dataHora+"\n";
		str += "idDoCliente = " + idDoCliente+"\n";
		str += "idTipoDeVisitaSemVenda = " + idTipoDeVisitaSemVenda+"\n";
		str += "observacao = " + observacao+"\n";
		str += "idDaEmpresa = " + idDaEmpresa+"\n";
		str += "idDoVendedor = " + idDoVendedor+"\n";
		str += "excluido = " + excluido+"\n";
		str += "dataDaUltimaAtualizacao = " + dataDaUltimaAtualizacao+"\n";
		
		return str;
	}
	
	/**
	 * Needs only clients. In manager mode the client table is not checked.
	 */
	public static boolean podeUsar(Context context) {
		// Verificar se tem cliente
		long countCliente = 0L;
		if(GtmVendedor.obterModoDeVendas() == GtmVendedor.MODO_GERENTE) {
			countCliente = 1L;
		} else {
			GtmCliente gtmCliente = new GtmCliente(context);
			countCliente = gtmCliente.getCountAll(true);
		}
		// Any positive count, including the 1 forced in manager mode, allows use.
		return (countCliente > 0);
	}
}
