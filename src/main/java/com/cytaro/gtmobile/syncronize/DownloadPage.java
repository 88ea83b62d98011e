/*
 * Fetches one server page in the background and hands its body to an iASync callback.
 * doInBackground resolves the page name through Sync.getPageUrlString, reads the response as UTF-8
 * text and returns it, and onPostExecute then passes that text to setAsyncResult with type
 * Sync.GET_CONTENT.
 */
package com.cytaro.gtmobile.syncronize;

import android.os.AsyncTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class DownloadPage extends AsyncTask<Object, Object, Object> {
    protected iASync returnObject;

    public DownloadPage(iASync r) {
	this.setReturnObject(r);
    }

    public void setReturnObject(iASync r) {
	this.returnObject = r;
    }

    public iASync getReturnObject() {
	return returnObject;
    }

    @Override
    protected String doInBackground(Object... p) {
	String page = (String) p[0];
	String result = "";
	HttpResponse response;
	HttpEntity entity;
	try {
	    HttpClient httpclient = new DefaultHttpClient();
	    HttpGet request = new HttpGet(Sync.getPageUrlString(page,
		    this.returnObject.getContext()));
	    response = httpclient.execute(request);
	    // A failure while reading the body is reported as ERROR_OUT_OF_MEMORY and a failure before
	    // that as ERROR_UNKNOW. Either way setError runs on the worker thread and the result
	    // becomes the empty string.
	    try {
		entity = response.getEntity();
		result = EntityUtils.toString(entity, "UTF-8");
	    } catch (Exception e) {
		returnObject.setError(Sync.ERROR_OUT_OF_MEMORY,
			"Estouro de memória ao obter página " + page);
		result = "";
	    }
	} catch (Exception e) {
	    returnObject.setError(Sync.ERROR_UNKNOW,
		    "Erro ao obter conteúdo da página " + page + " - "
			    + e.getMessage());
	    result = "";
	}
	return result;
    }

    @Override
    protected void onPostExecute(Object s) {
	returnObject.setAsyncResult(true, s, Sync.GET_CONTENT);
	super.onPostExecute(s);
    }
}
