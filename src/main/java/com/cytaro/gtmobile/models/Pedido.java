/*
 * Holds an order header: client, dates, price list, payment ids, freight, insurance, extra costs,
 * discount, type and sync state. It reads its items through GtmItemDoPedido, keyed by numero. The
 * total, the item count and the item list each re-query the items by numero, so numero must be set
 * before any of them is called. Static helpers check that products, clients and price lists exist,
 * and build the order-type spinner. Others build the next "GM" order number from the seller code
 * and a count, and duplicate a stored order with its items under a new number.
 */
package com.cytaro.gtmobile.models;

import android.content.Context;

import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.adapter.GtmSpinnerAdapter;
import com.cytaro.gtmobile.dao.GtiDataDeUltimaAtualizacao;
import com.cytaro.gtmobile.dao.GtmCliente;
import com.cytaro.gtmobile.dao.GtmItemDoPedido;
import com.cytaro.gtmobile.dao.GtmListaDePrecos;
import com.cytaro.gtmobile.dao.GtmPedido;
import com.cytaro.gtmobile.dao.GtmProduto;
import com.cytaro.gtmobile.dao.GtmVendedor;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.Util;

import java.io.Serializable;

public class Pedido implements Model, Serializable{

	private static final long serialVersionUID = -3504597854354577822L;

	/**
	 * Order type codes; obterTipos pairs each one with its display label.
	 */
	public final static String TIPO_VENDA = "V";
	public final static String TIPO_CONSIGNACAO = "C";
	public final static String TIPO_ORCAMENTO = "O";
	public final static String TIPO_DEVOLUCAO = "D";
	public final static String TIPO_PRODUCAO = "P";
	
	/**
	 * Sync states stored in estado; duplica marks every copy as ESTADO_AGUARDANDO.
	 */
	public final static String ESTADO_PENDENTE = "P";
	public final static String ESTADO_SINCRONIZADO = "S";
	public final static String ESTADO_AGUARDANDO = "A";
	public final static String ESTADO_CANCELADO = "C";

	public String numero;
	public String idDoCliente;
	public String nomeCliente;
	public String controleCliente;
	public String cidade;
	public long dataEmissao;
	public long idDaListaDePrecos;
	public long idDaFormaDePagamento;
	public long idDoPrazoDePagamento;
	public String observacao;
	public String transportadora;
	public String tipoDoPedido;
	public double seguro;
	public double frete;
	public double despesasAcessorias;
	public double desconto;
	public String idDoVendedor;
	public double total;
	public long dataDaUltimaAtualizacao;
	public boolean excluido;
	public String estado;
	/**
	 * Set only by Pedido(Context); the item helpers below build GtmItemDoPedido without it.
	 */
	protected Context context;
	public Cliente cliente;
	public String formaDePagamento;
	public String prazoDePagamento;
	public String cpfCnpjCliente;
	public String listaDePrecos;

	public Pedido() {
		
	}
	
	public Pedido(Context context) {
		this.context = context;
	}
	
	@Override
	public String obterTituloParaListagem() {
		// Empty title, so toString also yields "".
		return "";
	}

	@Override
	public String obterDetalheParaListagem() {
		return "";
	}
	
	@Override
	public String obterId() {
		// Concatenation turns an unset numero into the text "null" instead of a null reference.
		return ""+numero;
	}
	
	@Override
	public void definirId(String id) {
		this.numero = id;
	}
	
	@Override
	public String toString() {
		return obterTituloParaListagem();
	}
	
	/**
	 * Each item adds (valor + diferenca) * quantidade, e.g. valor 10, diferenca -1, quantidade 3
	 * gives 27. With the flag, frete 5, seguro 2, despesasAcessorias 0 and desconto 4 make 27 + 5
	 * + 2 + 0 - 4 = 30. With no items the base is 0, so the result is only the extras or 0.
	 */
	public double obterValorTotalDoPedido(boolean comDespesasEDescontos) {
		GtmItemDoPedido gtmItemDoPedido = new GtmItemDoPedido();
		GtmAdapter itens = gtmItemDoPedido.getAdapter(gtmItemDoPedido.listAll(numero), false);
		double valorTotal = 0D;
		for(int i=0;i<itens.getCount();++i) {
			ItemDoPedido item = (ItemDoPedido)itens.getItem(i);
			valorTotal += (item.valor + item.diferenca) * item.quantidade;
		}
		
		if(comDespesasEDescontos) {
			valorTotal += frete + seguro + despesasAcessorias - desconto;
		}
		
		return valorTotal;
	}

	/**
	 * Runs the same item query as the total and counts the rows; each call hits the database
	 * again.
	 */
	public int obterQuantidadeDeItens() {
		GtmItemDoPedido gtmItemDoPedido = new GtmItemDoPedido();
		GtmAdapter itens = gtmItemDoPedido.getAdapter(gtmItemDoPedido.listAll(numero), false);
		return itens.getCount();
	}
	
	public GtmAdapter obterItens() {
		GtmItemDoPedido gtmItemDoPedido = new GtmItemDoPedido();
		return gtmItemDoPedido.getAdapter(gtmItemDoPedido.listAll(numero), false);		
	}

