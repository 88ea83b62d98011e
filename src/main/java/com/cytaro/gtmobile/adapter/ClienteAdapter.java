/*
 * Builds a client row showing the name, phone, CPF/CNPJ and address, plus status icons for a
 * denied registration, debt, pending sync and notes. A row view is inflated once and then reused,
 * so the client branch sets each of its icons both ways. A null item clears the texts and hides
 * three of the icons.
 */
package com.cytaro.gtmobile.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytaro.gtmobile.models.Cliente;
import com.cytaro.gtmobile1.R;

public class ClienteAdapter extends GtmAdapter {
	public ClienteAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Cliente cliente = (Cliente)this.getItem(position);	
		
		// Cria a view de criacao do adapter  
		if(convertView == null){			
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
			// Recycled rows still carry the previous client's icon states. Because of this, each
			// check below sets VISIBLE or GONE explicitly rather than touching the icon only in
			// one case.
			convertView = inflater.inflate(R.layout.cliente_list_item, parent, false);
		}
			
		// obtem os campos da celula
		TextView text1 		= ((TextView)	convertView.findViewById(android.R.id.text1));
		TextView text2 		= ((TextView)	convertView.findViewById(android.R.id.text2));
		TextView textRight 	= ((TextView)	convertView.findViewById(R.id.textRight1));
		TextView textRight2 = ((TextView)	convertView.findViewById(R.id.textRight2));
		
		ImageView iconNegado 		= (ImageView) convertView.findViewById(R.id.iconNegado);
		ImageView iconDevendo 		= (ImageView) convertView.findViewById(R.id.iconDevendo);
		ImageView iconSincronizar 	= (ImageView) convertView.findViewById(R.id.iconSincronizar);
		ImageView iconObs 			= (ImageView) convertView.findViewById(R.id.iconObs);
		
		// seta os valores da listagem
		if(cliente != null) {
			// verifica se o cadastro esta situacao negado
			if(cliente.situacaoCadastral == Cliente.SITUACAO_CADASTRAL_ATIVO) {
				// Any situacaoCadastral other than SITUACAO_CADASTRAL_ATIVO shows the denied icon.
				iconNegado.setVisibility(View.GONE);
			} else {
				iconNegado.setVisibility(View.VISIBLE);
			}			
			// verifica se o cliente possui saldo devedor
			if(cliente.saldoDevedor > 0) {				
				// Only a strictly positive saldoDevedor shows the debt icon; a zero or negative
				// balance hides it.
				iconDevendo.setVisibility(View.VISIBLE);
			} else {
				iconDevendo.setVisibility(View.GONE);
			}			
			// verifica se o cliente possui observacoes
			if(cliente.observacoes != null && !cliente.observacoes.equals("")) {
				iconObs.setVisibility(View.VISIBLE);
			} else {
				iconObs.setVisibility(View.GONE);
			}
			
			// verifica se o estado da sincronia esta para enviar
			Log.i("cliente.estadoDaSincronia ", String.valueOf(cliente.estadoDaSincronia));
			// A null estadoDaSincronia, or any value other than "S", shows the sync icon. Only "S"
			// hides it.
			if(cliente.estadoDaSincronia != null && cliente.estadoDaSincronia.equals("S")) {
				iconSincronizar.setVisibility(View.GONE);
			} else {
				iconSincronizar.setVisibility(View.VISIBLE);
			}
			
			
			text1.setText(cliente.obterNomeVisual(true, 50));
			
			String fone = "Sem telefone cadastrado";
			// fone1 is dereferenced with no null check, so a Cliente must never reach here with
			// fone1 null. An empty value keeps the placeholder text.
			if(!cliente.fone1.equalsIgnoreCase("")) 
				fone = cliente.obterFoneFormatado(cliente.fone1);
			
			textRight.setText(fone);
			
			textRight2.setText(cliente.obterCpfCnpJFormatado());
		
			try {
				// The address is assembled only when endereco_ has text. For example, endereco_
				// "Rua A", numero "10", complemento "", cidade "Lins" and sigla "SP" give "Rua A,
				// 10 - Lins - SP". The empty complemento is skipped, while a non-null but empty
				// numero would still add ", ".
				if(cliente.endereco_ == null || cliente.endereco_.equals("")) {
					text2.setText("Sem endereço cadastrado");
				} else {
					String logradouro 	= "";
					String numero 		= "";
					String complemento 	= "";
					String cidade		= "";
					String uf 			= "";
					
					if(cliente.endereco_ != null)
						logradouro = cliente.endereco_;
					
					if(cliente.numero != null)
						numero = ", " + cliente.numero;
					
					if(cliente.complemento != null && !cliente.complemento.equals(""))
						complemento = "/" + cliente.complemento;
					
					if(cliente.cidade != null)
						cidade = " - " + cliente.cidade;
					
					if(cliente.sigla != null)
						uf = " - " + cliente.sigla;
	
					text2.setText(logradouro + numero + complemento + cidade + uf);
				}
			} catch(Exception e) {
				// Any exception while the address is being built falls back to the same
				// placeholder used for a missing address.
				text2.setText("Sem endereço cadastrado");
			}
		} else {
			// With no client, the texts are blanked and three of the icons are hidden.
			text1.setText("");
			text2.setText("");		
			textRight.setText("");
			textRight2.setText("");
			
			iconNegado.setVisibility(View.GONE);
			iconDevendo.setVisibility(View.GONE);
			iconSincronizar.setVisibility(View.GONE);
		}
		

	
		return convertView;
	}
}
