/*
 * Screen without a title bar that shows the seller's name and the company's description, read once
 * in onCreate. Each label is set only when its record is found; otherwise it keeps the layout's
 * text. getData always returns null.
 */
package com.cytaro.gtmobile.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.cytaro.gtmobile.dao.GtmEmpresa;
import com.cytaro.gtmobile.dao.GtmVendedor;
import com.cytaro.gtmobile.models.Generico;
import com.cytaro.gtmobile.models.Vendedor;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile1.R;

public class infoActivity extends Activity {
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.informacoes_gtmobile);
		TextView nomeVendedor = (TextView) findViewById(R.id.vendedorDialog);
		TextView nomeEmpresa = (TextView) findViewById(R.id.empresaDialog);
		
		GtmVendedor gtmVendedor = new GtmVendedor();
		GtmEmpresa gtmEmpresa = new GtmEmpresa();
		
		Generico empresa = gtmEmpresa.obterEmpresa();
		Vendedor vendedor = gtmVendedor.obterVendedor();

		if(vendedor!=null) {
			nomeVendedor.setText(vendedor.nome);
		}
		if(empresa!=null) {
			nomeEmpresa.setText(empresa.descricao);
		}
	}
	


	public Model getData() {
		return null;
	}
}
