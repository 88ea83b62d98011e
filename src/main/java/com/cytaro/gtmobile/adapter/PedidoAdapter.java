/*
 * Renders order rows with the date, client name or not, pricing terms, total, type and number, and
 * icons for state and for orders owned by another seller. The current seller is read once when the
 * adapter is built. The static dentroCliente flag, shared by every instance, chooses between the
 * layout for inside a client's screen and the general list layout.
 */
package com.cytaro.gtmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytaro.gtmobile.dao.GtmVendedor;
import com.cytaro.gtmobile.models.Pedido;
import com.cytaro.gtmobile.models.Vendedor;
import com.cytaro.gtmobile.others.Util;
import com.cytaro.gtmobile1.R;

public class PedidoAdapter extends GtmAdapter {
	/**
	 * Static flag, so setting it affects every PedidoAdapter at once. When true, the client name
	 * and city are left out because the screen already belongs to one client.
	 */
	public static boolean dentroCliente = false;	
	/**
	 * Loaded once in the constructor and compared against each order's idDoVendedor in getView.
	 */
	protected Vendedor vendedor = null;
	
	public PedidoAdapter(Context context) {
		super(context);
		
		GtmVendedor gtmVendedor = new GtmVendedor(context);
		vendedor = gtmVendedor.obterVendedor();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Pedido pedido = (Pedido)this.getItem(position);

		// Cria a view de criacao do adapter  
		if(convertView == null){			
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
			convertView = inflater.inflate(R.layout.pedido_list_item, parent, false);
		}
		
		// obtem os campos da celula
		TextView text1 		= ((TextView)	convertView.findViewById(android.R.id.text1));
		TextView text2 		= ((TextView)	convertView.findViewById(android.R.id.text2));
		TextView textRight 	= ((TextView)	convertView.findViewById(R.id.textRight1));
		TextView textRight2 = ((TextView)	convertView.findViewById(R.id.textRight2));
		
		ImageView iconSincronizar	= (ImageView) convertView.findViewById(R.id.iconSincronizar);
		ImageView iconCancelado		= (ImageView) convertView.findViewById(R.id.iconCancelado);
		ImageView iconPendente		= (ImageView) convertView.findViewById(R.id.iconPendente);
		ImageView iconVendedor		= (ImageView) convertView.findViewById(R.id.iconVendedor);
		
		// verifica as flags dos pedidos
		if(pedido.estado.equals(Pedido.ESTADO_PENDENTE)) {
			// PENDENTE shows only the pending icon, AGUARDANDO only the sync icon and CANCELADO
			// only the cancelled icon. Any other state hides all three, so a recycled row never
			// keeps a stale icon.
			iconCancelado.setVisibility(View.GONE);
			iconSincronizar.setVisibility(View.GONE);
			iconPendente.setVisibility(View.VISIBLE);
		} else if(pedido.estado.equals(Pedido.ESTADO_AGUARDANDO)) {
			iconCancelado.setVisibility(View.GONE);
			iconSincronizar.setVisibility(View.VISIBLE);
			iconPendente.setVisibility(View.GONE);
		} else if(pedido.estado.equals(Pedido.ESTADO_CANCELADO)) {
			iconCancelado.setVisibility(View.VISIBLE);
			iconSincronizar.setVisibility(View.GONE);
			iconPendente.setVisibility(View.GONE);
		} else {
			iconCancelado.setVisibility(View.GONE);
			iconSincronizar.setVisibility(View.GONE);
			iconPendente.setVisibility(View.GONE);
		}
		
		// se nao estiver dentro do cliente ele seta os valores c neces. para identificacao
		String line1 = "";
		line1 += Util.dbToDateCustom(pedido.dataEmissao);
		
		// The seller icon appears only on orders whose idDoVendedor differs from the loaded
		// seller's id.
		if(pedido.idDoVendedor.equals(vendedor.id))
			iconVendedor.setVisibility(View.GONE);			
		else 
			iconVendedor.setVisibility(View.VISIBLE);			
				
		// verifica se estever dentro do cliente
		if( dentroCliente == false)
			line1 += " - " + pedido.nomeCliente;
		
		text1.setText(line1);
		
		String line2 = "";
		
		if(dentroCliente) {
			line2 += Util.coalesce(pedido.listaDePrecos, "") + Util.coalesce(pedido.formaDePagamento, " - ") + Util.coalesce(pedido.prazoDePagamento, " - ");
		} else {
			line2 += pedido.cidade + Util.coalesce(pedido.listaDePrecos, " - ") + Util.coalesce(pedido.formaDePagamento, " - ") + Util.coalesce(pedido.prazoDePagamento, " - ");	
		}
		
		text2.setText(line2 );	
		// Util.formatReal formats the order total for the right-hand field.
		textRight.setText( Util.formatReal(pedido.total) );
		
		String tipo = "";
		// Only the four listed types get a label prefix; any other type shows the bare number.
		if(pedido.tipoDoPedido.equals(Pedido.TIPO_CONSIGNACAO))
			tipo = "Consignação - ";
		else if(pedido.tipoDoPedido.equals(Pedido.TIPO_DEVOLUCAO))
			tipo = "Devolução - ";
		else if(pedido.tipoDoPedido.equals(Pedido.TIPO_ORCAMENTO))
			tipo = "Orçamento - ";
		else if(pedido.tipoDoPedido.equals(Pedido.TIPO_PRODUCAO))
			tipo = "Produção - ";
		
		// controleCliente must be non-null because length is called on it. When non-empty it is
		// appended after a slash, so tipo "Orçamento - ", numero 12 and controle "A7" give
		// "Orçamento - 12/A7".
		String controle = pedido.controleCliente;
		if(controle.length() > 0 )
			controle = "/" + controle;
		
		textRight2.setText(tipo + pedido.numero + controle);
	
		return convertView;
	}
}
