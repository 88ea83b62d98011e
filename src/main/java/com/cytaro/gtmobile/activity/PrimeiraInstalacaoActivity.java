/*
 * First-run screen where the user picks normal use or a demo that is enabled through an e-mail
 * address. A pending systemExit preference ends the process, and a seller who is already logged in
 * is sent straight to MainActivity. The demo path branches on the static step counter: at zero,
 * usoDemo posts the typed e-mail with EmailPost; at any other value, it asks EmailPostRetorno
 * whether the e-mail was validated. The public methods esperandoValidacao, unconfirmedEmail,
 * unsubscribedEmail and terminouDemoInformations are the outcomes: they either restore the buttons
 * for a retry or start loading demo data and then open MainActivity.
 */
package com.cytaro.gtmobile.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cytaro.gtmobile.dao.GtmVendedor;
import com.cytaro.gtmobile.others.DemoInformations;
import com.cytaro.gtmobile.others.EmailPost;
import com.cytaro.gtmobile.others.EmailPostRetorno;
import com.cytaro.gtmobile.others.GtActivity;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.Util;
import com.cytaro.gtmobile1.R;

public class PrimeiraInstalacaoActivity extends GtActivity {
	Button usoDemo;
	Button usoNormal;
	Button abrirNavegador;
	Handler handler;
	BroadcastReceiver mConnReceiver;
	ProgressBar progressBar;
	TextView tvCarregandoDados;
	TextView email;
	/**
	 * Static, so it is shared by every instance and kept while the process lives; zero selects the
	 * e-mail submission branch of usoDemo, and any other value selects the validation check.
	 */
	static int step = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_primeiro_acesso);
		usoDemo = (Button)findViewById(R.id.usoDemo);
		abrirNavegador = (Button)findViewById(R.id.abrirNavegador);
		usoNormal = (Button)findViewById(R.id.usoNormal);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		tvCarregandoDados = (TextView)findViewById(R.id.tvCarregandoDados);
		progressBar.setVisibility(View.GONE);
		tvCarregandoDados.setVisibility(View.GONE);
		email = (TextView)findViewById(R.id.email);
		findViewById(R.id.abrirNavegador).setVisibility(View.GONE);


		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		// A leftover systemExit flag means an exit was requested; confirmarSair clears it before
		// ending the process so the next launch does not exit again.
		boolean exit = pref.getBoolean("systemExit", false);
		if (exit) {
			Log.d("sair", "exit");
			confirmarSair();
		}
		String idDoVendedor = GtmVendedor.obterIdDoVendedorLogado(this);
		// A non-empty seller id means setup is already done; finishing keeps Back from returning
		// to this screen.
		if (idDoVendedor != null && !idDoVendedor.equals("")) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
		mensagemSair="Sair?";
		this.mConnReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Each broadcast hands the system connectivity service to monitoraConexao.
				ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
				monitoraConexao(conn);
			}
		};
	}

	public void monitoraConexao(ConnectivityManager conn) {

		NetworkInfo networkInfo = conn.getActiveNetworkInfo();
		// Alerts when there is no active network or it is not connected; errors raised by the
		// alert are swallowed.
		if (networkInfo == null || !networkInfo.isConnected()) {
			try {
				showError("Falha na conex\u00e3o. \u00c9 necess\u00e1ria uma conex\u00e3o com a internet para habilita\u00e7\u00e3o da vers\u00e3o demonstra\u00e7\u00e3o. ");
			} catch (Exception e) {
			}
		}

	}

	public void showError(String msg) {
		try {
			Util.alert(this, msg);
		} catch (Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		boolean exit = pref.getBoolean("systemExit", false);
		if (exit) {
			confirmarSair();
		}
		String idDoVendedor = GtmVendedor.obterIdDoVendedorLogado(this);
		// Unlike onCreate, this path starts MainActivity but leaves this activity in place.
		if (!idDoVendedor.equals("")) {
			startActivity(getIntent().setClass(this, MainActivity.class));
		}

	}


	public void usoNormal(View view) {
		SharedPreferences preference = PreferenceManager
		.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preference.edit();
		editor.putBoolean("primeiroAcesso", true);
		// commit writes synchronously, so primeiroAcesso is stored before MainActivity starts.
		editor.commit();

		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
	}

	public void usoDemo(View view) {
		if (step == 0) {
			// Needs more than three characters: "a@bc" passes with four, while "a@b" only shows
			// the prompt.
			if (email.getText().length()>3){
				usoDemo.setText("Aguarde...");
				// Both buttons stay disabled while EmailPost runs, so a second submission cannot
				// start; unconfirmedEmail and unsubscribedEmail are what re-enable them.
				usoDemo.setEnabled(false);
				usoNormal.setEnabled(false);
				EmailPost emailpost = new EmailPost(this);
				emailpost.execute();
			}else{
				Util.alert(this, "Digite um e-mail:");
			}
		} else {//confirmando se o email foi validado
			usoDemo.setText("Verificando valida\u00e7\u00e3o do email...");
			usoDemo.setEnabled(false);
			usoNormal.setEnabled(false);
			// The validation check also disables abrirNavegador until a result arrives.
			abrirNavegador.setEnabled(false);
			EmailPostRetorno emailPostRetorno = new EmailPostRetorno(this);
			emailPostRetorno.execute();
		}
	}
	
	
	public void terminouDemoInformations() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
	}

	@Override
	public void confirmarSair() {
		Log.d("sair", "confirmarSair");
		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preference.edit();
		editor.remove("systemExit");
		// The key is removed and then written back as false, and it is committed before
		// System.exit so the cleared value survives the process ending.
		editor.putBoolean("systemExit", false);
		editor.commit();
		System.exit(0);
	}
	
	@Override
	public void dialogoSair(View view) {
		super.dialogoSair(view);
		// Shown after the superclass handler, asking for a second click to leave.
		Toast.makeText(this, "Clique mais uma vez para sair!", Toast.LENGTH_LONG).show();
	}	
	
	@Override
	public Model getData() {
		return null;
	}
	public String getEmail(){
		String email = "";
		try{
			email = getFormString(R.id.email);
		}catch(Exception e){
			// On failure, the returned text describes the exception instead of holding an e-mail.
			email = "Exception: "+e;
		}
		return email;
	}
	public void esperandoValidacao(){
		chamaDemoThread();

	}
	public void abrirNavegador(View v){
		Log.d("this.email.getText()", ": "+email.getText());
		String email1       =  email.getText()+"";
		String[] tokens     = email1.split("@");
		String[] tokens2	= tokens[1].split(".com");
		
		// set the intent parameters
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com"));
		if (tokens2[0].equals("gmail")){
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://mail.google.com"));
		}else if (tokens2[0].equals("yahoo")){
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://br.yahoo.com/"));
		}else if (tokens2[0].equals("uol")){
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.uol.com.br"));
		}else if (tokens2[0].equals("hotmail") || tokens2[0].equals("outlook")){
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.hotmail.com.br/\u200e"));
		}
		startActivity(intent);
	}
	public void unconfirmedEmail(){
		Util.alert(this, "E-mail n\u00e3o confirmado.");
		// Resets the button to the validation prompt and re-enables all three buttons so the user
		// can retry.
		usoDemo.setText("Clique ap\u00f3s validar o e-mail");
		usoDemo.setEnabled(true);
		usoNormal.setEnabled(true);
		abrirNavegador.setEnabled(true);
	}
	
	public void unsubscribedEmail(){
		Util.alert(this, "E-mail n\u00e3o registrado.");
		usoDemo.setText("Clique ap\u00f3s validar o e-mail");
		usoDemo.setEnabled(true);
		usoNormal.setEnabled(true);
		abrirNavegador.setEnabled(true);
	}
	
	public void chamaDemoThread()
	{
		SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preference.edit();
		// The usoDemo flag is committed before DemoInformations starts loading.
		editor.putBoolean("usoDemo",true);
		editor.commit();
		DemoInformations demo = new DemoInformations(this);
		demo.execute();
		// The screen is kept on and rotation is held while demo data loads; the form is hidden and
		// the progress views are shown.
		setKeepScreenOn(true);
		setKeepOnRotation();
		progressBar.setVisibility(View.VISIBLE);
		tvCarregandoDados.setVisibility(View.VISIBLE);
		findViewById(R.id.layoutPrimeiroAcesso).setVisibility(View.GONE);

	}
}
