/*
 * Runs the app's sync over HTTP against a local ErpServidor. It covers login followed by a full
 * download, the upload of pending orders, clients and visits, replies split into parts, product
 * images, the demo sign-up, the change of host and failure cases. Before each test a fresh server
 * is started and its URL is stored both in GtMobileApp.defaultServerUrl and in the syncUrl
 * preference. After each test, whichever server erp last held is stopped. Background tasks run
 * inline and espera polls the main looper until the sync screen reports it is done, so the
 * assertions read the finished screen and the finished database.
 */
package com.cytaro.gtmobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cytaro.gtmobile.activity.ClientehostActivity;
import com.cytaro.gtmobile.activity.MainActivity;
import com.cytaro.gtmobile.activity.PrimeiraInstalacaoActivity;
import com.cytaro.gtmobile.activity.SincronizaActivity;
import com.cytaro.gtmobile.activity.SincronizaImagemProdutoActivity;
import com.cytaro.gtmobile.dao.GtmCliente;
import com.cytaro.gtmobile.dao.GtmEmpresa;
import com.cytaro.gtmobile.dao.GtmEnderecoDoCliente;
import com.cytaro.gtmobile.dao.GtmItemDoPedido;
import com.cytaro.gtmobile.dao.GtmPedido;
import com.cytaro.gtmobile.dao.GtmPrecoDeProduto;
import com.cytaro.gtmobile.dao.GtmProduto;
import com.cytaro.gtmobile.dao.GtmTitulo;
import com.cytaro.gtmobile.dao.GtmVendedor;
import com.cytaro.gtmobile.dao.GtmVisitaSemVenda;
import com.cytaro.gtmobile.models.Cliente;
import com.cytaro.gtmobile.models.EnderecoDoCliente;
import com.cytaro.gtmobile.models.ItemDoPedido;
import com.cytaro.gtmobile.models.Pedido;
import com.cytaro.gtmobile.models.Produto;
import com.cytaro.gtmobile.models.VisitaSemVenda;
import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile.others.Util;
import com.cytaro.gtmobile1.R;

import java.util.function.BooleanSupplier;

import erp.ErpServidor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Login, sync, image sync and the demo sign-up, against the ERP stand-in of stubs/. */
public class SyncTest extends AppCase {

	/**
	 * liga replaces this field, so a test that restarts the server with another part size leaves
	 * the newest instance for parar to stop.
	 */
	ErpServidor erp;
	Context app;

