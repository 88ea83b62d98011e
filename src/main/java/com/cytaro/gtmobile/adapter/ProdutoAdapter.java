package com.cytaro.gtmobile.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytaro.gtmobile.dao.GtmProduto;
import com.cytaro.gtmobile.models.Produto;
import com.cytaro.gtmobile.others.LazyLoadProduto;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.ProdutoFotoOnClickListener;
import com.cytaro.gtmobile.others.Util;
import com.cytaro.gtmobile1.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for Produto rows; empty rows start a lazy load, and the filter queries the database
 * instead of the in-memory list.
 */
public class ProdutoAdapter extends GtmAdapter { 
	/**
	 * Instance fields are initialised after super(context) returns, so context is already set when
	 * GtmProduto is built.
	 */
	public GtmProduto gtmProduto = new GtmProduto(context);

	/**
	 * These fields hold the views of the most recently built row, and each getView call overwrites
	 * them.
	 */
	public TextView text1,text2,textRight,preco;
	public ImageView imageView;
	
	public ProdutoAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Produto produto = (Produto)this.getItem(position);																
		
		// Cria a view de criacao do adapter 
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is never reused; a fresh row is inflated on every call, so this method never
		// rebinds a row handed to LazyLoadProduto to another position.
		convertView = inflater.inflate(R.layout.list_item_produto, parent, false);

		text1 = ((TextView)convertView.findViewById(android.R.id.text1));
		text2   = ((TextView)convertView.findViewById(android.R.id.text2));
		preco = ((TextView)convertView.findViewById(R.id.preco));
		imageView =  ((ImageView)convertView.findViewById(R.id.fotoDoProduto));
		
		// An item counts as loaded only when it exists and has a descricao; otherwise the
		// placeholder is shown and a load starts.
		if(produto != null && produto.descricao != null) {	
			text1.setText(produto.obterTituloParaListagem());					
			text2.setText(produto.obterDetalheParaListagem());						
			preco.setText(Util.formatReal(produto.getPrecoUnitario()));
			
			Bitmap bitmap = produto.obterImagem();
			if(bitmap != null) {
				imageView.setImageBitmap(bitmap);
				imageView.setOnClickListener(new ProdutoFotoOnClickListener(context, produto));
			}	// se foi setada uma imagem
			else {
				imageView.setImageBitmap(null);
			}
		} // se o produto foi setado
		// se for um produto vazio seta como "Aguarde o carregamento" e seta a referencia como O index da celula
		else {
			text1.setText("");			
			text2.setText("Aguarde o carregamento...");						
			preco.setText("");
			
			imageView.setImageBitmap(null);
			new LazyLoadProduto().execute(convertView, position, this);
		} // se o produto nao existir
		
		return convertView;
	}// getView

    @Override
	public Filter getFilter() {
		Filter filter = new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// recarrega os produtos
				FilterResults filterResults = new FilterResults();
				
				// define a lista 
				List<Model> filteredList = new ArrayList<Model>();
				
				// Faz a pesquisa para obter os produtos
				gtmProduto.setOrderBy("GtmProduto.referencia COLLATE NOCASE asc LIMIT 100");
				// The LIMIT in the order clause caps results at 100 rows; constraint must not be
				// null since toString is called on it.
				Cursor cursor  = gtmProduto.search(constraint.toString());
				if( cursor != null) {
					// getAdapter must return a ProdutoAdapter here or the cast throws.
					ProdutoAdapter adapter = (ProdutoAdapter) gtmProduto.getAdapter(cursor, false);
					for(int i = 0; i < adapter.getCount(); i++) {
						Model item = (Model) adapter.getItem(i);
						filteredList.add(item);	
					}
					// A null cursor leaves items unchanged and returns empty results.
					filterResults.values 	= filteredList;
					filterResults.count 	= filteredList.size();
				}

				return filterResults;
			}//performFiltering

			@SuppressWarnings("unchecked")
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// The list is replaced here, on the UI thread that getView and getCount run on.
				if (results.values != null)
					items = (List<Model>) results.values;
				// This always signals a change, even for an empty result.
				notifyDataSetChanged();
			}//publishResults  			
		};

		return filter;
	}
}
