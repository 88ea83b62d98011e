/*
 * Drives the client screens the way a seller would. Most tests load the demo data with demo(),
 * then open screens with start, abre or next. They type with digita, whose focus change makes the
 * field left behind validate itself, and choose spinner items with escolhe. The result is read
 * back through texto, rodape, alerta and lookups by document number in GtmCliente. The database
 * and statics are shared only within one test, since AppCase resets them afterwards. Actions that
 * post work, such as clicks or focus changes, are followed by idling the main looper before their
 * effect is asserted.
 */
package com.cytaro.gtmobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cytaro.gtmobile.activity.ClienteConfigActivity;
import com.cytaro.gtmobile.activity.ClientePedidoActivity;
import com.cytaro.gtmobile.activity.ClienteSearchActivity;
import com.cytaro.gtmobile.activity.ClienteTitulosActivity;
import com.cytaro.gtmobile.activity.ClientehostActivity;
import com.cytaro.gtmobile.activity.MainActivity;
import com.cytaro.gtmobile.activity.PedidoActivity;
import com.cytaro.gtmobile.dao.GtmCliente;
import com.cytaro.gtmobile.dao.GtmEnderecoDoCliente;
import com.cytaro.gtmobile.dao.GtmPedido;
import com.cytaro.gtmobile.dao.GtmRota;
import com.cytaro.gtmobile.dao.GtmTitulo;
import com.cytaro.gtmobile.dao.GtmVendedor;
import com.cytaro.gtmobile.models.Cliente;
import com.cytaro.gtmobile.models.EnderecoDoCliente;
import com.cytaro.gtmobile.others.DemoInformations;
import com.cytaro.gtmobile.others.Util;
import com.cytaro.gtmobile1.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The client screens, driven as a seller would, on the demo data (DemoInformations): clients
 * 73281833000141 "Bar e Restaurante Copa Cabana" and 53587723000103 "Sede zero LTDA" (credit limit
 * 1500, one order) in Estrela/RS, and 81841458000175 "Bom Fim", blocked and with no address.
 */
public class ClienteTest extends AppCase {

	/**
	 * Android reports a spinner's selection once, when it is laid out; Robolectric by default also
	 * reports it at once on setSelection, which the client form would take as a second choice.
	 */
	@Test
	public void listaBuscaEFiltraOsClientes() throws Exception {
		// The extra client belongs to seller '77', not the logged-in demo seller, so the footer
		// still counts three and the "outro" search finds nothing.
		demo();
		new GtmCliente(RuntimeEnvironment.getApplication()).replaceFromJson(new JSONObject("{id: 11444777000161,"
				+ " nomeRazao: 'De outro vendedor', tipoJuridico: 'J', cpfCnpj: '11444777000161', idDaEmpresa: 30805,"
				+ " idDoVendedor: '77', situacaoCadastral: 1, excluido: 0}"));
		MainActivity main = start(MainActivity.class);
		main.novoCliente(null);
		ClienteSearchActivity busca = next(main, ClienteSearchActivity.class);
		assertEquals("3 clientes cadastrados", rodape(busca));
		// Each pair is a search and the footer it should give. The second matches by document
		// number and "estrela" matches the two clients in that city.
		String[][] buscas = { { "copa", "1 cliente cadastrado" }, { "81841458", "1 cliente cadastrado" },
				{ "estrela", "2 clientes cadastrados" }, { "outro", "Nenhum cliente cadastrado" } };
		for (String[] b : buscas) {
			EditText campo = (EditText) busca.findViewById(R.id.conteudoDaBusca);
			campo.setText(b[0]);
			// The keyboard's search action is what runs the search; setting the text alone does
			// not.
			campo.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			// The search term is the assertion message, so a failure names the search that went
			// wrong.
			assertEquals(b[0], b[1], rodape(busca));
		}
		// The search is cleared so the city filter below starts from the full list.
		busca.limpaBusca(null);
		Spinner cidades = (Spinner) busca.findViewById(R.id.filtroCidade);
		assertEquals(2, cidades.getCount());
		escolhe(busca, R.id.filtroCidade, "Estrela");
		// The choice is kept in the static GtmCliente.filtroCidade as the chosen city's id,
		// 4307807 for this city, and AppCase puts it back to 0.
		assertEquals(4307807, GtmCliente.filtroCidade);
		assertEquals("2 clientes cadastrados", rodape(busca));

		// Row 0 is the client whose name is asserted below, opened in the client form.
		shadowOf(lista(busca)).performItemClick(0);
		ClientehostActivity form = next(busca, ClientehostActivity.class);
		assertEquals("Bar e Restaurante Copa Cabana", texto(form, R.id.nomeRazao));

		busca.legenda(null);
		Dialog legenda = latestDialog();
		assertTrue(legenda.isShowing());
		ViewGroup icones = (ViewGroup) legenda.findViewById(R.id.fechar).getParent();
		// Each label of the legend is joined with ";", so the check below also asserts that the
		// two labels are adjacent and in that order.
		String rotulos = "";
		for (int i = 0; i < icones.getChildCount(); i++)
			rotulos += ((TextView) icones.getChildAt(i)).getText() + ";";
		assertTrue(rotulos, rotulos.contains("Aguardando sincronização;Pendente de envio;"));
		// The close button must dismiss the legend, and isShowing then turns false.
		legenda.findViewById(R.id.fechar).performClick();
		assertFalse(legenda.isShowing());
	}