	public String debug() {
		return "numero="+numero + "\n" +
				"idDoCliente="+idDoCliente + "\n" +
				"controleCliente="+controleCliente + "\n" +
				"dataEmissao="+dataEmissao + "\n" +
				"idDaListaDePrecos="+idDaListaDePrecos + "\n" +
				"idDaFormaDePagamento="+idDaFormaDePagamento + "\n" +
				"idDoPrazoDePagamento="+idDoPrazoDePagamento + "\n" +
				"observacao="+observacao + "\n" +
				"transportadora="+transportadora + "\n" +
				"tipoDoPedido="+tipoDoPedido + "\n" +
				"seguro="+seguro + "\n" +
				"frete="+frete + "\n" +
				"despesasAcessorias="+despesasAcessorias + "\n" +
				"desconto="+desconto + "\n" +
				"idDoVendedor="+idDoVendedor + "\n" +
				"estado="+estado + "\n" +
				"dataDaUltimaAtualizacao="+dataDaUltimaAtualizacao + "\n";
	}
	
	/**
	 * True only when products, clients and price lists all have rows. In manager mode the client
	 * table is not checked.
	 */
	public static boolean podeUsar(Context context) {
		// Verificar se tem produto
		GtmProduto gtmProduto = new GtmProduto(context);
		long countProduto = gtmProduto.getCountAll(true);
		
		// Verificar se tem cliente
		long countCliente = 0L;
		// Manager mode counts as having one client, so the client table never blocks use.
		if(GtmVendedor.obterModoDeVendas() == GtmVendedor.MODO_GERENTE) {
			countCliente = 1L;
		} else {
			GtmCliente gtmCliente = new GtmCliente(context);
			countCliente = gtmCliente.getCountAll(true);
		}
		
		// Verificar se tem lista de preco
		GtmListaDePrecos gtmlistaDePrecos = new GtmListaDePrecos(context);
		long countPrecos = gtmlistaDePrecos.getCountAll(true);
		
		// Any one empty table makes the order screen unavailable.
		return (countProduto != 0 && countCliente != 0 && countPrecos != 0);
	}
	
	/**
	 * The order of addItem calls is the order shown in the spinner.
	 */
	public static GtmAdapter obterTipos(Context context) {
		GtmAdapter tiposDePedido = new GtmSpinnerAdapter(context);
		tiposDePedido.addItem(new Generico(Pedido.TIPO_VENDA, "Venda"));
		tiposDePedido.addItem(new Generico(Pedido.TIPO_CONSIGNACAO, "Consignação"));
		tiposDePedido.addItem(new Generico(Pedido.TIPO_ORCAMENTO, "Orçamento"));
		tiposDePedido.addItem(new Generico(Pedido.TIPO_DEVOLUCAO, "Devolução"));
		tiposDePedido.addItem(new Generico(Pedido.TIPO_PRODUCAO, "Produção"));
		
		return tiposDePedido;
	}
	
	public static String obterProximoNumero(Context context) {
		GtmVendedor gtmVendedor = new GtmVendedor(context);
		GtmPedido gtmPedido = new GtmPedido(context);
		Vendedor vendedor = gtmVendedor.obterVendedor();
		long count = gtmPedido.getCountGM();
		// "%5d" pads with spaces, which become zeros: a count of 42 gives "00042". A count above
		// 99999 yields more than five digits.
		String sequencia = String.format("%5d", count).replace(" ", "0");
		// The seller code is padded on the left to four characters: "AB" gives "00AB", so the
		// number becomes "GM00AB00042".
		String venCod = String.format("%4s", vendedor.obterCodigoParaPedido()).replace(" ", "0");
		return "GM"+venCod+sequencia;
	}

	public static boolean duplica(Context context, String numero) throws Exception {
		GtmPedido gtmPedido = new GtmPedido(context);
		GtmItemDoPedido gtmItemDoPedido = new GtmItemDoPedido(context);

		Pedido pedido = (Pedido)gtmPedido.getObject(numero);
		if(pedido == null) {
			throw new Exception("Pedido "+numero+" não encontrado para duplicação");
		}
		// Items are read before numero is replaced, because obterItens queries by numero and would
		// find nothing under the new number.
		GtmAdapter itensAnterior = pedido.obterItens();
		
		// The loaded header object itself is reused and inserted as a new row under the new
		// number.
		pedido.numero = Pedido.obterProximoNumero(context);
		pedido.estado = Pedido.ESTADO_AGUARDANDO;
		// The emission date is the current timestamp, formatted, stripped of seconds and converted
		// back to database form.
		pedido.dataEmissao = Util.dateToDb(Util.removeSecondsFromFormateDate(Util.removeSecondsFromFormateDate(Util.formatDate(GtiDataDeUltimaAtualizacao.obterTimeStampAtual()))));
				
		// Items are copied only when the header insert reports a positive result, else the failure
		// is thrown. Each copy is re-pointed to the new number.
		if(gtmPedido.insert(pedido) > 0) {
			for(int i=0;i<itensAnterior.getCount();++i) {
				ItemDoPedido item = (ItemDoPedido)itensAnterior.getItem(i);
				item.numeroDoPedido = pedido.numero;
				gtmItemDoPedido.insert(item);
			}
		} else
			throw new Exception("Pedido "+numero+" não duplicado");
		
		// Reaching this line means the header was inserted; every failure path throws instead of
		// returning false.
		return true;
	}
}
