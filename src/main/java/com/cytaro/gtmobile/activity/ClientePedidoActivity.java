/*
 * Lists the orders of the client carried in the intent extra "cliente" and shows three totals: all
 * orders, the logged-in seller's orders and other sellers' orders. From here the user can edit or
 * create orders or reach the client's other screens. Every move reuses the same Intent object:
 * extras such as "numero" and "editando" are added or removed on it, and its target class is
 * changed before the next activity starts, mostly with FLAG_ACTIVITY_CLEAR_TOP. onResume refreshes
 * the list through alimentaLista, which calls obterCursorParaAlimentarLista.
 */
package com.cytaro.gtmobile.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cytaro.gtmobile.adapter.PedidoAdapter;
import com.cytaro.gtmobile.dao.GtmPedido;
import com.cytaro.gtmobile.dao.GtmVendedor;
import com.cytaro.gtmobile.models.Cliente;
import com.cytaro.gtmobile.models.Pedido;
import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.PedidoGtActivity;
import com.cytaro.gtmobile.others.Util;
import com.cytaro.gtmobile1.R;

public class ClientePedidoActivity extends PedidoGtActivity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cliente_pedido);
		tabela = new GtmPedido(this);
		registrosSingular = "pedido cadastrado";
		registrosPlural = "pedidos cadastrados";	
		// dentroCliente is a static flag on PedidoAdapter, so setting it here affects every later
		// use of that adapter until something resets it.
		PedidoAdapter.dentroCliente = true;
		montaBusca();
		defaultTitle();
		escondeLabelsProCelular();
	}

	
	@Override
	public void onResume() {
		findViewById(R.id.menuLateralPedido).setSelected(true);		
		alimentaLista(null);
		super.onResume();
	}
	
	@Override
	public Cursor obterCursorParaAlimentarLista(String termosParaFiltragem) {
		// Each row's "total" is added to the general total, and also to either "mine" or "others"
		// depending on whether its idDoVendedor string equals the logged-in seller's id. For
		// example, orders of 100 (mine) and 50 (another seller) give 150, 100 and 50.
		String idDoVendedor = GtmVendedor.obterIdDoVendedorLogado(this);
		TextView totalPedidos = (TextView)findViewById(R.id.totalGeral);
		TextView totalPedidosOutros = (TextView)findViewById(R.id.totalOutros);
		TextView totalPedidosMeus = (TextView)findViewById(R.id.totalMeu);
		Cursor cursor = null;
		// With no extras or no client, the cursor stays null, all three totals show zero and null
		// is returned.
		try {
			Bundle extras = getIntent().getExtras();
			final Cliente cliente = (Cliente) extras.get("cliente");  
			if(cliente != null) cursor = ((GtmPedido)tabela).search(termosParaFiltragem, cliente.id, null);
		} catch (Exception e) {}		
		double totalPedidosEmValor = 0;
		double totalPedidosEmValorOutros = 0;
		double totalPedidosEmValorMeus = 0;
		if (cursor != null) cursor.moveToFirst();
		// The null check is repeated in the loop condition, so a null cursor skips the loop
		// entirely.
		for (int i = 0; cursor != null && i < cursor.getCount(); i++) {
			double valorPedido = cursor.getDouble(cursor.getColumnIndex("total"));
			String idDoVendedorDoPedido = cursor.getString(cursor.getColumnIndex("idDoVendedor"));
			totalPedidosEmValor += valorPedido;
			if(idDoVendedorDoPedido.equals(idDoVendedor)) totalPedidosEmValorMeus += valorPedido;
			else totalPedidosEmValorOutros += valorPedido;
			cursor.moveToNext();
		}
		totalPedidos.setText(Util.formatReal(totalPedidosEmValor));
		totalPedidosOutros.setText(Util.formatReal(totalPedidosEmValorOutros));
		totalPedidosMeus.setText(Util.formatReal(totalPedidosEmValorMeus));			
		return cursor;
	}

	@Override
	public Model getData() {
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// A tapped order puts its number and the editing flag on the intent. If the item is null,
		// PedidoActivity still opens with whatever extras the intent already carries.
		Pedido pedido = (Pedido) parent.getItemAtPosition(pos);
        if(pedido != null) {
        	this.pedido = pedido;
    	   	getIntent().putExtra("numero", this.pedido.numero);
    	   	getIntent().putExtra("editando", true);
        }
        startActivity(getIntent().setClass(this, PedidoActivity.class));
	}
	
	
	public void inserir(View view) {
    	// Removing "numero" and "editando" keeps PedidoActivity from reopening the last order
    	// tapped, so it starts a new one.
    	getIntent().removeExtra("numero");
	   	getIntent().removeExtra("editando");
	   	if(Pedido.podeUsar(this)){	 
	   		Cliente cliente = (Cliente) getIntent().getExtras().get("cliente");
	   		// Clients blocked in the ERP get an alert instead of a new order.
	   		if(cliente.situacaoCadastral==Cliente.SITUACAO_CADASTRAL_BLOQUEADO){
	   			Util.alert(this,"Cliente com vendas bloqueadas pelo sistema ERP!");							
	   		}else{
	   		getIntent().putExtra("cliente", cliente);  
		   	getIntent().setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
		   	getIntent().setClass(this, PedidoActivity.class); 
		   	startActivity(getIntent());
	   		}
	   	}
	   else{
	   	Util.alert(this, "Para habilitar os pedidos é necessário cadastrar clientes,produtos e lista de precos!");	
	   	}  	
	
    }
	
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
		removerPedidoDialog((Pedido) parent.getItemAtPosition(pos));
		return true;
	}
	
    /* MENU LATERAL */
    
    
    @Override
    public void menuLateralDados(View v) {
    	// setFlags and setClass both return the Intent, which lets the calls be chained straight
    	// into startActivity.
    	startActivity(getIntent().setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP ).setClass(this, ClientehostActivity.class));
    }
    
    
    public void menuLateralConfiguracoes(View v) {
		getIntent().setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
		getIntent().setClass(this, ClienteConfigActivity.class);
		startActivity(getIntent());
	}
    
    
    public void menuLateralPedido(View v) {
    	getIntent().setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
		getIntent().setClass(this, ClientePedidoActivity.class);
		startActivity(getIntent());
    }

    public void menuLateralFinanceiro(View v) {
		getIntent().setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
		getIntent().setClass(this, ClienteTitulosActivity.class);
		startActivity(getIntent());
    }

	@Override
	public void confirmarSair() {
        Boolean caminho;
		Bundle extras = getIntent().getExtras();
        Log.d("CAMINHO", "" + extras.getBoolean("caminhoeditado"));
        try {
            caminho = extras.getBoolean("caminhoeditado");
            Log.d("CAMINHO", ""+caminho.toString());
        } catch (Exception e) {
            caminho = false;
        }
        Log.d("CAMINHO", ""+caminho.toString());
        if ((caminho)) {
            getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getIntent().setClass(this, PedidoActivity.class);
            startActivity(getIntent());
        } else {
            getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getIntent().setClass(this, ClienteSearchActivity.class);
            startActivity(getIntent());
        }
	}
    
}
