/*
 * Lists and searches products alongside a price list chosen in a spinner. The chosen list id is
 * kept in preferences under filtroPref and copied into the static GtmProduto.listaSelecionada by
 * fazBuscaEArrumaTopo, which also sets the title. Each spinner selection saves the id, runs that
 * method, and refills the list with the current search text. An empty query loads listAll(10)
 * shown through the full adapter, while any other text goes through search and the plain adapter.
 * Tapping a product opens a dialog with its stock, photo and a table of its prices.
 */
package com.cytaro.gtmobile.activity;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.dao.GtmListaDePrecos;
import com.cytaro.gtmobile.dao.GtmProduto;
import com.cytaro.gtmobile.models.Generico;
import com.cytaro.gtmobile.models.PrecoDoProduto;
import com.cytaro.gtmobile.models.Produto;
import com.cytaro.gtmobile.others.GtActivity;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.ProdutoFotoOnClickListener;
import com.cytaro.gtmobile.others.Util;
import com.cytaro.gtmobile1.R;

public class ProdutoSearchActivity extends GtActivity {
	/**
	 * Supplies the spinner's entries and looks up the chosen list's description for the title.
	 */
	public GtmListaDePrecos gtmLista;

	/**
	 * Preference key that holds the chosen price list id as a string.
	 */
	protected String filtroPref = "filtroListaDePrecosNoProduto";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_produto_search);

		registrosSingular = "produto cadastrado";
		registrosPlural = "produtos cadastrados";

		tabela = new GtmProduto(this);
		gtmLista = new GtmListaDePrecos(this);

		Spinner filtroListaDePrecos = (Spinner) findViewById(R.id.filtroListaDePrecos);

		GtmAdapter listaAdapter = gtmLista.getAdapter(gtmLista.listAll(), true);
		// Only when no list has been chosen yet in this process does the first spinner entry
		// become the default; the static value carries over to later instances.
		if (GtmProduto.listaSelecionada == null) {
			Generico lista = (Generico) listaAdapter.getItem(0);
			GtmProduto.listaSelecionada = lista.obterId();
		}
		filtroListaDePrecos.setAdapter(listaAdapter);

		filtroListaDePrecos
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapter,
							View view, int position, long id) {
						Generico tipo = (Generico) adapter
								.getItemAtPosition(position);
						
						// Stored as text, for example id 3 becomes "3", which fazBuscaEArrumaTopo
						// later parses back with Util.parseLong.
						editor.putString(filtroPref, "" + tipo.id);
						editor.commit();
						fazBuscaEArrumaTopo();
						// The rows show the chosen list's prices, so the search runs again with its text.
						String busca = ((EditText) findViewById(R.id.conteudoDaBusca)).getText().toString();
						// Empty text is passed as null, so both the cursor and the adapter take
						// the unfiltered path.
						alimentaLista(busca.equals("") ? null : busca);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		// Restores the saved selection on the spinner when one exists.
		String filtroListaDePrecosNoProduto = pref.getString(filtroPref, null);
		if (filtroListaDePrecosNoProduto != null)
			setFormString(R.id.filtroListaDePrecos, filtroListaDePrecosNoProduto);

		// Sets the static list and the title from the preference before the first fill.
		fazBuscaEArrumaTopo();
		alimentaLista(null);
	}

	public void fazBuscaEArrumaTopo() {
		String filtroListaDePrecosNoProduto = pref
				.getString(filtroPref, null);
		if (filtroListaDePrecosNoProduto != null) {
			// When present, the preference value overrides listaSelecionada; when it is absent,
			// the default from onCreate stays in place and the title reports that no list is
			// selected.
			GtmProduto.listaSelecionada = filtroListaDePrecosNoProduto;
			Generico listaSelecionada = (Generico) gtmLista
					.getObject(Util
							.parseLong(filtroListaDePrecosNoProduto));

			// Falls back to the no-list title when getObject finds nothing for the stored id.
			if (listaSelecionada != null)
				setTitle("Listagem de produtos","Lista de pre\u00e7os: "
						+ listaSelecionada.descricao);
			else
				setTitle("Listagem de produtos","Sem lista de pre\u00e7os selecionada.");

		} else
			setTitle("Listagem de produtos", "Sem lista de pre\u00e7os selecionada.");
			
	}

	@Override
	public Model getData() {
		return null;
	}

	@SuppressWarnings("deprecation")
	protected TextView styleView(String text) {
		TextView view = new TextView(this);
		view.setText(text);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimension(R.dimen.primaryText));
		int padding = (int) getResources().getDimension(R.dimen.smallMargin);
		view.setPadding(padding, padding, padding, padding);

		view.setLayoutParams(new TableRow.LayoutParams(
				TableRow.LayoutParams.WRAP_CONTENT,
				TableRow.LayoutParams.WRAP_CONTENT, 1.0f));
		return view;
	}

	@Override
	public void onItemClick(final AdapterView<?> adapterView, View arg1, int i,
			long l) {

		// A null entry at the tapped position opens no dialog.
		final Produto produto = (Produto) adapterView.getItemAtPosition(i);

		if (produto != null) {
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.precodoproduto);
			dialog.setTitle("Produto : " + produto.referencia);
			Button fechar = (Button) dialog.findViewById(R.id.fechar);
			fechar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			TextView nome = (TextView) dialog.findViewById(R.id.nome);
			nome.setText(produto.descricao);

			TextView categoria = (TextView) dialog.findViewById(R.id.categoria);
			categoria.setText(produto.categoria+" - "+produto.unidade);
			// Stock lines are filled only for products with controlaEstoque set.
			if (produto.controlaEstoque) {
				TextView produtoEstoque = (TextView) dialog
						.findViewById(R.id.produtoEstoque);
				produtoEstoque.setText("Estoque: " + produto.quantidade
						+ "\nAtualizado \u00e0s: "
						+ Util.dbToDateTime(produto.dataEstoque, false));

				TextView produtoEstimado = (TextView) dialog
						.findViewById(R.id.produtoEstimado);

				// The estimate is quantidade minus getEstoqueEstimado, so 10 and 3 give 7.
				produtoEstimado
						.setText("Estimado: "
								+ (produto.quantidade - produto
										.getEstoqueEstimado()));

			}
			final Bitmap imagemDoProduto = produto.obterImagem();
			ImageView imageView = (ImageView) dialog
					.findViewById(R.id.imageView1);

			// A photo opens its larger view on click; without one, the image view is hidden.
			if (imagemDoProduto != null) {
				imageView.setImageBitmap(imagemDoProduto);
				imageView.setOnClickListener(new ProdutoFotoOnClickListener(
						this, produto));
			} else
				imageView.setVisibility(View.GONE);

			GtmAdapter precos = produto.obterPrecoDoProduto(true);

			TableLayout table = (TableLayout) dialog
					.findViewById(R.id.tableDetalhesDoProduto);
			// lp replaces the layout params set in styleView, so each cell gets a 15 px width plus
			// equal weight.
			int spacingInPixels = 15;
			for (int x = 0; x < precos.getCount(); x++) {

				PrecoDoProduto preco = (PrecoDoProduto) precos.getItem(x);

				TableRow.LayoutParams lp = new TableRow.LayoutParams(
						spacingInPixels, TableRow.LayoutParams.MATCH_PARENT,
						1f);

				// Prices whose utilizarNoGtm is false add no row.
				if (!preco.utilizarNoGtm())
					continue;

				TableRow td = new TableRow(this);
				table.addView(td);

				td.addView(styleView(preco.obterDescricaoDaListaDePrecos()), lp);
				td.addView(
						styleView(String.format("%.2f", preco.precoUnitario)),
						lp);

			}
			if (!dialog.isShowing())
				dialog.show();
		}
	}

	@Override
	public GtmAdapter getAdapter(Cursor cursor, String query) {
		GtmProduto gtmProduto = (GtmProduto) tabela;
		GtmAdapter adapter;
		// Uses the same empty-or-null test as obterCursorParaAlimentarLista, so each cursor is
		// paired with the adapter built for it.
		if (query == null || query.equals("")) {
			Log.d("result", "getFullAdapter");
			adapter = gtmProduto.getFullAdapter(cursor, false);
		} else {
			Log.d("result", "getAdapter");
			adapter = gtmProduto.getAdapter(cursor, false);
		}
		return adapter;
	}

	@Override
	public Cursor obterCursorParaAlimentarLista(String query) {
		Cursor cursor;
		GtmProduto gtmProduto = (GtmProduto) tabela;
		// A null or empty query skips search and passes 10 to listAll.
		if (query == null || query.equals("")) {
			Log.d("result", "lista all 10");
			cursor = gtmProduto.listAll(10);
			Log.d("result", "lista all 10 depois");
		} else {
			Log.d("result", "sasadads");
			cursor = gtmProduto.search(query);
		}
		return cursor;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to home(null), and its result becomes the handled flag for the key event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return home(null);
		}
		return super.onKeyDown(keyCode, event);
	}

	public void fotoGrande(View view) {

	}

}
