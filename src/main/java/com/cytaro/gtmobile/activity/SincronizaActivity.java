/*
 * Runs the main data synchronization screen: sincronizar builds a JSON of local changes with
 * Sync.mountJson and posts it, and the asynchronous reply comes back through setAsyncResult. A
 * Sync.POST_CONTENT reply is checked by verificaConteudo and then either processed whole by
 * MainJsonSync.rolando or, when it starts as a "multi" reply, split into parts. Those parts run
 * one after another as MainJsonSync tasks, each reporting back with Sync.INSERT_CONTENT. The
 * fields sincronizando, error, dataDoServidor and the part counters are shared between these
 * callbacks. Every end path goes through terminarSincronizacao, which on success marks local
 * orders, visits and clients as synchronized and stores the server date. While a sync is running,
 * a connectivity receiver aborts it if the network drops.
 */
package com.cytaro.gtmobile.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.dao.GtiDataDeUltimaAtualizacao;
import com.cytaro.gtmobile.dao.GtmCliente;
import com.cytaro.gtmobile.dao.GtmPedido;
import com.cytaro.gtmobile.dao.GtmVendedor;
import com.cytaro.gtmobile.dao.GtmVisitaSemVenda;
import com.cytaro.gtmobile.models.Pedido;
import com.cytaro.gtmobile.models.Vendedor;
import com.cytaro.gtmobile.others.GtActivity;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.Util;
import com.cytaro.gtmobile.syncronize.MainJsonSync;
import com.cytaro.gtmobile.syncronize.Sync;
import com.cytaro.gtmobile.syncronize.iASync;
import com.cytaro.gtmobile1.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SincronizaActivity extends GtActivity implements
		iASync {
	
	/**
	 * Builds the outgoing JSON, posts it, and holds the sent counts shown in the upload columns.
	 */
	public Sync sync;
	public GtmVendedor gtmVendedor = new GtmVendedor();
	public Vendedor vendedor = null;
	/**
	 * Starts true and becomes false only in terminarSincronizacao or showError; while it is true,
	 * back and home are blocked and a lost connection aborts the sync.
	 */
	public boolean sincronizando = true;
	protected int arquivosBaixados = 0;
	/**
	 * Index of the multi-part piece whose completion is being reported; it is compared with
	 * totalArquivosPendentes to detect the last part.
	 */
	protected int arquivosProcessados = 0;
	/**
	 * Number of parts after the first, that is, the length of the multiple array minus one; it
	 * stays 0 for single-piece replies.
	 */
	protected int totalArquivosPendentes = 0;
	/**
	 * Set by setError from the sync tasks; verificaErro turns a non-null value into an error
	 * dialog and stops further processing.
	 */
	public String error = null;
	/**
	 * Starts as the local current timestamp and is replaced by the server date from the reply; it
	 * is saved as the update date only on success.
	 */
	public String dataDoServidor = GtiDataDeUltimaAtualizacao.obterTimeStampAtual();
	/**
	 * Parts of a multi-part reply, each passed as a string to its own MainJsonSync task in array
	 * order.
	 */
	protected JSONArray multipleArray = null;

	public BroadcastReceiver mConnReceiver;

	public ProgressBar progressBar;
	public TextView progressInfo;


	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sincroniza);
		sync = new Sync(SincronizaActivity.this);
		
		// Reads the stored seller; the demo notice is hidden when that seller's id is non-empty.
		GtmVendedor gtmVendedor = new GtmVendedor(SincronizaActivity.this);
		vendedor = gtmVendedor.obterVendedor();
		if (!vendedor.id.equals(""))
			findViewById(R.id.sincroniaDemo).setVisibility(View.GONE);
		
		// The field instance needs a context as well, because terminarSincronizacao reloads the
		// seller through it.
		this.gtmVendedor.setContext(SincronizaActivity.this);

		defaultTitle();

		cabecalho();
		
		//livar screen ativada!
		setKeepScreenOn(true);
		setKeepOnRotation();

		// Shows the progress area first; the results table appears only when the sync ends.
		toggleScreen(false);
		// monitora de infor.
		mConnReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				ConnectivityManager conn = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				monitoraConexao(conn);
			}
		};

		// Sync starts as soon as the screen is created; the connectivity receiver is registered
		// only inside sincronizar, once its checks pass.
		sincronizar();

	}

	public void monitoraConexao(ConnectivityManager conn) {
		NetworkInfo networkInfo = conn.getActiveNetworkInfo();
		// Aborts only while a sync is running, so network changes after the end are ignored; a
		// null active network counts as disconnected.
		if (sincronizando && (networkInfo == null || !networkInfo.isConnected()))
			try {
				showError("Falha na conexão.\nParando sincronização.");
			} catch (Exception ee) {
			}
	}

	public void toggleScreen(boolean showTable) {
		View table = findViewById(R.id.linearTabela);
		View progresso = findViewById(R.id.linearProgresso);
		if (!showTable) {
			table.setVisibility(View.GONE);
			progresso.setVisibility(View.VISIBLE);
		} else {
			table.setVisibility(View.VISIBLE);
			progresso.setVisibility(View.GONE);
		}

	}

	/**
	 * Also binds progressBar and progressInfo, so it must run before sincronizar or addMessage
	 * touch them.
	 */
	protected void cabecalho() {
		
		String currentDate = Util.formatDate(GtiDataDeUltimaAtualizacao.obterTimeStampAtual());
		String lastDate = Util.formatDate(GtiDataDeUltimaAtualizacao.obterDataLocal(this));
		 
		
		TextView currentDateView = (TextView) findViewById(R.id.currentDate);
		TextView lastDateView = (TextView) findViewById(R.id.lastDate);
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressInfo = (TextView) findViewById(R.id.progressInfo);
		
		
		currentDateView.setText(currentDate);
		lastDateView.setText(lastDate);
		

	}

	/**
	 * Monta o json, e envia atualizações e solicitações do cliente para o
	 * servidor.
	 */
	public void sincronizar() {
		// Resets MainJsonSync's static receive counters so the totals shown at the end belong to
		// this run only.
		MainJsonSync.limpaContadores();
		
		if (!Sync.isOnline(this)) {
			showError("Sem conexão com internet!\nImpossível fazer sincronização!");
		} else if (vendedor == null) {
			showError("Sem usuário ou senha válidos!\nImpossível fazer sincronização!");
		} else {

			// Registered only on the path that actually sends, which is why onDestroy's unregister
			// is wrapped in a try.
			registerReceiver(mConnReceiver, new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION));
			try {
				// Fixed small steps (2, 4, 6, 10) mark the upload stages; the 20–100 range is
				// reserved for multi-part processing.
				progressBar.setProgress(2);
				JSONObject jsonGeral = sync.mountJson(this, vendedor);
				progressBar.setProgress(4);
				
				TextView pedidosCount = (TextView) findViewById(R.id.pedidosCount);
				TextView visitasCount = (TextView) findViewById(R.id.visitasCount);
				TextView clientesCount = (TextView) findViewById(R.id.clienteCount);
				
				
				// These counts are filled by mountJson, so they are read only after it has run.
				pedidosCount.setText("" + sync.pedidosCount);
				visitasCount.setText("" + sync.visitasCount);
				clientesCount.setText("" + sync.clientesCount);
				
				
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
				nameValuePairs.add(new BasicNameValuePair("data", jsonGeral.toString()));
				addMessage("Envio/recebimento inicial. Por favor aguarde.");
				progressBar.setProgress(6);
				// Asynchronous; the reply arrives later in setAsyncResult with resultCode
				// Sync.POST_CONTENT.
				sync.postContentTask(this, "json", nameValuePairs);
				
			

			} catch (Exception e) {
				// showError itself also calls terminarSincronizacao(false), so a failure here ends
				// the sync through both calls.
				showError("Erro interno:\n" +
					e.getMessage() + " = " + String.valueOf(e.getClass()));
				Log.e("Error", e.getMessage(), e);
				terminarSincronizacao(false);
			}
		}
	}

	/**
	 * Reached from every end path, and possibly more than once for one failure, for example
	 * through showError and then again from verificaConteudo.
	 */
	public void terminarSincronizacao(boolean sucesso) {

		sincronizando = false;
		progressBar.setProgress(100);
		
		vendedor = gtmVendedor.obterVendedor();
		
		progressBar.setProgress(100);

		if (sucesso) {
			toggleScreen(true);
			// Orders changed since the previous update date are marked first; definirAgora below
			// moves that date, so this order of steps keeps the list computed from the old date.
			String time = GtiDataDeUltimaAtualizacao.obterDataLocal(this);
			GtmPedido pedidos = new GtmPedido(SincronizaActivity.this);
			GtmAdapter listPedidos = pedidos.getAdapter(pedidos.listModified(time), false);

			if (listPedidos.getCount() > 0)
				for (int i = 0; i < listPedidos.getCount(); i++) {
					Pedido pedido = (Pedido) listPedidos.getItem(i);
					pedidos.marcaSincronizado(pedido);
				}
			
			// Visits and clients are marked through static calls with no date filter.
			GtmVisitaSemVenda.marcaSincronizado();
			GtmCliente.marcaSincronizado();
			
			// Records the server date from the reply as the new update date.
			GtiDataDeUltimaAtualizacao.definirAgora(this, dataDoServidor);
		}else{
			// On failure the receive counters are zeroed, so the result columns show 0 rather than
			// partial numbers.
			MainJsonSync.limpaContadores();
		}
		
		((TextView) findViewById(R.id.clienteCountRecebe)).setText("" + MainJsonSync.clientesCount);
		((TextView) findViewById(R.id.pedidosCountRecebe)).setText("" + MainJsonSync.pedidosCount);
		((TextView) findViewById(R.id.produtosCountRecebe)).setText("" + MainJsonSync.produtosCount);
		((TextView) findViewById(R.id.visitasCountRecebe)).setText("" + MainJsonSync.visitasCount);
	
		
		setKeepScreenOn(false);
	}

	/**
	 * Verifica se o json recebido contem erro no formato html ou um JSONObject
	 * erro.
	 * 
	 * @param jsonResult
	 * @return false se houver erro
	 */
	public boolean verificaConteudo(String jsonResult) {
		// Checks run in order: a pending error from setError, an empty reply, a JSON "erro"
		// object, then an HTML page; only the empty reply returns early.
		boolean result = true;
		if (!verificaErro())
			result = false;

		if (jsonResult == null || jsonResult.equals("")) {
			showError("Problemas ao sincronizar!\nVerifique sua conexão com a internet e configurações de proxy!");
			return false;
		}

		// verifica se retorna um json de erro "erro"
		try {
			// testa se retornou um json alerta
			JSONObject jsonGeral = new JSONObject(jsonResult);
			// A reply without an "erro" key, or one that is not JSON at all, throws JSONException
			// here and is treated as having no server error.
			JSONObject json = (JSONObject) jsonGeral.get("erro");
			String erroDoServidor = json.optString("");
			// Falls back to the "message" field of the error object.
			if (erroDoServidor == null || erroDoServidor.equals(""))
				erroDoServidor = json.getString("message");

			showError("Erro retornado do servidor:\n" + erroDoServidor);
			result = false;
		} catch (JSONException e) {
		}

		// The HTML test runs on the raw text, so an error page that failed JSON parsing is still
		// caught here.
		if (!verificaConteudoHtml(jsonResult))
			result = false;

		if (!result)
			terminarSincronizacao(false);
		return result;
	}

	/**
	 * Apenas exibe a mensagem de erro e finaliza a sinconziação.
	 * 
	 * @param error
	 */
	public void showError(String error) {
		try {

			// Stops and ends the sync before showing the alert; the alert's button sends the user
			// home through ToHomeOnClickListener.
			sincronizando = false;
			terminarSincronizacao(false);
			Util.alert(SincronizaActivity.this, error,
					new ToHomeOnClickListener());
		} catch (Exception e) {

		}
	}

	/**
	 * Método analisa se existe erro ao fazer acesso ao servidor, caso houver,
	 * exibe mensagem ao usuário
	 * 
	 * @return true se não houver erro
	 */
	public boolean verificaErro() {
		if (error == null)
			return true;
		else {
			showError(error);
			return false;
		}
	}

	@SuppressWarnings("deprecation")
	public void setAsyncResult(boolean sucess, Object response, int resultCode) {
		String resposta = (String) response;
		// recebimento de uma das partes de uma sincronização multipla
		if (resultCode == Sync.INSERT_CONTENT) {
			// If setError recorded a message, verificaErro shows it and the part is neither
			// counted nor followed by the next one, so the chain stops.
			if (verificaErro()) {
				addMessage("Recebendo " + (arquivosProcessados + 1) + "/" + (totalArquivosPendentes+1));
				if (totalArquivosPendentes > 0) {
					// Example with 5 parts (total 4): callbacks with arquivosProcessados 0, 1, 2,
					// 3, 4 give progress 20, 40, 60, 80, 100.
					double progress = 20 + ((double)arquivosProcessados)/((double)totalArquivosPendentes)*80;
					progressBar.setProgress((int)progress);
				}
				// The check on totalArquivosPendentes == 0 covers a multi reply with a single
				// part, which ends on its first callback.
				if (arquivosProcessados == totalArquivosPendentes || totalArquivosPendentes == 0) {
					terminarSincronizacao(true);
				} else {
					try {
						// The next part starts only after the previous one reports back, so parts
						// are processed strictly in order.
						new MainJsonSync(SincronizaActivity.this).execute(
								multipleArray.getString(arquivosProcessados + 1),
								SincronizaActivity.this);
						
					} catch (JSONException e) {
					}
				}
				// Incremented after the next task is launched, so the counter now names the part
				// that task is handling.
				arquivosProcessados++;
			}
			return;
		}

		// conteúdo inicial retornado pelo servidor
		if (resultCode == Sync.POST_CONTENT) {
			progressBar.setProgress(10);
			addMessage("Conteúdo inicial recebido.");
			// When this check fails, verificaConteudo has already ended the sync.
			if (!verificaConteudo((String)response)) return;
			
			// Only the first 12 characters decide the mode: a reply starting like {"multiple":[
			// contains "multi" and is split into parts; anything else is processed whole.
			String ifNotJson = ((String) response).length() >= 12 ? ((String) response).substring(0, 12) : "";
			if(ifNotJson.contains("multi")){
				
				try {
					// json retornado pelo servidor para sincronização de multiple
					JSONObject multiple = new JSONObject( resposta);
					
					if(multiple.has("header")){
						dataDoServidor = multiple.getJSONObject("header").getString("dataDoServidor");
					}
					
					multipleArray = multiple.getJSONArray("multiple");
					
					addMessage("Recebendo "+ multipleArray.length() +" partes.");
					
					
					// For example, 5 parts give 4 pending after the first.
					totalArquivosPendentes = multipleArray.length() - 1;
					
					MainJsonSync mainJsonSync = new MainJsonSync(SincronizaActivity.this);
					// Part 0 starts here; its completion arrives as Sync.INSERT_CONTENT and drives
					// the remaining parts.
					mainJsonSync.execute(multipleArray.getString(0), SincronizaActivity.this);
					
				}catch(JSONException err){
					Util.toastCentralized(this, "falha na sincronização:"
							+ err.getMessage());
					terminarSincronizacao(false);
				}
				
			}else{
				addMessage("Processando dados finais!");
				try {
					// Processes the whole reply at once and returns the server date that is saved
					// on success.
					dataDoServidor = MainJsonSync.rolando(resposta, SincronizaActivity.this);
					terminarSincronizacao(true);
	
				} catch (Exception e) {
					Util.toastCentralized(this, "falha na sincronização:"
							+ e.getMessage());
					terminarSincronizacao(false);
					
				}
			}

			return;
		}

		// Any other result code is only logged, and the sync is not ended.
		Log.e("Código do resultado inválido! ", "" + resultCode);

	}

	/**
	 * metodo método verifica se ouve erro retornando em html com tag <title>
	 * ou <html>..
	 * 
	 * @param json
	 * @return false se o servidor retornou uma página html
	 */
	public boolean verificaConteudoHtml(String json) {
		boolean getJson = true;
		// caso retorne o formato html o programa captura o erro e exibe a
		// página retornada
		boolean warn = false;
		// Either an html tag pair or a title tag pair is enough to treat the reply as an error
		// page.
		if ((json.contains("<html>") && json.contains("</html>"))
				|| (json.contains("<title>") && json.contains("</title>")))
			warn = true;

		if (warn) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(
					"Problemas ao conectar com servidor. Servidor retornou uma página inválida!");
			WebView webview = new WebView(this);
			// The returned page is rendered as-is inside the dialog.
			webview.loadData(json, "text/html", "utf-8");
			dialog.setView(webview);
			dialog.show();
			getJson = false;
		}
		return getJson;
	}

	/**
	 * verifica clik no botao voltar(KEYCODE_BACK) ou botao home(KEYCODE_HOME)
	 * e verifica se existe thread rodando, se existir ignora comando nao
	 * finalizando a aplicação.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// While syncing, both keys are consumed with a toast; afterwards they close the activity,
		// and either way the event counts as handled.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				|| (keyCode == KeyEvent.KEYCODE_HOME)) {
			if (sincronizando) {
				Toast.makeText(
						SincronizaActivity.this,
						"Por favor aguarde o final da sincronização!",
						Toast.LENGTH_LONG).show();

			} else {
				finish();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	public Model getData() {
		
		return null;
	}

	@Override
	public void addMessage(String msg) {
		progressInfo.setText(msg);
	}

	protected void onDestroy() {
		try {
			// Unregistering throws when sincronizar stopped before registering the receiver; that
			// exception is ignored.
			unregisterReceiver(mConnReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public void setError(int errorType, String errorMensage) {
		// Only stored here; it takes effect at the next verificaErro check in verificaConteudo or
		// setAsyncResult.
		error = errorMensage;
		Log.e("error", "" + errorMensage);
	}

	@Override
	public void setDataDoServidor(String response){
		// Null or empty values are ignored, so the previous date is kept.
		if(response != null && !response.equals(""))
			dataDoServidor = response;
	}

	class ToHomeOnClickListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int clicked) {
			home(null);
		}
	}
	
	public void sincImagem(View v)
	{
		// Reuses this screen's intent, flagged to stay out of history, to open the image sync
		// screen.
		getIntent().setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(getIntent().setClass(SincronizaActivity.this, SincronizaImagemProdutoActivity.class));
		
	}

	@Override
	public Context getContext() {
		return this;
	}
	
	
	
}
