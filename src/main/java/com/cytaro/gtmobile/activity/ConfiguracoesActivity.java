/*
 * Shows and saves the sales mode and the default seller. On creation the screen reads the stored
 * mode into a radio group and fills a spinner with the sellers, preselecting the active one. The
 * save click handler writes the checked mode and the chosen spinner item back through the DAO
 * classes. confirmarSair returns to MainActivity.
 */
package com.cytaro.gtmobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.cytaro.gtmobile.dao.GtmConfiguracoes;
import com.cytaro.gtmobile.dao.GtmEmpresa;
import com.cytaro.gtmobile.dao.GtmVendedor;
import com.cytaro.gtmobile.dao.GtmVendedores;
import com.cytaro.gtmobile.models.Generico;
import com.cytaro.gtmobile.models.Vendedor;
import com.cytaro.gtmobile.models.Vendedores;
import com.cytaro.gtmobile.others.GtActivity;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile1.R;

public class ConfiguracoesActivity extends GtActivity {

    public Vendedor vendedor = null;
    public Generico empresa = null;

    /**
     * Mode written by save; it stays "vendedor" until save reads a checked radio button, and it
     * keeps its last value when neither button is checked.
     */
    String modo = "vendedor";
	public Spinner vendedorPrincipal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuracoes);
        vendedorPrincipal = (Spinner) findViewById(R.id.vendedorPrincipal);
        GtmVendedor gtmVendedor = new GtmVendedor(this);
        vendedor = gtmVendedor.obterVendedor();
        defaultTitle();
        popularDados();
    }

    @Override
    public void onResume() {
        super.onResume();

        GtmVendedor v = new GtmVendedor(this);
        this.vendedor = v.obterVendedor();

        GtmEmpresa e = new GtmEmpresa();
        this.empresa = e.obterEmpresa();

    }

    public void popularDados() {

        GtmVendedores vendedores = new GtmVendedores(this);

        vendedores.listAll();

        GtmConfiguracoes dao = new GtmConfiguracoes(this);

        dao.listAll();
        // This local shadows the field; the field is only set in save.
        final String modo = dao.obterModo();

        Log.d("if(modo.equalsIgnoreCase(gerente))", "if(modo.equalsIgnoreCase(gerente))");
        // Any stored mode other than "gerente", in any letter case, checks the seller option.
        if(modo.equalsIgnoreCase("gerente")) {
            Log.d("radioGerente", "radioGerente");
            ((RadioGroup) findViewById(R.id.rgModoDeVenda)).check(R.id.radioGerente);
        } else {
            Log.d("radioVendedor", "radioVendedor");
            ((RadioGroup) findViewById(R.id.rgModoDeVenda)).check(R.id.radioVendedor);
        }

        // save casts the selected item of this spinner to Vendedores, so the items come from this
        // adapter.
        this.vendedorPrincipal.setAdapter(vendedores.getAdapter(vendedores.listAll(), true));
        final String id = vendedores.buscaAtivo();

        this.setFormString(R.id.vendedorPrincipal, id);
    }

    @Override
    public Model getData() {
        return null;
    }

    @Override
    public void confirmarSair() {
        // Reuses the intent that opened this screen and retargets it to MainActivity; CLEAR_TOP
        // finishes the activities above an existing MainActivity instead of stacking a new one.
        getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getIntent().setClass(this, MainActivity.class);
        this.startActivity(getIntent());
    }

	/********************************************************************************************* 
	 * grava o modo de vendas e o vendedor principal selecionados.
	 ********************************************************************************************/
	public void save(View v) {
		
		final GtmConfiguracoes dao = new GtmConfiguracoes();
		
		final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rgModoDeVenda);
	    // If no button is checked, no case matches and this.modo keeps its previous value.
	    switch(radioGroup.getCheckedRadioButtonId()){
	        case R.id.radioGerente:
	        	this.modo = "gerente";
	            break;
	        case R.id.radioVendedor:
	        	this.modo = "vendedor";
	            break;
	    }
        // Both branches store the same this.modo value; only the toast text differs.
        if(this.modo.equals("gerente")) {
            dao.updateModo(this.modo);
            Toast.makeText(ConfiguracoesActivity.this, "Modo de vendas: Gerente", Toast.LENGTH_SHORT).show();
        } else {
            dao.updateModo(this.modo);
            Toast.makeText(ConfiguracoesActivity.this, "Modo de vendas: Vendedor", Toast.LENGTH_SHORT).show();
        }
        GtmVendedores dMaster = new GtmVendedores(this);

        Spinner s = (Spinner) findViewById(R.id.vendedorPrincipal);
        // getSelectedItem returns null when the spinner is empty, so reading the id below needs at
        // least one seller in the list.
        Vendedores vendedorPadrao = (Vendedores)s.getSelectedItem();
        Log.d("this.getString( R.id.vendedorPrincipal)", ": "+vendedorPadrao.id);
        // Stores the selected seller as the default, in a call separate from the mode update
        // above.
        dMaster.updateDefault(vendedorPadrao);
    }
    
}
