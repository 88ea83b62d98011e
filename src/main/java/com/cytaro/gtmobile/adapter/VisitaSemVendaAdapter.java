/*
 * Renders a no-sale visit row with its title, detail and a sync icon, reusing the recycled row
 * view when one is given.
 */
package com.cytaro.gtmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytaro.gtmobile.models.VisitaSemVenda;
import com.cytaro.gtmobile1.R;

public class VisitaSemVendaAdapter extends GtmAdapter {

	public VisitaSemVendaAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VisitaSemVenda visita = (VisitaSemVenda)this.getItem(position);
		
		// Cria a view de criacao do adapter  
		if(convertView == null){			
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
			convertView = inflater.inflate(R.layout.visita_list_item, parent, false);
		}
		
		// seta os valores na celula
		TextView text1 			= ((TextView)convertView.findViewById(android.R.id.text1));
		text1.setText(visita.obterTituloParaListagem());
		
		TextView text2 			= ((TextView)convertView.findViewById(android.R.id.text2));
		text2.setText(visita.obterDetalheParaListagem());	
		
		ImageView iconSincronizar 	= (ImageView) convertView.findViewById(R.id.iconSincronizar);
		// verifica se o estado da sincronia esta para enviar
		if(visita.estadoDaSincronia.equals("S")) {
			// Only "S" hides the sync icon and any other value shows it. estadoDaSincronia is
			// dereferenced directly, so it must not be null.
			iconSincronizar.setVisibility(View.GONE);
		} else {
			iconSincronizar.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
}
