/*
 * Tests the product catalogue screen under Robolectric: the listing by price list with the choice
 * remembered, text search, the detail dialog with stock, per-list prices and photo, and the
 * adapter's block loading of rows far from the start. Its static helpers are also used by other
 * tests such as ConfiguracoesTest. demo loads the data, produto adds products, and seleciona picks
 * spinner entries by their listed title. The remaining helpers unwrap the list's adapter, read
 * texts and bitmaps from views, and tap a product's row to return its detail dialog.
 */
package com.cytaro.gtmobile;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cytaro.gtmobile.activity.MainActivity;
import com.cytaro.gtmobile.activity.ProdutoSearchActivity;
import com.cytaro.gtmobile.adapter.ProdutoAdapter;
import com.cytaro.gtmobile.dao.GtmEstoque;
import com.cytaro.gtmobile.dao.GtmListaDePrecos;
import com.cytaro.gtmobile.dao.GtmPrecoDeProduto;
import com.cytaro.gtmobile.dao.GtmProduto;
import com.cytaro.gtmobile.dao.GtmVendedor;
import com.cytaro.gtmobile.models.Produto;
import com.cytaro.gtmobile.others.DemoImagens;
import com.cytaro.gtmobile.others.DemoInformations;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.Util;
import com.cytaro.gtmobile1.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class ProdutoTest extends AppCase {

	/** The demo data as the app loads it, with its logged-in seller. */
	static void demo() {
		new GtmVendedor(RuntimeEnvironment.getApplication());
		new DemoInformations(null).insertDemo();
	}

	static void produto(String referencia, String descricao) throws Exception {
		// Writes one product as sync JSON would, neither deleted nor archived and without stock
		// control, so it appears in the list.
		new GtmProduto(RuntimeEnvironment.getApplication()).replaceFromJson(new JSONObject()
				.put("referencia", referencia).put("descricao", descricao).put("idDaCategoriaDoProduto", 693)
				.put("unidade", "UN").put("idDaEmpresa", 30805).put("excluido", 0).put("arquivado", 0)
				.put("controlaEstoque", 0));
	}

	/** Picks the entry shown with this text, as a user would in the spinner. */
	static void seleciona(Spinner spinner, String titulo) {
		// Every entry whose title matches is selected in turn, so the last match wins; no match
		// leaves the selection as it was.
		for (int i = 0; i < spinner.getCount(); i++)
			if (((Model) spinner.getItemAtPosition(i)).obterTituloParaListagem().equals(titulo))
				spinner.setSelection(i);
		// Idling delivers the spinner's selection listener, which reloads the list.
		ShadowLooper.idleMainLooper();
	}

	static ProdutoAdapter adapter(ProdutoSearchActivity act) {
		ListView list = (ListView) act.findViewById(R.id.list);
		return (ProdutoAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static android.graphics.Bitmap imagem(View parent, int id) {
		// The view must hold a BitmapDrawable, otherwise the cast throws.
		return ((android.graphics.drawable.BitmapDrawable) ((ImageView) parent.findViewById(id)).getDrawable()).getBitmap();
	}

	/** Taps the row of the product with this referencia and returns its dialog. */
	static Dialog toca(ProdutoSearchActivity act, String referencia) {
		ListView list = (ListView) act.findViewById(R.id.list);
		// performItemClick is given a null view; the row's position is all the click handler gets
		// here.
		for (int i = 0; i < adapter(act).getCount(); i++)
			if (((Produto) adapter(act).getItem(i)).referencia.equals(referencia))
				list.performItemClick(null, i, i);
		return latestDialog();
	}

	@Test
	public void listaPorListaDePrecosBuscaEDetalheDoProduto() throws Exception {
		demo();
		ContentValues controla = new ContentValues();
		controla.put("controlaEstoque", 1);
		// 0103 becomes stock-controlled with 40 units, so its detail shows stock and estimate
		// lines.
		new GtmProduto(RuntimeEnvironment.getApplication()).update(controla, "referencia = ?", new String[] { "0103" });
		new GtmEstoque(RuntimeEnvironment.getApplication()).replaceFromJson(new JSONObject().put("referencia", "0103")
				.put("quantidade", 40).put("idDaEmpresa", 30805).put("dataDaUltimaAtualizacao", "05/03/2024 10:20:00"));
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.produtos).performClick();
		ProdutoSearchActivity act = next(main, ProdutoSearchActivity.class);

		seleciona((Spinner) act.findViewById(R.id.filtroListaDePrecos), "Tabela de vendas - varejo");
		assertEquals("Lista de preços: Tabela de vendas - varejo", text(act.getWindow().getDecorView(), R.id.subTitle));
		ListView list = (ListView) act.findViewById(R.id.list);
		// 9 is the demo's product count, the same nine that the block test adds its 200 to.
		assertEquals("9", text(list, R.id.listCount));
		assertEquals("produtos cadastrados", text(list, R.id.registro));
		View linha = adapter(act).getView(0, null, list);
		assertEquals("0101 - Água Mineral sem gás", text(linha, android.R.id.text1));
		assertEquals(Util.formatReal(12), text(linha, R.id.preco));

		// the choice is remembered on the next visit
		act = start(ProdutoSearchActivity.class);
		ShadowLooper.idleMainLooper();
		assertEquals("Tabela de vendas - varejo",
				((Spinner) act.findViewById(R.id.filtroListaDePrecos)).getSelectedItem().toString());
		assertEquals("Lista de preços: Tabela de vendas - varejo", text(act.getWindow().getDecorView(), R.id.subTitle));

		Dialog dialog = toca(act, "0103");
		assertEquals("Mineral com gás", text(dialog.getWindow().getDecorView(), R.id.nome));
		assertEquals("Água - 12", text(dialog.getWindow().getDecorView(), R.id.categoria));
		// The stored update time is shown without its seconds.
		assertEquals("Estoque: 40\nAtualizado às: 05/03/2024 10:20",
				text(dialog.getWindow().getDecorView(), R.id.produtoEstoque));
		assertEquals("Estimado: 40", text(dialog.getWindow().getDecorView(), R.id.produtoEstimado));
		TableLayout precos = (TableLayout) dialog.findViewById(R.id.tableDetalhesDoProduto);
		String tabela = "";
		for (int i = 0; i < precos.getChildCount(); i++) {
			TableRow row = (TableRow) precos.getChildAt(i);
			tabela += ((TextView) row.getChildAt(0)).getText() + "=" + ((TextView) row.getChildAt(1)).getText() + ";";
		}
		// Per-list prices in the detail use two-decimal String.format in the default locale, while
		// rows use Util.formatReal.
		assertTrue(tabela, tabela.contains("Tabela de vendas - atacado=" + String.format("%.2f", 7.5) + ";"));
		assertTrue(tabela, tabela.contains("Tabela de vendas - varejo=" + String.format("%.2f", 8.0) + ";"));
		assertNotNull(imagem(dialog.getWindow().getDecorView(), R.id.imageView1));
		// Tapping the photo opens a second, larger dialog.
		dialog.findViewById(R.id.imageView1).performClick();
		Dialog grande = latestDialog();
		assertNotSame(dialog, grande);
		assertNotNull(imagem(grande.getWindow().getDecorView(), R.id.fotoDoProduto));

		((EditText) act.findViewById(R.id.conteudoDaBusca)).setText("lupulo");
		act.buscar(null);
		assertEquals(1, adapter(act).getCount());
		assertEquals("2020 - Puro Lupulo", ((Produto) adapter(act).getItem(0)).obterTituloParaListagem());
		list = (ListView) act.findViewById(R.id.list);
		// Idling lets the list lay out its rows before child 0 is read.
		ShadowLooper.idleMainLooper();
		assertEquals(Util.formatReal(22), text(list.getChildAt(0), R.id.preco));
		// another price list searches again, keeping the text, and the rows shown take its prices
		seleciona((Spinner) act.findViewById(R.id.filtroListaDePrecos), "Tabela de vendas - atacado");
		assertEquals(1, adapter(act).getCount());
		assertEquals(Util.formatReal(20), text(list.getChildAt(0), R.id.preco));
	}

	@Test
	public void linhasAlemDoPrimeiroBlocoCarregamSeuProdutoESuaImagem() throws Exception {
		demo();
		// 200 products, P000 to P199, join the 9 demo products for 209 rows.
		for (int i = 0; i < 200; i++)
			produto(String.format("P%03d", i), String.format("Produto %03d", i));
		Cursor todos = new GtmProduto(RuntimeEnvironment.getApplication()).listAll();
		assertEquals(209, todos.getCount());
		todos.close();
		// Only P171 gets an image.
		GtmProduto.atualizaImagem("P171", new DemoImagens().getYellow());
		ProdutoSearchActivity act = start(ProdutoSearchActivity.class);
		ProdutoAdapter adapter = adapter(act);
		assertEquals(209, adapter.getCount());
		// At start, rows outside the first loaded block are still null.
		assertNull(adapter.getItem(10));

		// Async loads run inline on the executor, and their results are delivered when the looper
		// idles.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ListView list = (ListView) act.findViewById(R.id.list);
		View longe = adapter.getView(180, null, list), perto = adapter.getView(12, null, list);
		// A row whose block is not loaded yet shows a waiting text until the load finishes.
		assertEquals("Aguarde o carregamento...", text(longe, android.R.id.text2));
		ShadowLooper.idleMainLooper();
		// The demo products come first, so row 180 is P171 (180 − 9), and it carries P171's image.
		assertEquals("P171 - Produto 171", text(longe, android.R.id.text1));
		assertNotNull(imagem(longe, R.id.fotoDoProduto));
		assertEquals("P003 - Produto 003", text(perto, android.R.id.text1));
		// P003 has no image, so its photo view has no bitmap.
		assertNull(imagem(perto, R.id.fotoDoProduto));
		// the block around row 180 starts at row 30 and runs to the end
		assertEquals("P021", ((Produto) adapter.getItem(30)).referencia);
		assertEquals("P199", ((Produto) adapter.getItem(208)).referencia);
	}

	@Test
	public void detalheSemEstoqueSemImagemEPrecosSoDasListasUsadas() throws Exception {
		demo();
		produto("P000", "Sem foto");
		// List 16 has utilizarGtm 0, so it is not in use.
		new GtmListaDePrecos(RuntimeEnvironment.getApplication()).replaceFromJson(new JSONObject().put("id", 16)
				.put("descricao", "Tabela interna").put("idDaEmpresa", 30805).put("utilizarGtm", 0).put("excluido", 0));
		// P000 is priced in lists 14 and 16, with each price equal to its list id.
		for (int lista : new int[] { 14, 16 })
			new GtmPrecoDeProduto(RuntimeEnvironment.getApplication()).replaceFromJson(new JSONObject()
					.put("referencia", "P000").put("idDaListaDePrecos", lista).put("precoUnitario", lista)
					.put("idDaEmpresa", 30805).put("excluido", 0));
		ProdutoSearchActivity act = start(ProdutoSearchActivity.class);
		((EditText) act.findViewById(R.id.conteudoDaBusca)).setText("sem foto");
		act.buscar(null);
		Dialog dialog = toca(act, "P000");
		assertEquals("", text(dialog.getWindow().getDecorView(), R.id.produtoEstoque));
		assertEquals("", text(dialog.getWindow().getDecorView(), R.id.produtoEstimado));
		// With no stock control the stock lines are empty, and with no image the photo view is
		// hidden.
		assertEquals(View.GONE, dialog.findViewById(R.id.imageView1).getVisibility());
		TableLayout precos = (TableLayout) dialog.findViewById(R.id.tableDetalhesDoProduto);
		// Only list 14 appears; the price in the unused list 16 is left out of the table.
		assertEquals(1, precos.getChildCount());
		assertEquals("Tabela de vendas - atacado", ((TextView) ((TableRow) precos.getChildAt(0)).getChildAt(0)).getText());
		// the price in one list, only if that list is in use
		Produto semFoto = (Produto) new GtmProduto(RuntimeEnvironment.getApplication()).getObject("P000");
		assertEquals(1, semFoto.obterPrecoDoProduto(14, false).getCount());
		// obterPrecoDoProduto returns a cursor with one row for list 14 and none for list 16.
		assertEquals(0, semFoto.obterPrecoDoProduto(16, false).getCount());
	}
}
