/*
 * Exercises the order screens end to end under Robolectric: the list with its totals and search,
 * the header, item entry with its discounts and stock info, the item list, observations, the
 * summary and closing, and the read-only view of a synchronized order. Each test starts from the
 * demo data loaded by demo(). It adjusts tables directly through altera or pedidoDe, opens a
 * screen with abre or start, and drives its views. It then checks the stored state through
 * GtmPedido and GtmItemDoPedido, not only the screen. Most helpers idle the main looper after
 * acting, so that posted work such as list reloads, dialogs and toasts has run before the
 * assertions.
 */
package com.cytaro.gtmobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cytaro.gtmobile.activity.MainActivity;
import com.cytaro.gtmobile.activity.PedidoActivity;
import com.cytaro.gtmobile.activity.PedidoAdicionarItemActivity;
import com.cytaro.gtmobile.activity.PedidoObservacoesActivity;
import com.cytaro.gtmobile.activity.PedidoResumoActivity;
import com.cytaro.gtmobile.activity.PedidoSearchActivity;
import com.cytaro.gtmobile.activity.PedidoSearchItemActivity;
import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.dao.GtmCliente;
import com.cytaro.gtmobile.dao.GtmItemDoPedido;
import com.cytaro.gtmobile.dao.GtmPedido;
import com.cytaro.gtmobile.dao.GtmProduto;
import com.cytaro.gtmobile.dao.GtmEstoque;
import com.cytaro.gtmobile.dao.GtmTitulo;
import com.cytaro.gtmobile.dao.GtmPrecoDeProduto;
import com.cytaro.gtmobile.dao.GtmVendedor;
import com.cytaro.gtmobile.models.ItemDoPedido;
import com.cytaro.gtmobile.models.Pedido;
import com.cytaro.gtmobile.others.DemoInformations;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile1.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The order screens on the demo data: GM027300001 (state A, client Copa Cabana, 3 items, 1220.00
 * plus 250 freight less 100 discount) and GM027300002 (synchronized, client Sede zero, 2 items,
 * 560.00 plus 80 expenses); seller 02924449073, so new numbers are GM0273 and a sequence.
 */
public class PedidoTest extends AppCase {

	/**
	 * Client ids from the demo data. COPA owns order 001 and SEDE owns order 002. BOM_FIM is the
	 * client whose sales are blocked, as cabecalhoRecusaBloqueadoEAvisaCredito shows.
	 */
	static final String COPA = "73281833000141", SEDE = "53587723000103", BOM_FIM = "81841458000175";

	/** Spinners tell their listener only of real changes, as on a device (the form's two linked spinners rely on it). */
	@Before
	public void demo() {
		// The seller DAO is created before the demo rows are inserted, in the same order that
		// ProdutoTest.demo uses.
		new GtmVendedor(app());
		new DemoInformations(null).insertDemo();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String real(double valor) {
		// Expected money values go through the app's own formatter, so they match the screen's
		// text whatever its currency format.
		return com.cytaro.gtmobile.others.Util.formatReal(valor);
	}

	private static void set(Activity a, int id, String value) {
		((TextView) a.findViewById(id)).setText(value);
	}

	/** Opens an order screen on order numero, as the list does. */
	private static <T extends Activity> T abre(Class<T> tela, String numero) {
		Intent intent = new Intent(app(), tela);
		intent.putExtra("numero", numero);
		intent.putExtra("editando", true);
		return start(tela, intent);
	}

	/** The rows of a list screen (without its footer). */
	private static ListAdapter linhas(Activity a) {
		// Search results reach the list through posted work, so the looper is idled before the
		// adapter is read.
		ShadowLooper.idleMainLooper();
		// The list carries a footer view, so its adapter is a HeaderViewListAdapter; unwrapping it
		// gives only the data rows, which is why the counts leave the footer out.
		return ((android.widget.HeaderViewListAdapter) ((ListView) a.findViewById(R.id.list)).getAdapter()).getWrappedAdapter();
	}

	private static String footer(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.list);
		View f = list.findViewById(R.id.footerContainer);
		// Joins the count and the label with one space, so a footer reads, for example, "3 itens -
		// Total = " followed by the amount.
		return ((TextView) f.findViewById(R.id.listCount)).getText() + " " + ((TextView) f.findViewById(R.id.registro)).getText();
	}