	@Test
	public void novaEmpresaComCepQuePreencheEstadoECidade() throws Exception {
		demo();
		ClienteSearchActivity busca = start(ClienteSearchActivity.class);
		// The insert button opens an empty client form.
		busca.findViewById(R.id.inserir).performClick();
		ClientehostActivity c = next(busca, ClientehostActivity.class);
		// Side menu entries stay disabled until the client has been saved once.
		assertFalse(c.findViewById(R.id.menuLateralConfiguracoes).isEnabled());
		preencheEmpresa(c);
		// The CNPJ is masked as it is typed: 11222333000181 is shown as 11.222.333/0001-81.
		assertEquals("11.222.333/0001-81", texto(c, R.id.cnpjCpf));
		assertEquals("SP", selecionado(c, R.id.estado));
		assertEquals("São Paulo", texto(c, R.id.cidade));

		c.save(null);
		assertEquals("Registro inserido com sucesso!", alerta());
		assertTrue(c.findViewById(R.id.menuLateralConfiguracoes).isEnabled());
		assertTrue(c.findViewById(R.id.menuLateralPedido).isEnabled());
		// The saved row is found by the document's digits as a long.
		Cliente salvo = new GtmCliente(c).getObject(11222333000181L);
		assertEquals("Mercado Novo LTDA", salvo.nomeRazao);
		assertEquals("J", salvo.tipoJuridico);
		assertEquals("110042490114", salvo.rgInscricao);
		assertEquals("11912345678", salvo.fone1);
		// A new client takes the logged-in demo seller's id, and "P" marks it as waiting for sync.
		assertEquals("02924449073", salvo.idDoVendedor);
		assertEquals("P", salvo.estadoDaSincronia);
		// The address is saved in its own table, looked up by the client id as a string.
		EnderecoDoCliente endereco = (EnderecoDoCliente) new GtmEnderecoDoCliente(c)
				.obterPeloIdDoCliente("11222333000181");
		// The city id comes from the CEP lookup.
		assertEquals(3550308, endereco.idDaCidade);
		assertEquals("01310-100", endereco.cep);
		assertEquals("Avenida Paulista", endereco.endereco);
	}

