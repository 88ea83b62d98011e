/*
 * Edits the notes and carrier text of an order. onResume reloads the order and fills both fields;
 * when the order is synchronized it disables them and hides the encerrar control. save stores the
 * text and runs when the screen stops and before each side-menu navigation. onDestroy records the
 * last access time.
 */
package com.cytaro.gtmobile.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cytaro.gtmobile.dao.GtmPedido;
import com.cytaro.gtmobile.models.Pedido;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.PedidoGtActivity;
import com.cytaro.gtmobile1.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PedidoObservacoesActivity extends PedidoGtActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pedido_observacoes);

        popularPedido();

        findViewById(R.id.menuLateralObservacoes).setSelected(true);
        setTitle(getString(R.string.observacoes), getString(R.string.pedido)); 
    }
    
    @Override
    protected void onResume() { 
    	super.onResume();

        // The order is reloaded on every resume, so text saved by another screen is shown.
        popularPedido();

        EditText observacoes = (EditText)findViewById(R.id.observacoes);
        observacoes.setText(pedido.observacao);
    	
        EditText transportadora = (EditText)findViewById(R.id.transportadora);
        transportadora.setText(pedido.transportadora);
        
        if(estaSincronizado()) {
            findViewById(R.id.observacoes).setEnabled(false);
            findViewById(R.id.transportadora).setEnabled(false);
            findViewById(R.id.observacoes).setEnabled(false);
        }    	
        
        defaultTitle();
        
        if (estaSincronizado()) {
            findViewById(R.id.encerrar).setVisibility(View.GONE);
        }
    }

	@Override
    public void onStop() {
    	super.onStop();
        save();
        
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
        registraAcessoParaAdapter();
    }

    @Override
    public Model getData() {
        // Returns null; save builds the order itself instead of using getData.
        return null;
    }

    @Override
    public void menuLateralDados(final View view) {
        save();
        super.menuLateralDados(view);
    }

    @Override
    public void menuLateralItens(final View view) {
        save();
        super.menuLateralItens(view);
    }

    @Override
    public void menuLateralObservacoes(final View view) { }

    @Override
    public void menuLateralResumo(final View view) {
        save();
        super.menuLateralResumo(view);
    }

    /**
     * Does nothing for a synchronized order. The text is put into the intent extras before
     * popularPedido reloads the order, and is then copied onto the reloaded order, which is saved
     * with a pending state.
     */
    public void save(){
        if(!estaSincronizado()){
            Bundle extras = getIntent().getExtras();

            extras.putString("observacao", ((EditText)findViewById(R.id.observacoes)).getText().toString());
            extras.putString("transportadora", ((EditText)findViewById(R.id.transportadora)).getText().toString());
            extras.putString("estado", Pedido.ESTADO_PENDENTE);

            popularPedido();

            pedido.transportadora = extras.getString("transportadora");
            pedido.observacao = extras.getString("observacao");

    		pedido.estado = Pedido.ESTADO_PENDENTE;
            GtmPedido gtmPedido = new GtmPedido();

            gtmPedido.salvarObservacoes(pedido);
        }
    }
    
    @SuppressLint("SimpleDateFormat")
	public void registraAcessoParaAdapter(){
		Date data = new Date();
	    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		ContentValues values = new ContentValues();
		values.put("dataDoUltimoAcesso", sdf.format(data)+"");
		GtmPedido gtmPedido = new GtmPedido(this);
		gtmPedido.update(values, " numero= '" + pedido.numero + "'", null);
	}
}