	/** Picks the suggestion with this id (client id, product referencia) as a tap on it would. */
	private static void escolhe(Activity a, int id, String obterId) {
		AutoCompleteTextView campo = (AutoCompleteTextView) a.findViewById(id);
		// A throwaway ListView wraps the field's adapter, so the listener receives a real
		// AdapterView, as a dropdown tap would pass it. Each matching suggestion is clicked, with
		// its position passed as the id too, and nothing fires when none matches.
		ListView sugestoes = new ListView(a);
		sugestoes.setAdapter(campo.getAdapter());
		for (int i = 0; i < sugestoes.getCount(); i++)
			if (obterId.equals(((Model) sugestoes.getItemAtPosition(i)).obterId()))
				campo.getOnItemClickListener().onItemClick(sugestoes, null, i, i);
		ShadowLooper.idleMainLooper();
	}

	/** Types a value and leaves the field. */
	private static void digita(Activity a, int id, String value) {
		View v = a.findViewById(id);
		((TextView) v).setText(value);
		// The text is set first, so that the focus-lost listener, which the screens use to
		// recalculate, reads the new value. Fields without a listener only get the text.
		if (v.getOnFocusChangeListener() != null)
			v.getOnFocusChangeListener().onFocusChange(v, false);
		ShadowLooper.idleMainLooper();
	}

	private static void seleciona(Activity a, int id, int posicao) {
		((Spinner) a.findViewById(id)).setSelection(posicao);
		// setSelection alone does not run the selection listener; idling the looper delivers it,
		// as a real pick would.
		ShadowLooper.idleMainLooper();
	}

	private static String selecionado(Activity a, int id) {
		// Spinner entries are Model objects, so this returns the entry's id, for example "15" for
		// a price list.
		return ((Model) ((Spinner) a.findViewById(id)).getSelectedItem()).obterId();
	}