	@Test
	public void campoInvalidoOuVazioImpedeSalvar() throws Exception {
		ClientehostActivity c = novoCliente();
		preencheEmpresa(c);
		// Each row holds a field, a bad value, the error it must show and a good value to put
		// back. Only one field is wrong at a time, so each refusal has a single cause.
		Object[][] casos = { { R.id.cnpjCpf, "11222333000182", "CNPJ inválido!", "11222333000181" },
				{ R.id.ieRg, "110042490115", "Inscrição estadual inválida!", "110042490114" },
				{ R.id.emailNFE, "nfe.mercado.example", "E-mail inválido!", "nfe@mercado.example" },
				{ R.id.numero, "", "Preenchimento necessário!", "1578" } };
		for (Object[] caso : casos) {
			int id = (Integer) caso[0];
			digita(c, id, (String) caso[1]);
			c.save(null);
			// The form shows a general alert and the field shows its own error.
			assertEquals("Existem problemas no preenchimento dos campos!", alerta());
			assertEquals(caso[2], ((EditText) c.findViewById(id)).getError().toString());
			// No row is written while any field is wrong.
			assertNull(new GtmCliente(c).getObject(11222333000181L));
			// The good value is restored before the next case, or that case would fail for two
			// reasons.
			digita(c, id, (String) caso[3]);
		}
		c.save(null);
		assertEquals("Registro inserido com sucesso!", alerta());
	}

	@Test
	public void documentoJaGuardadoOfereceAbrirOCliente() throws Exception {
		ClientehostActivity c = novoCliente();
		preencheEmpresa(c);
		// The document of a stored client is typed, and moving to the next field is what raises
		// the question.
		digita(c, R.id.cnpjCpf, "53587723000103");
		digita(c, R.id.nomeRazao, "Outra");
		AlertDialog pergunta = (AlertDialog) latestDialog();
		assertEquals("Esse cliente já está cadastrado!\nDeseja ir para edição do registro?!",
				shadowOf(pergunta).getMessage().toString());
		// saved anyway, the form is refused whole: the stored client keeps its address
		String endereco = new GtmCliente(c).getObject(53587723000103L).endereco_;
		c.save(null);
		// Saving over an existing document is refused with the general error and writes nothing.
		assertEquals("Algo imprevisto aconteceu!", alerta());
		assertEquals(endereco, new GtmCliente(c).getObject(53587723000103L).endereco_);
		// The positive button opens the stored client's form. The looper is idled so the click's
		// posted work runs first.
		pergunta.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		ClientehostActivity existente = next(c, ClientehostActivity.class);
		assertEquals("Sede zero LTDA", texto(existente, R.id.nomeRazao));
	}

	@Test
	public void novaPessoaFisicaComCpfERg() throws Exception {
		ClientehostActivity c = novoCliente();
		// Choosing a physical person relabels the two document fields to CPF and RG.
		escolhe(c, R.id.tipoJuridico, "Pessoa física masculino");
		assertEquals("CPF", texto(c, R.id.cnpjLabel));
		assertEquals("RG", texto(c, R.id.ieLabel));
		digita(c, R.id.cnpjCpf, "52998224724");
		digita(c, R.id.ieRg, "1234567");
		// The CPF is masked, and leaving it with a bad check digit sets the error.
		assertEquals("529.982.247-24", texto(c, R.id.cnpjCpf));
		assertEquals("CPF inválido!", ((EditText) c.findViewById(R.id.cnpjCpf)).getError().toString());
		digita(c, R.id.cnpjCpf, "52998224725");
		digita(c, R.id.nomeRazao, "João da Silva");
		// After a valid CPF and a move to another field, the error is cleared.
		assertNull(((EditText) c.findViewById(R.id.cnpjCpf)).getError());
		digita(c, R.id.fone1, "5137121234");
		digita(c, R.id.emailNFE, "joao@example.com");
		// This CEP fills in the city that is asserted after the save.
		digita(c, R.id.cep, "90010000");
		digita(c, R.id.endereco, "Rua dos Andradas");
		digita(c, R.id.numero, "100");
		digita(c, R.id.bairro, "Centro Histórico");

		c.save(null);
		assertEquals("Registro inserido com sucesso!", alerta());
		Cliente salvo = new GtmCliente(c).getObject(52998224725L);
		// "Pessoa física masculino" is stored as "M".
		assertEquals("M", salvo.tipoJuridico);
		assertEquals("1234567", salvo.rgInscricao);
		assertEquals("Porto Alegre", salvo.cidade);
	}

