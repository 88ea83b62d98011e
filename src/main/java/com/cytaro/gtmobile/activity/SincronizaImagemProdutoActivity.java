/*
 * Downloads product images from the server and stores them locally. sincronizar posts a header
 * carrying the last image-sync date, and the reply's "produtos" array lists each image URL with
 * its product reference. Images are fetched one at a time: each download runs on a background
 * thread, and the UI-thread callback counts it, updates progress and starts the next one. Each
 * image's bytes are stored Base64-encoded through GtmProduto.atualizaImagem. When every image
 * arrives, the server date from the reply header becomes the new image-sync date.
 */
package com.cytaro.gtmobile.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytaro.gtmobile.dao.GtiDataDeUltimaAtualizacao;
import com.cytaro.gtmobile.dao.GtmProduto;
import com.cytaro.gtmobile.dao.GtmVendedor;
import com.cytaro.gtmobile.models.Vendedor;
import com.cytaro.gtmobile.others.GtActivity;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.Util;
import com.cytaro.gtmobile.syncronize.Sync;
import com.cytaro.gtmobile.syncronize.iASync;
import com.cytaro.gtmobile1.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * classe para baixar as imagens dos produtos de um servidor
 **/


public class SincronizaImagemProdutoActivity extends GtActivity implements
iASync {

	/**
	 * Products from the server reply, each with "url" and "referencia"; its length is the total
	 * used for progress.
	 */
	JSONArray jsonProdutos;
	Sync sync;
	Vendedor vendedor;
	GtmVendedor gtmVendedor;
	/**
	 * Whole server reply, kept so terminaSincronia can read header.dataDoServidor.
	 */
	JSONObject jsonGeral;

	/**
	 * Count of finished downloads, which is also the index of the next product to fetch.
	 */
	int imagensRecebidas;

	ProgressBar progressBar;
	TextView progressInfo;
	
	/**
	 * Cleared by pararSincronia; the next completion callback then returns without counting or
	 * continuing, though the download already under way still stores its image.
	 */
	boolean podeBaixar = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sincroniza_imagem_produto);
		sync = new Sync(this);
		gtmVendedor = new GtmVendedor(this);
		vendedor = gtmVendedor.obterVendedor();
		cabecalho();
		// Starts in progress mode; terminaSincronia switches to the result table.
		toogle(true);
		imagensRecebidas = 0;
		sincronizar();
	}

	/**
	 * Must run before sincronizar, because it binds progressBar and progressInfo.
	 */
	protected void cabecalho() {
		setKeepScreenOn(true);
		setKeepOnRotation();

		String currentDate = Util.formatDate(GtiDataDeUltimaAtualizacao
				.obterTimeStampAtual());
		String lastDate = Util.formatDate(GtiDataDeUltimaAtualizacao
				.obterDataDaImagemDoProduto(SincronizaImagemProdutoActivity.this));

		TextView currentDateView = (TextView) findViewById(R.id.currentDate);
		TextView lastDateView = (TextView) findViewById(R.id.lastDate);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressInfo = (TextView) findViewById(R.id.progressInfo);

		currentDateView.setText(currentDate);
		lastDateView.setText(lastDate);

	}

	public void toogle(boolean mostraProgressBar) {
		LinearLayout table = (LinearLayout) findViewById(R.id.linearTabela);
		LinearLayout progresso = (LinearLayout) findViewById(R.id.linearProgresso);
		if (mostraProgressBar) {
			table.setVisibility(View.GONE);
			progresso.setVisibility(View.VISIBLE);
		}
		else {
			table.setVisibility(View.VISIBLE);
			progresso.setVisibility(View.GONE);
		}
	}

	public void sincronizar() {
		try {
			JSONObject jsonGeral = new JSONObject();

			String time = GtiDataDeUltimaAtualizacao.obterTimeStampAtual();
			// The header sends both the current time and the date of the last completed image
			// sync.
			String timeServer = GtiDataDeUltimaAtualizacao
					.obterDataDaImagemDoProduto(this);

			JSONObject header = sync.mountHeader(vendedor, time, timeServer,true);

			jsonGeral.put("header", header);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("data", jsonGeral
					.toString()));
			progressBar.setProgress(3);
			sync.postContentTask(this, "json", nameValuePairs);
		} catch (Exception e) {
			// Errors while building the request are only logged, and the screen stays in progress
			// mode.
			Log.e("erro no json", "erro json", e);
		}
	}

	public void concluir(View v) {
		getIntent().setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

		startActivity(getIntent().setClass(SincronizaImagemProdutoActivity.this,
				MainActivity.class));
	}

	@SuppressWarnings("deprecation")
	public void produtos(View v) {
		getIntent().setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

		startActivity(getIntent().setClass(
				SincronizaImagemProdutoActivity.this,
				ProdutoSearchActivity.class));
	}

	@Override
	public void setAsyncResult(boolean sucess, Object result, int resultCode) {
		String resposta = (String) result;

		// conteúdo inicial retornado pelo servidor
		if (resultCode == Sync.POST_CONTENT) {
			try {
				jsonGeral = new JSONObject(resposta);
				jsonProdutos = jsonGeral.getJSONArray("produtos");
				// An empty "produtos" array ends the run at once without saving a new image date.
				if(jsonProdutos.length() == 0)
					terminaSincronia(false);
				else
					baixarProduto(0);

			} catch (JSONException e) {
				// Parse errors only show an alert; the sync is not ended.
				Util.alert(SincronizaImagemProdutoActivity.this,
						"Erro ao ler json = " + e.getMessage());

			}

		}

	}

	public void baixarProduto(int i) {
		try {
			JSONObject jsonProduto = (JSONObject) jsonProdutos.get(i);
			downloadPicture(jsonProduto.getString("url"),
					jsonProduto.getString("referencia"));
		} catch (JSONException e) {
			// An error reading an entry is only logged, and no further download starts, because
			// the next one is launched only from a completed download.
			Log.e("Erro baixarProduto", "imagem", e);
		}
	}

	public void addMessage(String erroSet) {
	}

	@Override
	public void setError(int errorType, String errorMensage) {

	}

	public Model getData() {
		return null;
	}	

	@Override
	public void setDataDoServidor(String response) {
	}
	
	

	@Override
	public Context getContext() {
		return this;
	}

	public void downloadPicture(String url1, final String referencia) {
		// Only spaces are escaped; every other character in the URL passes unchanged.
		final String url = url1.replace(" ", "%20");
		// Network work runs on a new thread, and all view updates are posted back with
		// runOnUiThread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// baixa a imagem fora da thread de interface
				try {
					downloadBitmap(url, referencia);

					// Update the UI in the UI thread with the downloaded
					// image.

					runOnUiThread(new Runnable() {

						public void run() {
							if (!podeBaixar)
								return;
							imagensRecebidas++;
							// Example with 4 products: after the 2nd download, 2/4*100 = 50; after
							// the 4th it reaches 100 and ends the run with success.
							double porcentagem = ((double)imagensRecebidas)/((double)jsonProdutos.length()) * 100;
							String msg = "Baixando "
									+ imagensRecebidas
									+ "/"
									+ jsonProdutos.length();

							progressBar.setProgress((int) porcentagem);

							progressInfo.setText(msg);

							if (porcentagem == 100) {
								terminaSincronia(true);
							} else {
								// imagensRecebidas equals the index of the next product, so
								// downloads run one at a time in list order.
								baixarProduto(imagensRecebidas);
							}
						}

					});
				} catch (final IOException e) {
					// Update the text view to tell the user the download
					// failed.
					runOnUiThread(new Runnable() {

						public void run() {
							// Any failed download ends the whole run without saving the date;
							// images already stored stay.
							progressInfo.setText(e.getMessage());
							progressBar.setProgress(100);
							terminaSincronia(false);
						}

					});

				}
			}
		}).start();
	}

	/**
	 * Shows how many images were received; only on success is the header's dataDoServidor saved as
	 * the image date.
	 */
	public void terminaSincronia(boolean sucesso) {

		//terminando sincronizacao
		try{
			toogle(false);
			progressBar.setProgress(100);

			TextView produtosCountRecebe = (TextView) findViewById(R.id.produtosCountRecebe);

			produtosCountRecebe.setText("" + imagensRecebidas);
			
			if(sucesso){
				// A missing header or date throws JSONException, caught below, so no date is
				// stored.
				String time = (String) jsonGeral.getJSONObject("header").get("dataDoServidor");
				GtiDataDeUltimaAtualizacao.definirDataDaImagemDoProduto(this,time);
			}
			
		}catch(JSONException err){err.printStackTrace();}

	}
	
	public void pararSincronia(View v){
		podeBaixar = false;
		terminaSincronia(false);
	}

	private Bitmap downloadBitmap(String url, String referencia)
			throws IOException {
		// Forming a HTTP request to download a png image
		// Setting the URL
		final HttpUriRequest getRequest = new HttpGet(url.toString());

		// Initialize the default HTTP client object
		final HttpClient client = new DefaultHttpClient();

		HttpResponse response = client.execute(getRequest);

		// check 200 OK for success
		StatusLine statusLine = response.getStatusLine();
		final int statusCode = statusLine.getStatusCode();
		// A non-200 status shuts the client down and throws, which downloadPicture reports as a
		// failure.
		if (statusCode != 200) {
			client.getConnectionManager().shutdown();
			throw new IOException("Download falhou" + statusCode + " - "
					+ statusLine.getReasonPhrase());
		}

		HttpEntity entity = response.getEntity();
		// The whole body is read into memory before the client shuts down.
		byte[] result = EntityUtils.toByteArray(entity);
		client.getConnectionManager().shutdown();
		// decoding stream data back into image Bitmap that android
		// understands
		Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0,
				result.length);
		// The raw downloaded bytes, not the decoded bitmap, are Base64-encoded and stored under
		// the product reference.
		String bitmaB64 = Base64.encodeToString(result, Base64.DEFAULT);

		GtmProduto.atualizaImagem(referencia, bitmaB64);

		return bitmap;
	}


}