	private static AlertDialog alerta() {
		ShadowLooper.idleMainLooper();
		// The looper is idled first, so that a dialog shown by posted work already exists when the
		// latest one is fetched.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Taps a button of the latest alert. */
	private static void toca(int botao) {
		alerta().getButton(botao).performClick();
		// Idling after the click lets the button's handler show whatever follows it, such as
		// another alert or a toast.
		ShadowLooper.idleMainLooper();
	}

	private static String mensagem() {
		return shadowOf(alerta()).getMessage().toString();
	}

	private static Pedido pedido(String numero) {
		// Returns null when no order has this number, which removeEDuplica relies on after a
		// removal.
		return (Pedido) new GtmPedido(app()).getObject(numero);
	}

	/** The order's items in the order they were added. */
	private static GtmAdapter itens(String numero) {
		GtmItemDoPedido itens = new GtmItemDoPedido(app());
		return itens.getAdapter(itens.listAll(numero), false);
	}

	private static android.content.Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A pending order of this client with one item per referencia/quantity pair, at list 14 prices. */
	private static String pedidoDe(String cliente, Object... itens) {
		Pedido pedido = new Pedido();
		// The number is taken before the save, so each call gets the next free sequence; two calls
		// in one test give two different orders.
		pedido.numero = Pedido.obterProximoNumero(app());
		pedido.controleCliente = "";
		pedido.idDoCliente = cliente;
		pedido.idDaListaDePrecos = 14;
		pedido.idDaFormaDePagamento = 99999;
		pedido.idDoPrazoDePagamento = 90002;
		pedido.tipoDoPedido = "V";
		pedido.idDoVendedor = "02924449073";
		// State P marks the order as pending, so it stays editable and its quantities count
		// against estimated stock.
		pedido.estado = "P";
		new GtmPedido(app()).save(pedido);
		// getPrecoProduto prices by this static field, so it must be set before the item loop
		// below.
		GtmProduto.listaSelecionada = "14"; // as the header's itens leaves it
		// The varargs run in pairs of referencia (String) and quantity (Integer). An odd count
		// throws at itens[i + 1], and a wrong type throws ClassCastException.
		for (int i = 0; i < itens.length; i += 2) {
			ItemDoPedido item = new ItemDoPedido();
			item.numeroDoPedido = pedido.numero;
			item.referencia = (String) itens[i];
			item.quantidade = (Integer) itens[i + 1];
			// Each item gets the plain list price with no diferenca, so the order total is the sum
			// of quantity × list price.
			item.valor = new GtmProduto(app()).getPrecoProduto(item.referencia);
			item.idDoTipoDeItem = "V";
			new GtmItemDoPedido(app()).save(item);
		}
		return pedido.numero;
	}

	private static void altera(com.cytaro.gtmobile.others.GtmTable tabela, String where, Object... pares) {
		ContentValues values = new ContentValues();
		// pares holds column/value pairs followed by one where argument. The loop stops before the
		// last element, so that argument is never taken for a column. For example ("estado", "C",
		// "GM027300002") sets estado to C and binds GM027300002 to the ?. Values are stored as
		// strings.
		for (int i = 0; i < pares.length - 1; i += 2)
			values.put((String) pares[i], String.valueOf(pares[i + 1]));
		tabela.update(values, where, new String[] { String.valueOf(pares[pares.length - 1]) });
	}

	/** The list of the period, its totals, the text search, the custom period and the tap. */
	@Test
	public void listaDePedidos() throws Exception {
		// Cancelling order 002 splits the totals. Gross 2010 is order 001 (1220 + 250 − 100 =
		// 1370) plus order 002 (560 + 80 = 640); net is 2010 − 640 = 1370.
		altera(new GtmPedido(app()), "numero = ?", "estado", "C", "GM027300002");
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.novoPedido).performClick();
		PedidoSearchActivity busca = next(main, PedidoSearchActivity.class);
		assertEquals(2, linhas(busca).getCount());
		assertEquals(real(2010), text(busca, R.id.totalGeral));
		assertEquals(real(640), text(busca, R.id.totalCancelado));
		assertEquals(real(1370), text(busca, R.id.totalLiquido));

		set(busca, R.id.conteudoDaBusca, "copa");
		((EditText) busca.findViewById(R.id.conteudoDaBusca)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(1, linhas(busca).getCount());
		assertEquals("GM027300001", ((Pedido) linhas(busca).getItem(0)).numero);
		GtmPedido pedidos = new GtmPedido(app());
		// After a search on the same DAO, getObject still returns the full order, with its client.
		pedidos.search("copa", null);
		assertEquals(COPA, ((Pedido) pedidos.getObject("GM027300001")).idDoCliente);

		busca.limpaBusca(null);
		busca.filtroData.setSelection(7); // Ano passado
		assertEquals(0, linhas(busca).getCount());
		// A fresh screen opens on the last chosen period, so the filter choice is stored, not held
		// by the instance.
		assertEquals("Ano passado", ((Model) start(PedidoSearchActivity.class).filtroData.getSelectedItem()).obterId());

		busca.filtroData.setSelection(8); // Personalizado
		// The custom period opens a dialog for the range; DatePicker months are zero-based.
		android.app.Dialog intervalo = latestDialog();
		((android.widget.DatePicker) intervalo.findViewById(R.id.dataInicial)).updateDate(2000, 0, 1);
		((android.widget.DatePicker) intervalo.findViewById(R.id.dataFinal)).updateDate(2100, 0, 1);
		intervalo.findViewById(R.id.btnOk).performClick();
		assertEquals(2, linhas(busca).getCount());

		ListView list = (ListView) busca.findViewById(R.id.list);
		// Tapping a row opens that order's header.
		shadowOf(list).performItemClick(0);
		PedidoActivity pedido = next(busca, PedidoActivity.class);
		assertEquals("GM027300001", text(pedido, R.id.numeroDoPedido));
	}

	/** A new header takes the client's price list, payment form and term, and itens saves it. */
	@Test
	public void novoCabecalho() throws Exception {
		// The client gets non-default list, form and term values, so the header can be seen
		// copying them from the client. The trailing COPA binds the id.
		altera(new GtmCliente(app()), "id = ?", "idDaListaDePrecos", 15, "idDaFormaDePagamento", 100000, "idDoPrazoDePagamento", 90005, COPA);
		PedidoSearchActivity busca = start(PedidoSearchActivity.class);
		busca.inserir(null);
		PedidoActivity tela = next(busca, PedidoActivity.class);
		assertEquals("NOVO", text(tela, R.id.numeroDoPedido));
		// Items are refused before a client is chosen, and no order is saved.
		tela.findViewById(R.id.items).performClick();
		assertEquals("É necessário selecionar um cliente válido.", latestToast());

		escolhe(tela, R.id.cliente, COPA);
		assertEquals("15", selecionado(tela, R.id.listaDePrecos));
		assertEquals("100000", selecionado(tela, R.id.formaDePagamento));
		assertEquals("90005", selecionado(tela, R.id.prazoDePagamento));
		set(tela, R.id.controleDoCliente, "OC-7");
		// Position 2 of the type spinner is stored as tipoDoPedido "O", as asserted below.
		seleciona(tela, R.id.tipo, 2);
		// The items button saves the header under the next number, GM027300003 after the demo's
		// two orders, and only then opens item entry.
		tela.findViewById(R.id.items).performClick();
		next(tela, PedidoAdicionarItemActivity.class);
		Pedido novo = pedido("GM027300003");
		assertEquals(COPA, novo.idDoCliente);
		assertEquals("OC-7", novo.controleCliente);
		assertEquals("O", novo.tipoDoPedido);
		assertEquals("P", novo.estado);
		assertEquals(15, novo.idDaListaDePrecos);
		assertEquals("02924449073", novo.idDoVendedor);
	}

	/** A blocked client is refused; open titles past the credit limit warn but let the order go on. */
	@Test
	public void cabecalhoRecusaBloqueadoEAvisaCredito() throws Exception {
		ContentValues titulo = new ContentValues();
		titulo.put("idDoCliente", SEDE);
		titulo.put("dataDeEmissao", 0);
		titulo.put("dataDeVencimento", 0);
		titulo.put("dataDePagamento", 0);
		// An open title of 1600 for SEDE, above the 1500 credit that encerrarRecusas shows for
		// that client. The zero dates keep it simple.
		titulo.put("valor", 1600);
		titulo.put("saldo", 1600);
		titulo.put("idDaEmpresa", 30805);
		new GtmTitulo(app()).insert(titulo);
		// An empty client extra starts a new header with no preset client.
		PedidoActivity tela = start(PedidoActivity.class, new Intent().putExtra("cliente", ""));

		escolhe(tela, R.id.cliente, BOM_FIM);
		assertEquals("Cliente com vendas bloqueadas pelo sitema ERP!", mensagem());
		// The blocked client is shown in an alert and the field is cleared, so the order cannot go
		// on with that client.
		assertEquals("", text(tela, R.id.cliente));
		tela.itens(null);
		assertEquals("É necessário selecionar um cliente válido.", latestToast());

		escolhe(tela, R.id.cliente, SEDE);
		assertEquals("Crédito excedido", shadowOf(alerta()).getTitle().toString());
		assertTrue(mensagem().contains(real(1600)));
		// Here the negative button goes on with the client, and the following itens saves the
		// order with SEDE.
		toca(DialogInterface.BUTTON_NEGATIVE);
		tela.itens(null);
		assertEquals(SEDE, pedido("GM027300003").idDoCliente);
	}

	/** Numbers are GM, the seller's four-character code and the next five-digit sequence. */
	@Test
	public void numeracao() {
		assertEquals("GM027300003", Pedido.obterProximoNumero(app()));
		altera(new GtmPedido(app()), "numero = ?", "numero", "GM027300041", "GM027300002");
		// Renaming order 002 to 041 makes the next number 042, so the sequence follows the highest
		// stored number, not the count of orders.
		assertEquals("GM027300042", Pedido.obterProximoNumero(app()));
		altera(new GtmVendedor(app()), "id = ?", "id", "0292444907", "02924449073");
		// These renames chain, each matching the id set by the one before. The ten-character id
		// gives 0292, and the three-character id gives 0029, left-padded. The sequence stays 00042
		// even though the stored order has another code.
		assertEquals("GM029200042", Pedido.obterProximoNumero(app()));
		altera(new GtmVendedor(app()), "id = ?", "id", "029", "0292444907");
		assertEquals("GM002900042", Pedido.obterProximoNumero(app()));
	}

	/** A product at its list price, its info, a percent discount, quantity, type and save. */
	@Test
	public void adicionaItem() throws Exception {
		altera(new GtmProduto(app()), "referencia = ?", "controlaEstoque", 1, "0101");
		ContentValues estoque = new ContentValues();
		estoque.put("referencia", "0101");
		estoque.put("quantidade", 500);
		estoque.put("idDaEmpresa", 30805);
		// 0101 is made stock-controlled with 500 units, so the product info shows stock figures.
		new GtmEstoque(app()).insert(estoque);
		PedidoActivity cabecalho = abre(PedidoActivity.class, "GM027300001");
		cabecalho.findViewById(R.id.items).performClick();
		PedidoAdicionarItemActivity tela = next(cabecalho, PedidoAdicionarItemActivity.class);

		escolhe(tela, R.id.produto, "0101");
		// 10.0000 is 0101's price in the order's list; descontoEAcrescimo sees 12 under list 15.
		assertEquals("10.0000", text(tela, R.id.valorUnitario));
		String info = text(tela, R.id.infoProduto);
		assertTrue(info, info.startsWith("Última venda: "));
		assertTrue(info, info.contains("Estoque: 500"));
		assertTrue(info, info.endsWith("Estoque estimado: 400"));

		digita(tela, R.id.diferencaPercent, "10");
		// A 10% discount on 10 gives a unit price of 9 and a value difference of 1.
		assertEquals("9.0000", text(tela, R.id.valorUnitario));
		assertEquals("1.0000", text(tela, R.id.diferencaValor));
		tela.quantidadeAdicionar(null);
		tela.quantidadeAdicionar(null);
		tela.quantidadeDiminuir(null);
		// The quantity starts at 1: up, up, down gives 2, and 2 × 9 = 18.
		assertEquals("2.0000", text(tela, R.id.quantidade));
		assertEquals("18.0000", text(tela, R.id.valorTotal));
		// Position 1 of the type spinner is stored as "B".
		seleciona(tela, R.id.tipo, 1);
		set(tela, R.id.observacoes, "gelada");
		tela.findViewById(R.id.button1).performClick();
		assertEquals("Item inserido com sucesso!", latestToast());
		next(tela, PedidoAdicionarItemActivity.class);

		GtmAdapter itens = itens("GM027300001");
		assertEquals(4, itens.getCount());
		ItemDoPedido item = (ItemDoPedido) itens.getItem(3);
		assertEquals("0101", item.referencia);
		assertEquals(10, item.valor, 1e-9);
		// The item keeps the list price of 10 and stores the discount as diferenca −1, not the net
		// unit price.
		assertEquals(-1, item.diferenca, 1e-9);
		assertEquals(2, item.quantidade, 1e-9);
		assertEquals("B", item.idDoTipoDeItem);
		assertEquals("gelada", item.observacoes);
	}

	/** Surcharge by percent and discount by value, at the order's price list; below zero is refused; a type change resets the price and its total. */
	@Test
	public void descontoEAcrescimo() throws Exception {
		// The order's list is set to 15, so 0101 is priced at 12 here instead of 10.
		altera(new GtmPedido(app()), "numero = ?", "idDaListaDePrecos", 15, "GM027300001");
		PedidoActivity cabecalho = abre(PedidoActivity.class, "GM027300001");
		cabecalho.itens(null);
		PedidoAdicionarItemActivity tela = next(cabecalho, PedidoAdicionarItemActivity.class);
		assertEquals("0.0000", text(tela, R.id.valorTotal));
		escolhe(tela, R.id.produto, "0101");
		assertEquals("12.0000", text(tela, R.id.valorUnitario));

		seleciona(tela, R.id.descontoPercentSpinner, 1);
		// The two spinners are linked: choosing position 1 for percent moves the value spinner to
		// "A" too.
		assertEquals("A", selecionado(tela, R.id.descontoValorSpinner));
		digita(tela, R.id.diferencaPercent, "25");
		// 25% on 12 gives 12 × 1.25 = 15.
		assertEquals("15.0000", text(tela, R.id.valorUnitario));
		tela.adicionarItem(null);
		assertEquals("Item inserido com sucesso!", latestToast());

		tela = next(tela, PedidoAdicionarItemActivity.class);
		escolhe(tela, R.id.produto, "0102");
		digita(tela, R.id.diferencaValor, "2.5");
		// A difference of 2.5 on 0102 gives 7.5, so its list price is 10, and 2.5 / 10 shows as
		// 25%.
		assertEquals("7.5000", text(tela, R.id.valorUnitario));
		assertEquals("25.0000", text(tela, R.id.diferencaPercent));
		tela.adicionarItem(null);
		// This is still the screen of the item just saved, and a difference of 11 takes the unit
		// price to 10 − 11 = −1.
		digita(tela, R.id.diferencaValor, "11");
		assertEquals("-1.0000", text(tela, R.id.valorUnitario));
		tela.adicionarItem(null);
		assertEquals("Não é permitido vender produtos com um valor menor do que zero!", latestToast());
		// Changing the type drops the typed difference, so the unit price returns to 10 and the
		// total to quantity × 10. The assertion message shows the quantity if the total is wrong.
		seleciona(tela, R.id.descontoPercentSpinner, 1);
		assertEquals("10.0000", text(tela, R.id.valorUnitario));
		assertEquals(text(tela, R.id.quantidade) + " × 10", "10.0000", text(tela, R.id.valorTotal));

		GtmAdapter itens = itens("GM027300001");
		// The refused −1 item was not saved, so the order has its three items plus the two added
		// here.
		assertEquals(5, itens.getCount());
		// The surcharge is stored as +3 (15 − 12) and the discount as −2.5.
		assertEquals(3, ((ItemDoPedido) itens.getItem(3)).diferenca, 1e-9);
		assertEquals(-2.5, ((ItemDoPedido) itens.getItem(4)).diferenca, 1e-9);
	}

	/** A product without price in the order's list is flagged on choice and refused on save. */
	@Test
	public void produtoSemPreco() throws Exception {
		// The where clause has no list, so 3033's price is zeroed in every list.
		altera(new GtmPrecoDeProduto(app()), "referencia = ?", "precoUnitario", 0, "3033");
		PedidoAdicionarItemActivity tela = abre(PedidoAdicionarItemActivity.class, pedidoDe(SEDE));
		escolhe(tela, R.id.produto, "3033");
		assertTrue(mensagem().startsWith("Produto sem preço para lista selecionada!"));
		tela.adicionarItem(null);
		assertEquals("É necessário selecionar um produto válido!", latestToast());
		// The save button is also disabled after the refusal.
		assertFalse(tela.findViewById(R.id.button1).isEnabled());
		assertEquals(0, pedido(pedidoDe(SEDE)).obterQuantidadeDeItens());
	}

	/** Estimated stock discounts the quantities in orders not yet synchronized (P or A) only. */
	@Test
	public void estoqueEstimado() throws Exception {
		GtmProduto produtos = new GtmProduto(app());
		assertEquals(100, produtos.getEstoqueEstimado("0101"));
		assertEquals(0, produtos.getEstoqueEstimado("2020"));
		altera(new GtmProduto(app()), "referencia = ?", "controlaEstoque", 1, "2023");
		ContentValues estoque = new ContentValues();
		estoque.put("referencia", "2023");
		estoque.put("quantidade", 40);
		estoque.put("idDaEmpresa", 30805);
		// 2023 gets 40 units in stock against the pending order below, which holds 5 + 2 of it, so
		// the estimate is 40 − 7 = 33.
		new GtmEstoque(app()).insert(estoque);
		pedidoDe(COPA, "2023", 5, "2023", 2);

		// The BOM_FIM order is saved through the DAO, so the blocked-client check of the header
		// does not stop it.
		PedidoAdicionarItemActivity tela = abre(PedidoAdicionarItemActivity.class, pedidoDe(BOM_FIM));
		escolhe(tela, R.id.produto, "2023");
		String info = text(tela, R.id.infoProduto);
		assertTrue(info, info.startsWith("Sem venda anterior"));
		assertTrue(info, info.endsWith("Estoque estimado: 33"));
	}

	/** The order's items and total; a tap edits one, a long press removes it after confirming. */
	@Test
	public void itensDoPedido() throws Exception {
		// Opening the item list directly skips the header, so the list it would set is set here
		// for the item prices.
		GtmProduto.listaSelecionada = "14"; // as the header's itens leaves it
		PedidoSearchItemActivity tela = abre(PedidoSearchItemActivity.class, "GM027300001");
		assertEquals(3, linhas(tela).getCount());
		// The three demo items total 1220.
		assertEquals("3 itens - Total =  " + real(1220), footer(tela));
		ListView list = (ListView) tela.findViewById(R.id.list);
		shadowOf(list).performItemClick(1);
		PedidoAdicionarItemActivity edita = next(tela, PedidoAdicionarItemActivity.class);
		assertEquals("Cristalina", text(edita, R.id.produto));
		assertEquals("20.0000", text(edita, R.id.quantidade));
		// The second item is 20 units at 8, which gives 160.
		assertEquals("160.0000", text(edita, R.id.valorTotal));
		edita.quantidadeAdicionar(null);
		edita.adicionarItem(null);
		// The edit updates the line in place at position 1, now with 21 units.
		assertEquals(21, ((ItemDoPedido) itens("GM027300001").getItem(1)).quantidade, 1e-9);

		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		toca(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Registro removido com sucesso!", mensagem());
		// Removing the first row leaves 228: the edited line at 21 × 8 = 168 plus the third item.
		assertEquals("2 itens - Total =  " + real(228), footer(tela));
		assertEquals(2, pedido("GM027300001").obterQuantidadeDeItens());
	}

	/** Observation and carrier are kept when leaving the screen. */
	@Test
	public void observacoes() {
		// Built through ActivityController, so the test can end the screen's lifecycle itself.
		ActivityController<PedidoObservacoesActivity> tela = Robolectric.buildActivity(PedidoObservacoesActivity.class,
				new Intent().putExtra("numero", "GM027300001")).setup();
		assertEquals("Ligar para o cliente antes de fechar a venda.", text(tela.get(), R.id.observacoes));
		set(tela.get(), R.id.observacoes, "Entregar pela manhã");
		set(tela.get(), R.id.transportadora, "Expresso Sul");
		// Pausing, stopping and destroying the screen saves both fields with no button pressed,
		// and estado stays P.
		tela.pause().stop().destroy();
		Pedido pedido = pedido("GM027300001");
		assertEquals("Entregar pela manhã", pedido.observacao);
		assertEquals("Expresso Sul", pedido.transportadora);
		assertEquals("P", pedido.estado);
	}

	/** The summary's figures, the discount kept in step in value and percent, and encerrar. */
	@Test
	public void resumo() throws Exception {
		PedidoResumoActivity tela = abre(PedidoResumoActivity.class, "GM027300001");
		assertEquals("Tabela de vendas - atacado", text(tela, R.id.resumoListaDePreco));
		assertEquals("A Prazo - 01 dia", text(tela, R.id.resumoPrazoDePagto));
		assertEquals("Boleto", text(tela, R.id.resumoFormaDePagto));
		assertEquals("3 itens", text(tela, R.id.resumoQuantItens));
		assertEquals("1220.00", text(tela, R.id.resumoTotal));
		assertEquals("0.00", text(tela, R.id.resumoSeguro));
		// 1220 + 250 freight − 100 discount = 1370, with no insurance.
		assertEquals("1370.00", text(tela, R.id.resumoTotalGeral));
		// The credit line stays hidden for this order's client.
		assertEquals(View.GONE, tela.findViewById(R.id.credito).getVisibility());

		digita(tela, R.id.resumoFrete, "30");
		digita(tela, R.id.resumoDespesas, "5");
		digita(tela, R.id.resumoDescontoPercent, "10");
		assertEquals("122.00", text(tela, R.id.resumoDesconto));
		// 10% of 1220 is 122, and 1220 + 30 + 5 − 122 = 1133.
		assertEquals("1133.00", text(tela, R.id.resumoTotalGeral));
		digita(tela, R.id.resumoDesconto, "61");
		// A value of 61 is shown back as 61 / 1220 = 5%, and the total becomes 1220 + 35 − 61 =
		// 1194.
		assertEquals("5.00", text(tela, R.id.resumoDescontoPercent));
		assertEquals("1194.00", text(tela, R.id.resumoTotalGeral));

		// button1 closes the order: it stores estado A with the new freight, expenses and
		// discount, and its confirmation returns to the list.
		tela.findViewById(R.id.button1).performClick();
		assertEquals("Salvo com sucesso!", mensagem());
		Pedido pedido = pedido("GM027300001");
		assertEquals("A", pedido.estado);
		assertEquals(30, pedido.frete, 1e-9);
		assertEquals(5, pedido.despesasAcessorias, 1e-9);
		assertEquals(61, pedido.desconto, 1e-9);
		toca(DialogInterface.BUTTON_POSITIVE);
		next(tela, PedidoSearchActivity.class);
	}

	/** Closing is refused without items, and asks first when the pending total passes the credit limit. */
	@Test
	public void encerrarRecusas() throws Exception {
		PedidoResumoActivity vazio = abre(PedidoResumoActivity.class, pedidoDe(SEDE));
		vazio.encerrar(null);
		// An order with no items is refused before any credit check.
		assertEquals("É necessário incluir itens para finalizar pedido!", latestToast());

		// 80 units of 2020 at 20 each come to 1600, above SEDE's 1500 credit.
		String numero = pedidoDe(SEDE, "2020", 80);
		PedidoResumoActivity tela = abre(PedidoResumoActivity.class, numero);
		assertEquals("1500.00", text(tela, R.id.credito));
		assertEquals("1600.00", text(tela, R.id.pendencia));
		tela.encerrar(null);
		assertEquals("Crédito excedido", shadowOf(alerta()).getTitle().toString());
		// While the alert is open the order stays pending; only the button choice closes it.
		assertEquals("P", pedido(numero).estado);
		toca(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Salvo com sucesso!", mensagem());
		// The negative button closes the order anyway, moving it to A.
		assertEquals("A", pedido(numero).estado);
	}

	/** A long press removes an unsent order, or duplicates any order with its items. */
	@Test
	public void removeEDuplica() throws Exception {
		PedidoSearchActivity busca = start(PedidoSearchActivity.class);
		ListView list = (ListView) busca.findViewById(R.id.list);
		// The first row is the editable order 001. The positive button of its options removes it,
		// after a second confirmation.
		busca.onItemLongClick(list, null, 0, 0);
		toca(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Tem certeza que deseja remover o registro?", mensagem());
		toca(DialogInterface.BUTTON_POSITIVE);
		assertNull(pedido("GM027300001"));
		// Its items are removed with it.
		assertEquals(0, itens("GM027300001").getCount());
		assertEquals(1, linhas(busca).getCount());

		busca.onItemLongClick(list, null, 0, 0);
		// The first row is now order 002, which is synchronized, so the remove button is hidden
		// and only the neutral duplicate is offered.
		assertEquals(View.GONE, alerta().getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		toca(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("Registro duplicado com sucesso!", mensagem());
		assertEquals(2, linhas(busca).getCount());
		Pedido copia = pedido("GM027300003");
		assertEquals(SEDE, copia.idDoCliente);
		assertEquals("A", copia.estado);
		assertEquals(2, copia.obterQuantidadeDeItens());
		// The copy takes the next number, the same client, state A and its own two items, and the
		// source keeps its two.
		assertEquals(2, pedido("GM027300002").obterQuantidadeDeItens());
	}

	/** A synchronized order opens read only on every screen. */
	@Test
	public void sincronizadoSomenteConsulta() throws Exception {
		PedidoActivity cabecalho = abre(PedidoActivity.class, "GM027300002");
		// Order 002 is in state S; each screen below disables its fields and hides its actions.
		assertTrue(text(cabecalho, R.id.subTitle).startsWith("Somente consulta: GM027300002 - 2 itens"));
		assertFalse(cabecalho.findViewById(R.id.cliente).isEnabled());
		assertFalse(cabecalho.findViewById(R.id.listaDePrecos).isEnabled());
		assertEquals(View.GONE, cabecalho.findViewById(R.id.items).getVisibility());
		// The header's items button is hidden, but itens still opens the list for viewing.
		cabecalho.itens(null);
		PedidoSearchItemActivity itens = next(cabecalho, PedidoSearchItemActivity.class);
		assertEquals(View.GONE, itens.findViewById(R.id.adicionarItem).getVisibility());
		ListView list = (ListView) itens.findViewById(R.id.list);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertEquals("Pedido já sincronizado. Impossível remover item!", mensagem());
		assertEquals(2, pedido("GM027300002").obterQuantidadeDeItens());

		PedidoObservacoesActivity obs = abre(PedidoObservacoesActivity.class, "GM027300002");
		assertFalse(obs.findViewById(R.id.observacoes).isEnabled());
		assertEquals(View.GONE, obs.findViewById(R.id.encerrar).getVisibility());
		PedidoResumoActivity resumo = abre(PedidoResumoActivity.class, "GM027300002");
		assertFalse(resumo.findViewById(R.id.resumoFrete).isEnabled());
		assertFalse(resumo.findViewById(R.id.resumoDescontoPercent).isEnabled());
		assertEquals(View.GONE, resumo.findViewById(R.id.button1).getVisibility());
		// Viewing on every screen leaves the order's state unchanged.
		assertEquals("S", pedido("GM027300002").estado);
	}
}