	@Test
	public void editarClienteGuardado() throws Exception {
		demo();
		ClienteSearchActivity busca = start(ClienteSearchActivity.class);
		shadowOf(lista(busca)).performItemClick(0);
		ClientehostActivity c = next(busca, ClientehostActivity.class);
		// The looper is idled so the form's posted loading of the stored client finishes.
		ShadowLooper.idleMainLooper();
		assertEquals("73.281.833/0001-41", texto(c, R.id.cnpjCpf));
		// A stored client's document and legal type are locked against editing.
		assertFalse(c.findViewById(R.id.cnpjCpf).isEnabled());
		assertFalse(c.findViewById(R.id.tipoJuridico).isEnabled());
		assertEquals("9325231919", texto(c, R.id.ieRg));
		assertEquals("RS", selecionado(c, R.id.estado));
		assertEquals("Estrela", texto(c, R.id.cidade));
		assertEquals("Rua Exemplo Dois", texto(c, R.id.endereco));

		digita(c, R.id.nomeFantasia, "Copa Cabana Bar");
		digita(c, R.id.numero, "205");
		// an RS registration passes on its ten digits and its check digit, as the demo's does
		digita(c, R.id.ieRg, "9325231918");
		// The check digit for these nine digits is 9, as traced in InscricaoEstadual, so a final 8
		// is refused.
		c.save(null);
		assertEquals("Existem problemas no preenchimento dos campos!", alerta());
		digita(c, R.id.ieRg, "9325231919");
		c.save(null);
		assertEquals("Registro inserido com sucesso!", alerta());
		Cliente salvo = new GtmCliente(c).getObject(73281833000141L);
		assertEquals("Copa Cabana Bar", salvo.nomeFantasia);
		assertEquals("205", salvo.numero);
		assertEquals("Estrela", salvo.cidade);
		// Editing keeps the client's situacaoCadastral as it was.
		assertEquals(1, salvo.situacaoCadastral);
	}

	@Test
	public void configuracoesDoClienteSaoGuardadas() throws Exception {
		demo();
		GtmRota rotas = new GtmRota(RuntimeEnvironment.getApplication());
		// Two routes are added so the route spinner has "Vale" to choose.
		rotas.replaceFromJson(new JSONObject("{id: 1, descricao: 'Centro', idDaEmpresa: 30805, excluido: 0}"));
		rotas.replaceFromJson(new JSONObject("{id: 2, descricao: 'Vale', idDaEmpresa: 30805, excluido: 0}"));
		ClientehostActivity c = abre(73281833000141L);
		c.findViewById(R.id.menuLateralConfiguracoes).performClick();
		ClienteConfigActivity cfg = next(c, ClienteConfigActivity.class);
		assertEquals(View.INVISIBLE, cfg.findViewById(R.id.vendedorDoCliente).getVisibility());
		escolhe(cfg, R.id.formaDePagamento, "Cheque");
		escolhe(cfg, R.id.prazoDePagamento, "A Prazo - 15/30 dias");
		escolhe(cfg, R.id.listaDePrecos, "Tabela de vendas - varejo");
		escolhe(cfg, R.id.rota, "Vale");
		// The position is typed as text and stored as the int 3.
		digita(cfg, R.id.posicaoRota, "3");
		digita(cfg, R.id.observacoes, "Entregar pela manhã");

		cfg.save(null);
		assertEquals("Configurações atualizadas com sucesso!", alerta());
		Cliente salvo = new GtmCliente(cfg).getObject(73281833000141L);
		// Each chosen label is stored as its id from the demo data, and the route as its own id,
		// 2.
		assertEquals(100000, salvo.idDaFormaDePagamento);
		assertEquals(90005, salvo.idDoPrazoDePagamento);
		assertEquals(15, salvo.idDaListaDePrecos);
		assertEquals(2, salvo.codigoDaRota);
		assertEquals(3, salvo.posicaoDaRota);
		assertEquals("Entregar pela manhã", salvo.observacoes);
		// Saving the settings marks the client "P" again, waiting for sync.
		assertEquals("P", salvo.estadoDaSincronia);
	}

