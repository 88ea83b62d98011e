/*
 * Posts the user's email to emailDemo.php and maps the server's answer to the activity's next
 * step. "subscribed" starts the demo and "unconfirmed" asks for confirmation. Anything else,
 * including no answer at all, is handled as unsubscribed.
 */
package com.cytaro.gtmobile.others;

import android.os.AsyncTask;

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

public class EmailPostRetorno extends AsyncTask<Object, Object, Object> {

	PrimeiraInstalacaoActivity act;

	public EmailPostRetorno(PrimeiraInstalacaoActivity act) {
		this.act = act;
	}

	HttpResponse response;
	/**
	 * Starting at "" instead of null lets onPostExecute trim and compare without a null check.
	 * When the request fails, s stays "" and falls through to unsubscribedEmail.
	 */
	String s = "";

	public void postEmail() {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(GtMobileApp.defaultServerUrl
				+ "emailDemo.php");

		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
					1);
			// Enviando os dados em par de valores
			nameValuePairs.add(new BasicNameValuePair("emailDemo", act
					.getEmail()));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			// Envia os dados e executa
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

		// The matches ignore case and surrounding whitespace, so a body of " Subscribed\n" still
		// reaches chamaDemoThread.
		s = s.trim();
		if (s.equalsIgnoreCase("subscribed")) {
			act.chamaDemoThread();
		} else
		if (s.equalsIgnoreCase("unconfirmed")) {
			act.unconfirmedEmail();
		} else
		if (s.equalsIgnoreCase("unsubscribed")) {
			act.unsubscribedEmail();
		} else {
			act.unsubscribedEmail();
		}

	}

}
