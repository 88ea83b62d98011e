/*
 * Downloads a server page holding JSON and writes its rows into local tables inside one database
 * transaction. doInBackground fetches the text, rolando parses it and hands each array to the
 * matching GtmTable through replaceFromJson, and onPostExecute forwards the server date found in
 * the header and signals Sync.INSERT_CONTENT. Row counts per category are kept in static fields
 * shared by every instance, and they grow across runs until limpaContadores resets them.
 */
package com.cytaro.gtmobile.syncronize;

import android.content.Context;
import android.os.AsyncTask;

import com.cytaro.gtmobile.others.GtmTable;

import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainJsonSync extends AsyncTask<Object, Object, Object> {
    protected iASync returnObject;
    public static int clientesCount = 0;
    public static int pedidosCount = 0;
    public static int visitasCount = 0;
    public static int produtosCount = 0;
    public static int outrosCount = 0;
    public String dataDoServidor = null;

    public MainJsonSync(iASync r) {
	this.setReturnObject(r);
    }

    public void setReturnObject(iASync r) {
	this.returnObject = r;
    }

    public iASync getReturnObject() {
	return returnObject;
    }

    /**
     * Returns the header's dataDoServidor, or null when the JSON has no header. Tables are visited
     * in the array order below. JSON keys that match no listed table are ignored, and a listed
     * table missing from the JSON is skipped.
     */
    public static String rolando(String s, Context context) throws Exception {
	GtmTable.db.beginTransaction();
	try {

	    String[] tabelas = new String[] { "GtmEmpresa", "GtmVendedor",
		    "GtmRota", "GtmCategoriaDeFaturamento", "GtmListaDePrecos",
		    "GtmFormaDePagamento", "GtmPrazoDePagamento",
		    "GtmTipoDeEndereco", "GtmCliente", "GtmEnderecoDoCliente",
		    "GtmTipoDeVisitaSemVenda", "GtmVisitaSemVenda", "GtmTitulo",
		    "GtmCategoriaDoProduto", "GtmProduto", "GtmPrecoDeProduto",
		    "GtmPedido", "GtmItemDoPedido", "GtmVendedores", "GtmEstoque" };

	    GtmTable table;
	    JSONObject jsonGeral = new JSONObject(s);
	    for (String tabela : tabelas) {

		table = GtmTable.getInstance(tabela);
		table.setContext(context);

		// JSON key: table name in lower case without the "gtm" prefix
		tabela = tabela.toLowerCase(new Locale("pt-br")).replace("gtm", "");

		// For example, GtmVisitaSemVenda is looked up as visitasemvenda. GtmVendedores is looked
		// up as vendedores, which matches none of the named keys and so adds to outrosCount.
		if (jsonGeral.has(tabela)) {
		    JSONArray dado = jsonGeral.getJSONArray(tabela);
		    if (dado != null) {
			int count = dado.length();

			if (tabela.equals("cliente")) {
			    clientesCount = clientesCount + count;
			} else {
			    if (tabela.equals("pedido")) {
				pedidosCount = pedidosCount + count;
			    } else if (tabela.equals("visitasemvenda")) {
				visitasCount = visitasCount + count;
			    } else if (tabela.equals("produto")) {
				produtosCount = produtosCount + count;
			    } else if (!(tabela.equals("empresa")
				    || tabela.equals("vendedor")
				    || tabela.equals("itemdopedido")
				    || tabela.equals("enderecodocliente") || tabela
					.equals("precodeproduto"))) {
				outrosCount = outrosCount + count;
			    }

			}
			if (count > 0) {
			    JSONObject json;
			    for (int i = 0; i < dado.length(); i++) {
				json = dado.getJSONObject(i);
				table.replaceFromJson(json);
			    }
			}
		    }
		}
	    }
	    // Reached only after every table was written. Any exception from parsing or
	    // replaceFromJson skips this call, and the finally block still ends the transaction.
	    // Reading the header afterwards can still throw, but only after this call has run.
	    GtmTable.db.setTransactionSuccessful();

	    if (jsonGeral.has("header"))
		return jsonGeral.getJSONObject("header").getString("dataDoServidor");
	    else
		return null;
	} finally {
	    GtmTable.db.endTransaction();
	}

    }

    /**
     * Expects p[0] to be the page name and p[1] the Context used for the tables. Returns null when
     * the download fails and false when storing fails. Otherwise it returns true, including for an
     * empty body, which stores nothing.
     */
    @Override
    protected Object doInBackground(Object... p) {
	Boolean result = null;
	Context context = (Context) p[1];
	String page = (String) p[0];

	String s = "";
	HttpResponse response;
	HttpEntity entity;
	try {
	    HttpClient httpclient = new DefaultHttpClient();
	    HttpGet request = new HttpGet(Sync.getPageUrlString(page,
		    this.returnObject.getContext()));
	    response = httpclient.execute(request);
	    try {
		entity = response.getEntity();
		s = EntityUtils.toString(entity, "UTF-8");
	    } catch (Exception e) {
		returnObject.setError(Sync.ERROR_OUT_OF_MEMORY,
			"Estouro de memória ao obter página " + page);
		return result;
	    }
	} catch (Exception e) {
	    returnObject.setError(Sync.ERROR_UNKNOW,
		    "Erro ao obter conteúdo da página " + page + " - "
			    + e.getMessage());
	    return result;
	}

	if (s != null) {
	    if (!s.equals("")) {
		try {
		    dataDoServidor = rolando(s, context);
		} catch (Exception e) {
		    returnObject
			    .setError(Sync.ERROR_UNKNOW, e.getMessage());
		    return false;
		}
	    }
	}

	result = true;

	return result;
    }

    @Override
    protected void onPostExecute(Object p) {
	if (dataDoServidor != null) {
	    returnObject.setDataDoServidor(dataDoServidor);
	}
	returnObject.setAsyncResult(true, "", Sync.INSERT_CONTENT);
	super.onPostExecute(p);
    }

    public static void limpaContadores() {
	clientesCount = 0;
	pedidosCount = 0;
	visitasCount = 0;
	produtosCount = 0;
	outrosCount = 0;
    }

}