	@Test
	public void titulosPorSituacaoComTotalECredito() throws Exception {
		demo();
		// The titles are T1, due in the past and owing 100; T2, due far ahead and owing 50; and
		// T3, paid and owing 0. So "Em aberto" is T1+T2 = 150, "A vencer" is 50, "Vencido" is 100
		// and "Pago" sums T3's balance of 0, not its value of 30.
		titulo(1, "01/02/2020 00:00:00", "", 100, 100);
		titulo(2, "01/02/2099 00:00:00", "", 50, 50);
		titulo(3, "01/02/2020 00:00:00", "05/02/2020 00:00:00", 30, 0);
		ClientehostActivity c = abre(53587723000103L);
		c.findViewById(R.id.menuLateralFinanceiro).performClick();
		ClienteTitulosActivity t = next(c, ClienteTitulosActivity.class);
		// The credit field shows the client's limit of 1500.
		assertEquals(Util.formatReal(1500), texto(t, R.id.credito));
		String[][] filtros = { { "Em aberto", "2 registros", "150" }, { "A vencer", "1 registro", "50" },
				{ "Vencido", "1 registro", "100" }, { "Pago", "1 registro", "0" } };
		for (String[] f : filtros) {
			escolhe(t, R.id.filtroFinanceiro, f[0]);
			assertEquals(f[0], f[1], rodape(t));
			assertEquals(f[0], Util.formatReal(f[2]), texto(t, R.id.totalDaLista));
		}
		escolhe(t, R.id.filtroFinanceiro, "Vencido");
		shadowOf(lista(t)).performItemClick(0);
		Dialog detalhe = latestDialog();
		// The detail's title joins the title's nossoNumero, "T" + id, with its situation.
		assertEquals("Titulo - T1 - Vencido", shadowOf(detalhe).getTitle());
		assertEquals("01/02/2020", ((TextView) detalhe.findViewById(R.id.dataDeVencimento)).getText());
		assertEquals(Util.formatReal(100), ((TextView) detalhe.findViewById(R.id.saldo)).getText());
	}

	@Test
	public void pedidosDoClienteComTotaisENovoPedido() throws Exception {
		demo();
		// This order belongs to seller '77' with a freight of 50, so it counts in the general and
		// "others" totals only. 640 + 50 = 690.
		new GtmPedido(RuntimeEnvironment.getApplication()).replaceFromJson(new JSONObject("{numero: 'GM099900001',"
				+ " controleCliente: '', idDoCliente: '53587723000103', dataEmissao: '01/03/2024 10:00:00',"
				+ " idDaListaDePrecos: 14, idDaFormaDePagamento: 99999, idDoPrazoDePagamento: 90002, tipoDoPedido: 'V',"
				+ " seguro: 0, frete: 50, desconto: 0, despesasAcessorias: 0, idDoVendedor: '77', excluido: 0, estado: 'S'}"));
		ClientePedidoActivity p = start(ClientePedidoActivity.class, comCliente(53587723000103L));
		// The count includes the other seller's order.
		assertEquals("2 pedidos cadastrados", rodape(p));
		assertEquals(Util.formatReal(690), texto(p, R.id.totalGeral));
		assertEquals(Util.formatReal(640), texto(p, R.id.totalMeu));
		assertEquals(Util.formatReal(50), texto(p, R.id.totalOutros));
		p.findViewById(R.id.inserir).performClick();
		Intent pedido = shadowOf(p).getNextStartedActivity();
		assertEquals(PedidoActivity.class.getName(), pedido.getComponent().getClassName());
		// The new order screen gets the client as its serializable "cliente" extra.
		assertEquals("Sede zero LTDA", ((Cliente) pedido.getSerializableExtra("cliente")).nomeRazao);

		// The blocked client is refused with an alert, and no screen is started.
		ClientePedidoActivity bloqueado = start(ClientePedidoActivity.class, comCliente(81841458000175L));
		bloqueado.findViewById(R.id.inserir).performClick();
		assertEquals("Cliente com vendas bloqueadas pelo sistema ERP!", alerta());
		assertNull(shadowOf(bloqueado).getNextStartedActivity());

		// Without a client extra, the totals show zero.
		ClientePedidoActivity semCliente = start(ClientePedidoActivity.class);
		assertEquals(Util.formatReal(0), texto(semCliente, R.id.totalGeral));
	}

