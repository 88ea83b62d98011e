package com.cytaro.gtmobile.others;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.adapter.ProdutoAdapter;
import com.cytaro.gtmobile.models.Produto;
import com.cytaro.gtmobile1.R;

/**
 * Carrega em segundo plano o produto de uma posição da lista e preenche a
 * view correspondente, buscando um bloco de 300 itens em torno da posição
 * quando ainda não estiver no adapter.
 */
public class LazyLoadProduto extends AsyncTask<Object, Object, Object> {

	// Parâmetros recebidos: view, posição e adapter completo.
	protected Produto produto;
	protected View convertView;
	protected int position;
	protected ProdutoAdapter fullAdapter;

	@Override
	protected Object doInBackground(Object... params) {
		// Parameters must arrive in this order: the row view, an Integer position and the
		// ProdutoAdapter.
		convertView = (View)params[0];
		position = (Integer)params[1];
		fullAdapter = (ProdutoAdapter)params[2];

		// Usa o produto já carregado no adapter, se houver.
		if (fullAdapter.getItem(position) != null) {
			produto = (Produto)fullAdapter.getItem(position);
		} else {
			// The block starts 150 rows before the position (at 0 near the top), so the requested
			// row sits in the middle of the 300 loaded.
			int inicio = Math.max(0, position - 150);
			GtmAdapter adapter = fullAdapter.gtmProduto.getAdapter(fullAdapter.gtmProduto.listAll(
					300,
					inicio
			), false);

			produto = (Produto)adapter.getItem(position - inicio);

			// Adiciona no adapter todos os itens conforme a limi-
			// tação da query resultada.

			for (int i = 0; i < adapter.getCount(); i++) {
				// Row i of the block belongs at inicio + i, so for position 400, row 0 goes to 250.
				int fullPosition = inicio + i;

				fullAdapter.setItem(fullPosition, (Produto)adapter.getItem(i));
			}
		}

		return true;
	}

	@Override
	protected void onPostExecute(Object result) {
		// Runs on the UI thread. Without a product the view is left unchanged.
		if (produto != null) {
			// Carrega as informações.
			TextView text1 = (TextView)convertView.findViewById(android.R.id.text1),
					text2 = (TextView)convertView.findViewById(android.R.id.text2),
					preco = (TextView)convertView.findViewById(R.id.preco);
			ImageView imageView = (ImageView)convertView.findViewById(R.id.fotoDoProduto);

			text1.setText(produto.obterTituloParaListagem());
			text2.setText(produto.obterDetalheParaListagem());
			preco.setText(Util.formatReal(produto.getPrecoUnitario()));

			// Tenta capturar a imagem convertida.
			Bitmap imagemDoProduto = produto.obterImagem();

			if (imageView != null) {
				// The image is always set, even to null, so a reused row view never keeps an
				// earlier product's image.
				if (imagemDoProduto != null) {
					imageView.setImageBitmap(imagemDoProduto);
				} else {
					// Sem imagem, limpa a view.
					imageView.setImageBitmap(null);
				}
			}
		}

		super.onPostExecute(result);
	}
}