	@Before
	public void servidor() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// AsyncTask background work runs inline on the calling thread instead of on a pool.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// A part size of 500 applies unless a test restarts the server with a smaller one.
		liga(500);
	}

	/** Starts the stand-in with that part size and points the app at it. */
	void liga(int parte) throws Exception {
		erp = new ErpServidor(parte);
		// The static default URL and the saved preference are both set, so the app reaches this
		// server from either of them.
		GtMobileApp.defaultServerUrl = erp.url();
		aponta(erp.url());
	}

	void aponta(String url) {
		// commit writes synchronously, so the new URL is in place before the next screen starts.
		app.getSharedPreferences("preferencias", 0).edit().putString("syncUrl", url).commit();
	}

	@After
	public void parar() {
		erp.parar();
	}

	static void espera(BooleanSupplier pronto) throws Exception {
		// Polls at most 1000 times with a 10 ms pause between rounds, about ten seconds. Each
		// round drains the main looper so that results posted from background work reach the UI.
		for (int i = 0; i < 1000 && !pronto.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		// This final check fails the test if the condition never became true within the limit.
		assertTrue(pronto.getAsBoolean());
	}

	static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String alerta() {
		// The looper is idled first so that a dialog posted from background work is showing before
		// the latest one is read.
		ShadowLooper.idleMainLooper();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The login dialog of MainActivity, then the sync it starts, waited for. */
	SincronizaActivity entrar(String usuario, String senha) throws Exception {
		MainActivity main = start(MainActivity.class);
		Dialog login = latestDialog();
		((EditText) login.findViewById(R.id.usuario)).setText(usuario);
		((EditText) login.findViewById(R.id.senha)).setText(senha);
		login.findViewById(R.id.salvarConfiguracoes).performClick();
		SincronizaActivity sinc = next(main, SincronizaActivity.class);
		// sincronizando turns false when the sync ends, so the returned screen holds the final
		// counts.
		espera(() -> !sinc.sincronizando);
		return sinc;
	}

	/** Sync as from MainActivity's button once logged in. */
	SincronizaActivity sincronizar() throws Exception {
		MainActivity main = start(MainActivity.class);
		// The flag is cleared before the click, and the test then expects the button to open the
		// sync screen directly.
		main.validarSinc = false;
		main.findViewById(R.id.sincronizar).performClick();
		SincronizaActivity sinc = next(main, SincronizaActivity.class);
		espera(() -> !sinc.sincronizando);
		return sinc;
	}

	@Test
	public void loginSincronizaEVoltaAPrincipal() throws Exception {
		SincronizaActivity sinc = entrar("ana", "ana123");
		assertEquals("3", texto(sinc, R.id.clienteCountRecebe));
		assertEquals("1", texto(sinc, R.id.pedidosCountRecebe));
		assertEquals("5", texto(sinc, R.id.produtosCountRecebe));
		assertEquals(3, new GtmCliente(app).getCountAll(false));
		assertEquals(3, new GtmTitulo(app).getCountAll(false));
		assertEquals(10, new GtmPrecoDeProduto(app).getCountAll(false));
		assertEquals(2, new GtmItemDoPedido(app).getCountAll(false));
		assertNotNull(new GtmEmpresa(app).obterImagem());
		assertEquals(GtmVendedor.MODO_VENDEDOR, GtmVendedor.obterModoDeVendas());
		// A client received in the sync is opened in the client screen and saved again. The looper
		// is idled first so that posted work runs before save.
		ClientehostActivity cliente = start(ClientehostActivity.class,
				new Intent().putExtra("cliente", new GtmCliente(app).getObject(45321789000110L)));
		ShadowLooper.idleMainLooper();
		cliente.save(null);
		assertEquals("Registro inserido com sucesso!", alerta());

		// Going home from the sync screen shows the company name and seller name just received,
		// with the new-order and sync buttons enabled.
		sinc.home(null);
		MainActivity main = next(sinc, MainActivity.class);
		assertEquals("Sul Bebidas Distribuidora Ltda", texto(main, R.id.title));
		assertEquals("Ana Souza", texto(main, R.id.subTitle));
		assertTrue(main.findViewById(R.id.novoPedido).isEnabled());
		assertTrue(main.findViewById(R.id.sincronizar).isEnabled());
	}

	@Test
	public void senhaErradaMostraOErroDoServidorENadaGuarda() throws Exception {
		SincronizaActivity sinc = entrar("ana", "errada");
		// A wrong password shows the server's own message behind a fixed prefix, and no company or
		// client is stored.
		assertEquals("Erro retornado do servidor:\nUsuário ou senha inválidos.", alerta());
		assertNull(new GtmEmpresa(app).obterEmpresa());
		assertEquals(0, new GtmCliente(app).getCountAll(false));
		assertEquals("0", texto(sinc, R.id.clienteCountRecebe));
	}

	@Test
	public void gerenteRecebeOsClientesDeTodosOsVendedores() throws Exception {
		entrar("carlos", "carlos123");
		// The manager login switches the sales mode and receives four clients, one more than the
		// three of the seller login.
		assertEquals(GtmVendedor.MODO_GERENTE, GtmVendedor.obterModoDeVendas());
		assertEquals(4, new GtmCliente(app).getCountAll(false));
	}

	@Test
	public void enviaPedidoClienteEVisitaQueVoltamSincronizados() throws Exception {
		entrar("ana", "ana123");
		// GM0002 stays in state P and GM0001 is in state A. Only one order is counted as sent,
		// GM0001 comes back as S and GM0002 keeps its single item.
		pedido("GM0002", "P", "AGU500");
		pedido("GM0001", "A", "CER350", "REF2L");
		Cliente c = new Cliente();
		c.cpfCnpj = "11444777000161";
		c.id = c.obterId();
		c.nomeRazao = "Armazém Novo Ltda";
		c.nomeFantasia = "Armazém Novo";
		c.fone1 = "51 3000-0000";
		c.fone2 = "";
		c.idDaEmpresa = 7;
		c.idDoVendedor = "2001";
		c.situacaoCadastral = 1;
		// The client is saved in state P and the visit below in state A, and each of them is
		// counted once as sent.
		c.estadoDaSincronia = "P";
		new GtmCliente(app).save(c);
		EnderecoDoCliente e = new EnderecoDoCliente(app);
		e.idDoCliente = c.id;
		e.idDoTipoDeEndereco = 1;
		e.idDaCidade = 4314902;
		e.cep = "90010-000";
		e.endereco = "Rua da Praia";
		e.numero = "10";
		e.bairro = "Centro";
		new GtmEnderecoDoCliente(app).save(e);
		VisitaSemVenda v = new VisitaSemVenda(app);
		v.dataHora = Util.dateToDb("10/03/2025 09:30:00");
		v.idDoCliente = 67098123000188L;
		v.idTipoDeVisitaSemVenda = 2;
		v.observacao = "Fechado para reforma";
		v.idDaEmpresa = 7;
		v.idDoVendedor = "2001";
		v.estadoDaSincronia = "A";
		new GtmVisitaSemVenda(app).save(v);

		SincronizaActivity sinc = sincronizar();
		assertEquals("1", texto(sinc, R.id.pedidosCount));
		assertEquals("1", texto(sinc, R.id.clienteCount));
		assertEquals("1", texto(sinc, R.id.visitasCount));
		// Index 1 is the server's order after the one it already held, the one order received in
		// the first sync.
		JSONObject pedido = erp.dados("pedido").get(1);
		assertEquals("GM0001", pedido.getString("numero"));
		assertEquals("S", pedido.getString("estado"));
		assertEquals(2, erp.dados("itemdopedido").stream().filter(i -> i.optString("numeroDoPedido").equals("GM0001")).count());
		// The new address is read at index 4 of the server's address list.
		assertEquals("Rua da Praia", erp.dados("enderecodocliente").get(4).getString("endereco"));
		assertEquals("Fechado para reforma", erp.dados("visitasemvenda").get(0).getString("observacao"));
		// what was sent comes back, and nothing else changed since the first sync
		assertEquals("1", texto(sinc, R.id.pedidosCountRecebe));
		assertEquals("1", texto(sinc, R.id.clienteCountRecebe));
		assertEquals("1", texto(sinc, R.id.visitasCountRecebe));
		assertEquals("S", ((Pedido) new GtmPedido(app).getObject("GM0001")).estado);
		// Two items from the first sync, plus one of GM0002 and two of GM0001, give 5.
		assertEquals(5, new GtmItemDoPedido(app).getCountAll(false));
		assertEquals(1, ((Pedido) new GtmPedido(app).getObject("GM0002")).obterQuantidadeDeItens());
		assertEquals("S", ((Cliente) new GtmCliente(app).getObject(11444777000161L)).estadoDaSincronia);
		assertEquals(4, new GtmCliente(app).getCountAll(true));
		assertEquals("S", ((VisitaSemVenda) new GtmVisitaSemVenda(app).getObject(v.dataHora)).estadoDaSincronia);
		// permitidaTroca returns 0 once nothing is left pending, unlike in
		// trocaDeVendedorComRegistrosPendentes.
		assertEquals(0, new GtmVendedor(app).permitidaTroca());
	}

	/** An order in that state with one item of each referencia. */
	void pedido(String numero, String estado, String... referencias) {
		// Every order goes to the same client and seller, and every item is 5 units at 40.
		Pedido p = new Pedido(app);
		p.numero = numero;
		p.controleCliente = "";
		p.idDoCliente = "45321789000110";
		p.dataEmissao = Util.dateToDb("10/03/2025 09:00:00");
		p.idDaListaDePrecos = 1;
		p.idDaFormaDePagamento = 1;
		p.idDoPrazoDePagamento = 2;
		p.tipoDoPedido = "V";
		p.idDoVendedor = "2001";
		p.estado = estado;
		new GtmPedido(app).save(p);
		for (String ref : referencias) {
			ItemDoPedido i = new ItemDoPedido(app);
			i.numeroDoPedido = p.numero;
			i.referencia = ref;
			i.quantidade = 5;
			i.valor = 40;
			i.idDaEmpresa = 7;
			i.idDoTipoDeItem = "V";
			new GtmItemDoPedido(app).save(i);
		}
	}

	@Test
	public void respostaGrandeChegaEmPartes() throws Exception {
		// After the restart with a part size of 12, the manager's download arrives in parts, and
		// the progress ends on Recebendo 5/5.
		erp.parar();
		liga(12);
		SincronizaActivity sinc = entrar("carlos", "carlos123");
		// The text is also passed as the failure message, so a mismatch shows what the screen
		// said.
		assertTrue(texto(sinc, R.id.progressInfo), texto(sinc, R.id.progressInfo).startsWith("Recebendo 5/5"));
		assertEquals("4", texto(sinc, R.id.clienteCountRecebe));
		assertEquals(10, new GtmPrecoDeProduto(app).getCountAll(false));
		assertEquals(3, new GtmTitulo(app).getCountAll(false));
		assertEquals(2, new GtmItemDoPedido(app).getCountAll(false));
		assertEquals("Carlos Lima", new GtmVendedor(app).obterVendedor().nome);
	}

	@Test
	public void imagensDosProdutosSaoBaixadas() throws Exception {
		SincronizaActivity sinc = entrar("ana", "ana123");
		// Starts the image download, waits until the first of five images is being fetched, then
		// stops it.
		sinc.sincImagem(null);
		SincronizaImagemProdutoActivity parada = next(sinc, SincronizaImagemProdutoActivity.class);
		espera(() -> texto(parada, R.id.progressInfo).equals("Baixando 1/5"));
		parada.pararSincronia(null);
		// Fifty more rounds of looper and 10 ms give a stopped download time to advance. The
		// progress and the count must stay at the first image.
		for (int i = 0; i < 50; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertEquals("Baixando 1/5", texto(parada, R.id.progressInfo));
		assertEquals("1", texto(parada, R.id.produtosCountRecebe));

		// a stopped sync stores no date, so the next one asks for all five again
		sinc.sincImagem(null);
		SincronizaImagemProdutoActivity img = next(sinc, SincronizaImagemProdutoActivity.class);
		espera(() -> texto(img, R.id.produtosCountRecebe).equals("5"));
		assertNotNull(((Produto) new GtmProduto(app).getObject("AGU510")).obterImagem());
	}

	@Test
	public void cadastroDaDemonstracao() throws Exception {
		PrimeiraInstalacaoActivity act = start(PrimeiraInstalacaoActivity.class);
		((EditText) act.findViewById(R.id.email)).setText("abc");
		act.findViewById(R.id.usoDemo).performClick();
		assertEquals("Digite um e-mail:", alerta());

		((EditText) act.findViewById(R.id.email)).setText("maria@exemplo.example");
		act.findViewById(R.id.usoDemo).performClick();
		// The sign-up completes asynchronously, so the test waits until the first-run screen has
		// started another activity.
		espera(() -> shadowOf(act).peekNextStartedActivity() != null);
		MainActivity main = next(act, MainActivity.class);
		assertEquals("Vendedor Demonstração", texto(main, R.id.subTitle));
		assertEquals(9, new GtmProduto(app).getCountAll(false));
	}

	@Test
	public void trocaDeHostPelaChave() throws Exception {
		entrar("ana", "ana123");
		MainActivity main = start(MainActivity.class);
		// A long click on the sync button opens the key dialog, and performLongClick returns true
		// only if a listener handled it.
		assertTrue(main.findViewById(R.id.sincronizar).performLongClick());
		Dialog chave = latestDialog();
		((EditText) chave.findViewById(R.id.senhaParaHost)).setText("HOST_KEY_PLACEHOLDER");
		chave.findViewById(R.id.entrarHosts).performClick();
		Dialog host = latestDialog();
		// Once the key is accepted, the system option of the host dialog is chosen and saved,
		// which rewrites the syncUrl preference.
		host.findViewById(R.id.radioSistema).performClick();
		host.findViewById(R.id.salvarHost).performClick();
		assertEquals("http://sistema.sync-host.example/module/mobile/sync/",
				app.getSharedPreferences("preferencias", 0).getString("syncUrl", ""));
	}

	@Test
	public void trocaDeVendedorComRegistrosPendentes() throws Exception {
		entrar("ana", "ana123");
		// After a clean sync, a local order in state A with two items is added, so the change of
		// seller below is refused.
		pedido("GM0001", "A", "CER350", "REF2L");
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.configuracoes).performClick();
		Dialog login = latestDialog();
		((EditText) login.findViewById(R.id.usuario)).setText("carlos");
		((EditText) login.findViewById(R.id.senha)).setText("carlos123");
		login.findViewById(R.id.salvarConfiguracoes).performClick();
		int pendentes = new GtmVendedor(app).permitidaTroca();
		assertEquals(3, pendentes);
		// The toast repeats the pending count that permitidaTroca returns.
		assertEquals(pendentes + " informações não estão sincronizadas, impossivel mudar o vendedor", latestToast());
	}

	@Test
	public void semServidorAvisaDaConexao() throws Exception {
		// Nothing listens on port 1 of the loopback address, so the connection fails, an alert is
		// shown and nothing is stored.
		aponta("http://127.0.0.1:1/module/mobile/sync/");
		entrar("ana", "ana123");
		assertTrue(alerta().startsWith("Problemas ao sincronizar!"));
		assertEquals(0, new GtmCliente(app).getCountAll(false));
	}

	@Test
	public void respostaCortadaTerminaComErro() throws Exception {
		erp.parar();
		liga(12);
		// respostas overrides the reply of one server script. Here json.php answers with JSON cut
		// off after its first bracket, and the sync ends with a failure toast.
		erp.respostas.put("json.php", "{\"multiple\":[");
		entrar("carlos", "carlos123");
		assertTrue(latestToast().startsWith("falha na sincronização:"));

		// a part cut off: its error is shown and its transaction is closed
		erp.respostas.remove("json.php");
		// The override is removed so the first request works, and a later part is cut off instead.
		erp.respostas.put("parte.php", "{\"cliente\":[");
		sincronizar();
		// alerta idles the looper on each call and reads the latest dialog each time.
		assertTrue(alerta(), alerta().contains("{\"cliente\":["));
		assertFalse(GtmTable.db.inTransaction());
	}
}