	@Test
	public void mapaPrecisaDaLocalizacaoEDoEndereco() throws Exception {
		demo();
		// With no known location yet, only the toast is shown.
		abre(73281833000141L).goToMaps(null);
		assertEquals("Localização atual não está sendo encontrada. Tente novamente. "
				+ "Se o erro persistir, verifique se há conexão com a internet.", latestToast());

		Location aqui = new Location(LocationManager.NETWORK_PROVIDER);
		aqui.setLatitude(-29.47);
		aqui.setLongitude(-51.96);
		LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// A last known network location is set before a new form is opened for the next check.
		shadowOf(gps).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, aqui);
		ClientehostActivity copa = abre(73281833000141L);
		copa.goToMaps(null);
		AlertDialog opcoes = (AlertDialog) latestDialog();
		assertEquals("Posição do cliente", opcoes.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals("Como chegar", opcoes.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		// "Como chegar" starts a directions request from the current latitude and longitude to the
		// client's city, street and number.
		opcoes.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("http://maps.google.com/maps?saddr=-29.47,-51.96&daddr=Estrela Rua Exemplo Dois 203",
				shadowOf(copa).getNextStartedActivity().getDataString());
		// A client with no address gets a toast even when the location is known.
		abre(81841458000175L).goToMaps(null);
		assertEquals("Endereço do cliente não contém informações.", latestToast());

		// closing the screen stops its location updates
		ActivityController<ClientehostActivity> tela = Robolectric
				.buildActivity(ClientehostActivity.class, comCliente(73281833000141L)).setup();
		tela.pause().stop().destroy();
		assertFalse(shadowOf(gps).getRequestLocationUpdateListeners().contains(tela.get()));
	}

	@Test
	public void bloqueadoEDevedorTemIconesNaListaENoTitulo() throws Exception {
		demo();
		// One overdue title with a balance makes the client with the credit limit a debtor.
		titulo(1, "01/02/2020 00:00:00", "", 100, 100);
		ClienteSearchActivity busca = start(ClienteSearchActivity.class);
		ListView lista = lista(busca);
		// Rows are built straight from the adapter, each with a null convertView, in the list's
		// order.
		View copa = lista.getAdapter().getView(0, null, lista);
		View bomFim = lista.getAdapter().getView(1, null, lista);
		View sede = lista.getAdapter().getView(2, null, lista);
		assertEquals(View.GONE, copa.findViewById(R.id.iconNegado).getVisibility());
		assertEquals(View.GONE, copa.findViewById(R.id.iconDevendo).getVisibility());
		assertEquals(View.VISIBLE, bomFim.findViewById(R.id.iconNegado).getVisibility());
		assertEquals(View.VISIBLE, sede.findViewById(R.id.iconDevendo).getVisibility());
		assertEquals(View.VISIBLE, abre(81841458000175L).findViewById(R.id.iconNegado).getVisibility());
		assertEquals(View.VISIBLE, abre(53587723000103L).findViewById(R.id.iconDevendo).getVisibility());
		// a title whose excluido is NULL is still owed
		ContentValues semExcluido = new ContentValues();
		semExcluido.putNull("excluido");
		// Title 1's excluido is set to NULL; the icon check that follows must still see the debt.
		new GtmTitulo(RuntimeEnvironment.getApplication()).update(semExcluido, "id = ?", new String[] { "1" });
		assertEquals(View.VISIBLE, abre(53587723000103L).findViewById(R.id.iconDevendo).getVisibility());
	}

	@Test
	public void semFormaPrazoEListaOsClientesNaoAbrem() {
		// Without demo data the main screen opens a dialog at start; it is dismissed first.
		MainActivity main = start(MainActivity.class);
		latestDialog().dismiss();
		main.novoCliente(null);
		// All three missing settings are listed in one alert, and the search screen is not
		// started.
		assertEquals("Para liberar o cliente verifique as pendências possíveis:\nforma de pagamento\n"
				+ "lista de preços\nprazo de pagamento", alerta());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void cepForaDasFaixasOuMalFormado() {
		ClientehostActivity c = novoCliente();
		EditText cep = (EditText) c.findViewById(R.id.cep);
		// A well-formed CEP with no city is masked and accepted, then reported by toast. The state
		// stays RS and the city stays empty.
		digita(c, R.id.cep, "99999999");
		// Typing in the next field takes focus off the CEP, which is what runs its lookup and
		// check.
		digita(c, R.id.endereco, "Rua A");
		assertEquals("99999-999", cep.getText().toString());
		assertNull(cep.getError());
		assertEquals("Cidade não encontrada", latestToast());
		assertEquals("RS", selecionado(c, R.id.estado));
		assertEquals("", texto(c, R.id.cidade));
		// A CEP of four digits fails the format check when focus leaves it.
		digita(c, R.id.cep, "9588");
		digita(c, R.id.endereco, "Rua A");
		assertEquals("CEP inválido!", cep.getError().toString());
		// an edit left as it was typed does not keep the next one from being masked
		digita(c, R.id.cep, "01310100");
		assertEquals("01310-100", cep.getText().toString());
		digita(c, R.id.fone1, "5137121234");
		digita(c, R.id.fone1, "51");
		digita(c, R.id.fone1, "5137121234");
		// Ten digits are masked as the area code in brackets followed by the number.
		assertEquals("(51)3712-1234", texto(c, R.id.fone1));
	}

	@Test
	public void inscricaoEstadualValeParaOEstadoEscolhido() {
		ClientehostActivity c = novoCliente();
		EditText ie = (EditText) c.findViewById(R.id.ieRg);
		// A São Paulo registration is judged against RS while the state is still RS, so it is
		// refused once focus moves to the CEP.
		digita(c, R.id.ieRg, "110042490114");
		digita(c, R.id.cep, "01310100");
		assertEquals("Inscrição estadual inválida!", ie.getError().toString());
		// Once the CEP has set SP, the same value passes on leaving the field.
		digita(c, R.id.ieRg, "110042490114");
		digita(c, R.id.nomeRazao, "X");
		assertNull(ie.getError());
		// A typed "isenta" becomes "ISENTO", which InscricaoEstadual accepts for every state.
		digita(c, R.id.ieRg, "isenta");
		digita(c, R.id.nomeRazao, "X");
		assertEquals("ISENTO", ie.getText().toString());
		assertNull(ie.getError());
	}

	/** Loads the demo data as the demo sign-up does; its seller is then the one logged in. */
	private static void demo() {
		new GtmVendedor(RuntimeEnvironment.getApplication());
		new DemoInformations(null).insertDemo();
	}

	/**
	 * The looper is idled so the new form's posted set-up is done before fields are typed.
	 */
	private static ClientehostActivity novoCliente() {
		demo();
		ClientehostActivity c = start(ClientehostActivity.class);
		ShadowLooper.idleMainLooper();
		return c;
	}

	/**
	 * Opens the form for a stored client and lets its posted loading finish.
	 */
	private static ClientehostActivity abre(long id) {
		ClientehostActivity c = start(ClientehostActivity.class, comCliente(id));
		ShadowLooper.idleMainLooper();
		return c;
	}

	private static Intent comCliente(long id) {
		// The client is read from the database when the intent is built, so it reflects earlier
		// saves.
		return new Intent().putExtra("cliente", new GtmCliente(RuntimeEnvironment.getApplication()).getObject(id));
	}

	/** A company in São Paulo, typed field by field; leaving the CEP fills state and city. */
	private static void preencheEmpresa(ClientehostActivity c) {
		digita(c, R.id.cnpjCpf, "11222333000181");
		digita(c, R.id.ieRg, "110042490114");
		digita(c, R.id.nomeRazao, "Mercado Novo LTDA");
		digita(c, R.id.fone1, "11912345678");
		digita(c, R.id.emailNFE, "nfe@mercado.example");
		digita(c, R.id.cep, "01310100");
		digita(c, R.id.endereco, "Avenida Paulista");
		digita(c, R.id.numero, "1578");
		digita(c, R.id.bairro, "Bela Vista");
		// The work posted by the last focus changes, such as the CEP lookup, runs before the
		// caller asserts.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Focuses the field (the one left loses focus) and replaces its text as the keyboard does,
	 * which also takes away an error shown on it.
	 */
	private static void digita(Activity a, int id, String texto) {
		EditText campo = (EditText) a.findViewById(id);
		campo.requestFocus();
		campo.selectAll();
		// Selecting all first makes the commit replace the whole text, and cursor position 1
		// leaves the cursor after it.
		campo.onCreateInputConnection(new EditorInfo()).commitText(texto, 1);
	}

	private static void escolhe(Activity a, int id, String item) {
		Spinner spinner = (Spinner) a.findViewById(id);
		// Every matching item is selected in turn, so the last match wins. If nothing matches, the
		// assertion below fails.
		for (int i = 0; i < spinner.getCount(); i++)
			if (String.valueOf(spinner.getItemAtPosition(i)).equals(item))
				spinner.setSelection(i);
		ShadowLooper.idleMainLooper();
		assertEquals(item, selecionado(a, id));
	}

	private static String selecionado(Activity a, int id) {
		// String.valueOf turns a missing selection into "null" instead of throwing.
		return String.valueOf(((Spinner) a.findViewById(id)).getSelectedItem());
	}

	private static void titulo(int id, String vencimento, String pagamento, double valor, double saldo)
			throws Exception {
		// Every title belongs to the client with the credit limit and the same order. Its
		// nossoNumero is "T" plus the id.
		JSONObject t = new JSONObject().put("id", id).put("nossoNumero", "T" + id)
				.put("idDoCliente", "53587723000103").put("idDoPedido", "GM027300002").put("codigoDaNota", "N" + id)
				.put("dataDeEmissao", "02/01/2020 10:00:00").put("dataDeVencimento", vencimento)
				.put("dataDePagamento", pagamento).put("valor", valor).put("saldo", saldo)
				.put("idDaEmpresa", 30805).put("excluido", 0);
		new GtmTitulo(RuntimeEnvironment.getApplication()).replaceFromJson(t);
	}

	private static ListView lista(Activity a) {
		return (ListView) a.findViewById(R.id.list);
	}

	private static String rodape(Activity a) {
		// The footer sits inside the list. Its two texts are joined by a space, giving "3 clientes
		// cadastrados", for example.
		View rodape = lista(a).findViewById(R.id.footerContainer);
		return ((TextView) rodape.findViewById(R.id.listCount)).getText() + " "
				+ ((TextView) rodape.findViewById(R.id.registro)).getText();
	}

	private static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String alerta() {
		// The latest dialog must be an AlertDialog, or the cast throws.
		return shadowOf((AlertDialog) latestDialog()).getMessage().toString();
	}
}
