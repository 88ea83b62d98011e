/*
 * Sends the user's email to the server's emailDemo.php endpoint as a form POST on a background
 * thread, then turns the reply text into one of three activity callbacks. postEmail stores the
 * response and its body in fields, and onPostExecute reads them afterwards on the UI thread.
 */
package com.cytaro.gtmobile.others;

import android.os.AsyncTask;
import android.util.Log;

import com.cytaro.gtmobile.GtMobileApp;
import com.cytaro.gtmobile.activity.PrimeiraInstalacaoActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class EmailPost extends AsyncTask<Object, Object, Object> {

	PrimeiraInstalacaoActivity act;

	public EmailPost(PrimeiraInstalacaoActivity act) {
		this.act = act;
	}

	HttpResponse response;
	String s;

	/**
	 * Protocol and I/O failures are caught without action and leave s null, which onPostExecute
	 * treats as an unconfirmed email.
	 */
	public void postEmail() {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(GtMobileApp.defaultServerUrl + "/emailDemo.php");

        try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			// Enviando os dados em par de valores
			nameValuePairs.add(new BasicNameValuePair("emailDemo", act.getEmail()));
		    // The single field emailDemo carries act.getEmail(), form-encoded by
		    // UrlEncodedFormEntity.
		    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		    //Envia os dados e executa
		    response = httpclient.execute(httppost);
		    s = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		postEmail();
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Trimming removes surrounding whitespace, so a body of "subscribed\n" becomes
		// "subscribed" and the case-sensitive equals checks below can match.
		if (s != null) {
			s = s.trim();
		}

		if (response == null || s == null) {
			act.unconfirmedEmail();
		} else
		if (s.equals("enviado") || s.equals("unsubscribed")) {
			act.esperandoValidacao();
		} else
		if (s.equals("subscribed")) {
			act.chamaDemoThread();
		} else {
			Log.d("this.s", ": "+s);
			act.esperandoValidacao();
		}
	}

}
