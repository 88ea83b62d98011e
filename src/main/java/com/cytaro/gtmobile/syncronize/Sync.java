/*
 * Gathers the networking and payload helpers used to synchronize with the server. Page names
 * become URLs by prefixing the server address stored in preferences and appending .php. post and
 * PostContenTask send form data and return the reply text, while mountJson and mountHeader build
 * the upload document from records changed since the last local update. The constants label the
 * error codes and access types passed to iASync callbacks, and the count fields record how many
 * rows the last mountJson call collected.
 */
package com.cytaro.gtmobile.syncronize;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.BaseAdapter;

import com.cytaro.gtmobile.GtMobileApp;
import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.dao.GtiDataDeUltimaAtualizacao;
import com.cytaro.gtmobile.dao.GtmCliente;
import com.cytaro.gtmobile.dao.GtmEnderecoDoCliente;
import com.cytaro.gtmobile.dao.GtmItemDoPedido;
import com.cytaro.gtmobile.dao.GtmPedido;
import com.cytaro.gtmobile.dao.GtmVisitaSemVenda;
import com.cytaro.gtmobile.models.Cliente;
import com.cytaro.gtmobile.models.EnderecoDoCliente;
import com.cytaro.gtmobile.models.ItemDoPedido;
import com.cytaro.gtmobile.models.Pedido;
import com.cytaro.gtmobile.models.Vendedor;
import com.cytaro.gtmobile.models.VisitaSemVenda;
import com.cytaro.gtmobile.others.Util;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class Sync {
    /**
     * Used by the instance methods getPageUrlString and mountHeader; the static helpers take their
     * own Context instead.
     */
    protected Context context;

    // Código dos erros
    public static final int ERROR_UNKNOW = 0;
    public static final int ERROR_OUT_OF_MEMORY = 1;
    // Código do tipo de acessos
    public static final int GET_CONTENT = 1;
    public static final int POST_CONTENT = 2;
    public static final int INSERT_CONTENT = 3;

    /**
     * Set by mountJson; these are separate from the static counters in MainJsonSync.
     */
    public int clientesCount = 0;
    public int pedidosCount = 0;
    public int visitasCount = 0;

    public Sync(Context c) {
	context = c;

    }

    /**
     * Reads key syncUrl from the private preferences file preferencias, falling back to
     * GtMobileApp.defaultServerUrl when it was never stored.
     */
    public static String getServerUrl(Context context) {
	SharedPreferences pref = context.getSharedPreferences("preferencias",
		Context.MODE_PRIVATE);
	return pref.getString("syncUrl", GtMobileApp.defaultServerUrl);
    }

    /**
     * Starts the post on a background thread; the reply reaches ret through setAsyncResult with
     * type POST_CONTENT.
     */
    public void postContentTask(iASync ret, String urlPage,
	    List<NameValuePair> data) {
	PostContenTask postTask = new PostContenTask(ret, data);
	postTask.execute(urlPage);
    }

    class PostContenTask extends AsyncTask<Object, Object, Object> {
	protected iASync returnObject;
	protected List<NameValuePair> nameValuePairs;

	PostContenTask(iASync r, List<NameValuePair> data) {
	    this.setReturnObject(r);
	    this.setNameValuePairs(data);
	}

	public void setReturnObject(iASync r) {
	    this.returnObject = r;
	}

	public iASync getReturnObject() {
	    return returnObject;
	}

	public List<NameValuePair> getNameValuePairs() {
	    return nameValuePairs;
	}

	public void setNameValuePairs(List<NameValuePair> nameValuePairs) {
	    this.nameValuePairs = nameValuePairs;
	}

	@Override
	protected String doInBackground(Object... p) {
	    return post((String) p[0], nameValuePairs);
	}

	/**
	 * A null or empty reply counts as failure, since post returns the empty string whenever an
	 * exception occurs.
	 */
	@Override
	protected void onPostExecute(Object s) {
	    boolean success = true;
	    if (s == null || ((String) s).equals("")) {
		success = false;
	    }
	    returnObject.setAsyncResult(success, s, POST_CONTENT);
	    super.onPostExecute(s);
	}
    }

    /**
     * True while the active network is connected or connecting, and false when there is no active
     * network.
     */
    public static boolean isOnline(Context context) {
	ConnectivityManager connMgr = (ConnectivityManager) context
		.getSystemService(Context.CONNECTIVITY_SERVICE);
	NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
	return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * Treats the server as reachable only when the acessible page opens and its whole body can be
     * read. The body itself is discarded, and any exception yields false.
     */
    public boolean isServerAcessible() {
	URLConnection c;
	boolean r = false;
	try {
	    URL url = getPageUrl("acessible");
	    c = url.openConnection();
	    try (InputStream in = c.getInputStream()) {
		IOUtils.toString(in, "UTF-8");
	    }
	    r = true;
	} catch (Exception e) {
	}
	return r;
    }

    /**
     * Names starting with http, including https, pass through unchanged. Any other name becomes
     * server URL plus name plus .php, so with a stored URL of base/ the name clientes yields
     * base/clientes.php. Nothing is inserted between the parts, so the stored URL must supply the
     * trailing separator.
     */
    public static String getPageUrlString(String pageName, Context context) {
	String r = "";
	if (!pageName.startsWith("http")) {
	    r = getServerUrl(context) + pageName + ".php";
	} else {
	    r = pageName;
	}
	return r;

    }

    /**
     * Same rule as the static version, using the Context given to the constructor.
     */
    public String getPageUrlString(String pageName) {
	String r = "";
	if (!pageName.startsWith("http")) {
	    r = getServerUrl(context) + pageName + ".php";
	} else {
	    r = pageName;
	}
	return r;
    }

    /**
     * Both branches produce the same URL string, since getPageUrlString also leaves http names as
     * they are. A malformed result throws MalformedURLException.
     */
    public URL getPageUrl(String pageName) throws MalformedURLException {
	if (pageName.startsWith("http")) {
	    return new URL(pageName);
	} else {
	    return new URL(getPageUrlString(pageName));
	}
    }

    /**
     * Sends the pairs as a UTF-8 form body and returns the reply decoded as UTF-8. Any exception
     * is logged and the empty string is returned.
     */
    public String post(String pageName, List<NameValuePair> nameValuePairs) {
	// Instanciamos o httpclient e definimos o método de acesso via POST
	String s = "";
	HttpClient httpclient = new DefaultHttpClient();
	HttpPost httppost = new HttpPost(getPageUrlString(pageName));

	HttpResponse response;
	HttpEntity entity;
	try {

	    // Definimos os paramentros
	    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

	    // Executamos o método para postar o conteudo
	    response = httpclient.execute(httppost);

	    // Obtemos a resposta da página chamada
	    entity = response.getEntity();
	    s = EntityUtils.toString(entity, "UTF-8");

	} catch (Exception e) {
	    Log.e("Erro ao postar na página " + pageName, e.getMessage());
	}

	return s;
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, or null
     * if MD5 is unavailable.
     */
    public static String md5(String s) {
	String mdString = null;
	try {
	    MessageDigest md = MessageDigest.getInstance("MD5");
	    byte[] array = md.digest(s.getBytes());
	    StringBuffer sb = new StringBuffer();
	    for (int i = 0; i < array.length; ++i) {
		// OR-ing with 0x100 forces three hex digits and substring keeps the last two. So byte 0x0A
		// gives 10a and then 0a, keeping the leading zero.
		sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100)
			.substring(1, 3));
	    }
	    mdString = sb.toString();

	} catch (NoSuchAlgorithmException e) {
	}
	return mdString;
    }

    /**
     * Collects rows of five tables modified since the local last-update time and stores each table
     * as an array under the same key rolando reads, such as pedido or itemdopedido. A table with
     * no modified rows adds no key. The header always goes under header, marked as a full upload
     * with somenteProduto false.
     */
    public JSONObject mountJson(Context context, Vendedor vendedor)
	    throws Exception {

	JSONObject jsonGeral = new JSONObject();
	JSONArray jsonArray;

	String time = GtiDataDeUltimaAtualizacao.obterDataLocal(context);
	String timeServer = GtiDataDeUltimaAtualizacao
		.obterDataDoServidor(context);

	JSONObject json;

	GtmCliente tableCliente = new GtmCliente(context);
	BaseAdapter adapterCliente = tableCliente
		.getAdapter(tableCliente.listModified(time), false);

	GtmEnderecoDoCliente tableEndereco = new GtmEnderecoDoCliente(context);
	GtmAdapter adapterEndereco = tableEndereco.getAdapter(
		tableEndereco.listModified(time), false);

	GtmVisitaSemVenda tableVisita = new GtmVisitaSemVenda(context);
	GtmAdapter adapterVisita = tableVisita.getAdapter(
		tableVisita.listModified(time), false);

	GtmItemDoPedido tableItem = new GtmItemDoPedido(context);
	GtmAdapter adapterItem = tableItem.getAdapter(
		tableItem.listModified(time), false);

	GtmPedido tablePedido = new GtmPedido(context);
	GtmAdapter adapterPedido = tablePedido.getAdapter(
		tablePedido.listModified(time), false);

	Pedido pedido;
	Cliente cliente;
	ItemDoPedido item;
	EnderecoDoCliente endereco;
	VisitaSemVenda visita;

	// Counted before serialization, so a failure further down still leaves these fields set.
	pedidosCount = adapterPedido.getCount();
	visitasCount = adapterVisita.getCount();
	clientesCount = adapterCliente.getCount();

	if (adapterPedido.getCount() > 0) {
	    jsonArray = new JSONArray();
	    jsonGeral.put("pedido", jsonArray);
	    for (int i = 0; i < adapterPedido.getCount(); i++) {
		pedido = (Pedido) adapterPedido.getItem(i);
		json = tablePedido.mountJson(pedido);
		jsonArray.put(json);
	    }
	}
	if (adapterItem.getCount() > 0) {
	    jsonArray = new JSONArray();
	    jsonGeral.put("itemdopedido", jsonArray);
	    for (int i = 0; i < adapterItem.getCount(); i++) {
		item = (ItemDoPedido) adapterItem.getItem(i);
		json = tableItem.mountJson(item);
		jsonArray.put(json);
	    }
	}

	if (adapterVisita.getCount() > 0) {

	    jsonArray = new JSONArray();
	    jsonGeral.put("visitasemvenda", jsonArray);
	    for (int i = 0; i < adapterVisita.getCount(); i++) {
		visita = (VisitaSemVenda) adapterVisita.getItem(i);
		json = tableVisita.mountJson(visita);
		jsonArray.put(json);
	    }

	}

	if (adapterEndereco.getCount() > 0) {

	    jsonArray = new JSONArray();
	    jsonGeral.put("enderecodocliente", jsonArray);
	    for (int i = 0; i < adapterEndereco.getCount(); i++) {
		endereco = (EnderecoDoCliente) adapterEndereco.getItem(i);
		json = tableEndereco.mountJson(endereco);
		jsonArray.put(json);
	    }
	}

	if (adapterCliente.getCount() > 0) {
	    jsonArray = new JSONArray();
	    jsonGeral.put("cliente", jsonArray);
	    for (int i = 0; i < adapterCliente.getCount(); i++) {
		cliente = (Cliente) adapterCliente.getItem(i);
		json = tableCliente.mountJson(cliente);
		jsonArray.put(json);
	    }
	}

	JSONObject header = mountHeader(vendedor, time, timeServer, false);

	jsonGeral.put("header", header);

	return jsonGeral;
    }

    /**
     * Dates pass through Util.formatDate, and the device id comes from the constructor's Context
     * rather than a parameter.
     */
    public JSONObject mountHeader(Vendedor vendedor, String dataLocal,
	    String dataDaUltimaAtualizacao, boolean somenteProduto)
	    throws Exception {

	JSONObject header = new JSONObject();

	header.put("dataLocal", Util.formatDate(dataLocal));
	header.put("dataDaUltimaAtualizacao",
		Util.formatDate(dataDaUltimaAtualizacao));
	header.put("versaoAplicativo", GtMobileApp.APP_VERSION);
	header.put("usuario", vendedor.usuario);
	header.put("senha", vendedor.senha);
	header.put("deviceId", Vendedor.devideId(context));
	header.put("modeloDispositivo", Build.MANUFACTURER + " " + Build.MODEL);
	header.put("versaoAndroid", Build.VERSION.RELEASE);
	header.put("somenteProduto", somenteProduto);
	return header;

    }

}
