/*
 * Base for screens tied to one customer. preencheCliente takes the customer from the intent's
 * "cliente" extra, and setDefaultTitle shows blocked and debt icons plus the customer's name. The
 * side-menu methods reuse the current intent, with CLEAR_TOP and the "editando" flag, to move
 * between the customer's screens. Leaving goes back to ClienteSearchActivity instead of the main
 * screen.
 */
package com.cytaro.gtmobile.others;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cytaro.gtmobile.activity.ClienteConfigActivity;
import com.cytaro.gtmobile.activity.ClientePedidoActivity;
import com.cytaro.gtmobile.activity.ClienteSearchActivity;
import com.cytaro.gtmobile.activity.ClienteTitulosActivity;
import com.cytaro.gtmobile.activity.ClientehostActivity;
import com.cytaro.gtmobile.models.Cliente;
import com.cytaro.gtmobile1.R;

public abstract class GtClienteActivity extends GtActivity{

	protected Cliente cliente;
	
	public void confirmarSair() {
		Intent intent = getIntent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this, ClienteSearchActivity.class);
		startActivity(intent);
	}

	public void preencheCliente() {
		Bundle extras = getIntent().getExtras(); 
		// A missing extras bundle or an extra of the wrong type is caught here and leaves cliente
		// null. Every later use of cliente is then skipped by setDefaultTitle.
		try{ 
			cliente = (Cliente) extras.get("cliente");
		} catch (Exception e) {
			cliente = null;
		}
	}

	public void defaultTitle() {
		setDefaultTitle();
	}

	protected void setDefaultTitle() {
		// The pageStatus strip appears when either condition holds. A blocked customer with a
		// positive balance shows both icons.
		if (cliente != null) {
			View pageStatus = findViewById(R.id.pageStatus);
			if (cliente.situacaoCadastral == Cliente.SITUACAO_CADASTRAL_BLOQUEADO) {
				ImageView iconNegado = (ImageView) findViewById(R.id.iconNegado);
				iconNegado.setVisibility(View.VISIBLE);
				pageStatus.setVisibility(View.VISIBLE);
			}
			if (cliente.saldoDevedor > 0) {
				ImageView iconDevendo = (ImageView) findViewById(R.id.iconDevendo);
				iconDevendo.setVisibility(View.VISIBLE);
				pageStatus.setVisibility(View.VISIBLE);
			}
			setTitle(getString(R.string.cliente),
					cliente.obterNomeVisual(false, 40));
		}
	}

	public void extras() {
		Bundle extras = getIntent().getExtras();
		// Writes "editando" back as a boolean, so a missing value becomes an explicit false before
		// the intent is forwarded.
		getIntent().putExtra("editando", extras.getBoolean("editando"));
	}

	public void menuLateralDados(View view) {
		extras();
		getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getIntent().setClass(this, ClientehostActivity.class);
		startActivity(getIntent());
	}

	public void menuLateralConfiguracoes(View view) {
		extras();
		getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getIntent().setClass(this, ClienteConfigActivity.class);
		startActivity(getIntent());
	}

	public void menuLateralPedido(View view) {
		extras();
		getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getIntent().setClass(this, ClientePedidoActivity.class);
		startActivity(getIntent());
	}

	public void menuLateralFinanceiro(View view) {
		extras();
		getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getIntent().setClass(this, ClienteTitulosActivity.class);
		startActivity(getIntent());
	}
}
