/*
 * Holds a product with its stock data, category and a Base64-encoded image. Listings show
 * "referencia - descricao" over "unidade - categoria". Prices and estimated stock come from DAO
 * calls keyed by referencia, which receive the stored context.
 */
package com.cytaro.gtmobile.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.dao.GtmPrecoDeProduto;
import com.cytaro.gtmobile.dao.GtmProduto;
import com.cytaro.gtmobile.others.Model;

import java.io.Serializable;

public class Produto implements Model, Serializable{

	private static final long serialVersionUID = 1L;
	public String referencia;
	public String descricao;
	public String unidade;
	public long idDaCategoriaDoProduto;
	public long quantidade;
	public long dataEstoque;
	public long totalVendaVirtual;
	public String imagem;
	public String dataDaUltimaAtualizacao;
	public long idDaEmpresa;
	/**
	 * Defaults to "" so the listing detail shows nothing for the category instead of "null".
	 */
	public String categoria = "";
	public boolean excluido;
	public boolean arquivado;
	public boolean controlaEstoque;
	
	/**
	 * Set only by Produto(Context); a product built with the no-arg constructor hands a null
	 * context to the DAOs below.
	 */
	protected Context context;

	public Produto() { }
	
	public Produto(Context context) {
		this.context = context;
	}
	
	@Override
	public String obterTituloParaListagem() {
		return referencia+" - "+descricao;
	}

	@Override
	public String obterDetalheParaListagem() {
		return unidade+" - "+categoria;
	}
	
	@Override
	public String obterId() {
		return ""+referencia;
	}
	
	@Override
	public void definirId(String id) {
		referencia = id;
	}
	
	@Override
	public String toString() {
		return obterTituloParaListagem();
	}
	
	/**
	 * Prices of this reference in one price list; the overload below returns all lists. The
	 * spinner flag is passed on to getAdapter.
	 */
	public GtmAdapter obterPrecoDoProduto(long idDaListaDePrecos, boolean spinner) {
		GtmPrecoDeProduto preco = new GtmPrecoDeProduto(context);
		return preco.getAdapter(preco.listAll(referencia, idDaListaDePrecos), spinner);
	}

	public GtmAdapter obterPrecoDoProduto(boolean spinner) {
		GtmPrecoDeProduto preco = new GtmPrecoDeProduto(context);
		return preco.getAdapter(preco.listAll(referencia), spinner);
	}
	
	public Bitmap obterImagem() {
		Bitmap bitmap = null;
		// A null or empty string gives a null bitmap. Otherwise the text is Base64-decoded, and
		// BitmapFactory returns null if the bytes are not a decodable image.
		if(imagem != null && !imagem.equals("")) {
			byte[] decodedString = Base64.decode(imagem, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
		}
		
		return bitmap;
	}
	
	/**
	 * The estimate is computed by GtmProduto from the reference; no stock field of this object is
	 * read here.
	 */
	public int getEstoqueEstimado() {
		GtmProduto gtmProduto = new GtmProduto(context);
		return gtmProduto.getEstoqueEstimado(referencia);		
	}
	
	public double getPrecoUnitario() {
		GtmProduto gtmProduto = new GtmProduto(context);
		return gtmProduto.getPrecoProduto(referencia);
	}
	
	public String debug() {
		String debug = "";
		debug += "Referencia =" + referencia+ "\n";
		debug += "Descricao =" + descricao+ "\n";
		debug += "Unidade =" + unidade + "\n";
		debug += "idDaCategoriaDoProduto =" + idDaCategoriaDoProduto + "\n";
		debug += "idDaEmpresa =" + idDaEmpresa + "\n";
		debug += "dataDaUltimaAtualizacao =" + dataDaUltimaAtualizacao + "\n";
		debug += "categoria =" + categoria + "\n";
		return debug;
	}	
}
