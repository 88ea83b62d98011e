/*
 * Renders a title row with its nossoNumero, due date and balance, plus due and overdue icons. A
 * row view is inflated once and reused, so both icons are set on every call.
 */
package com.cytaro.gtmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytaro.gtmobile.models.Titulo;
import com.cytaro.gtmobile.others.Util;
import com.cytaro.gtmobile1.R;

public class TituloAdapter extends GtmAdapter {

	public TituloAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		Titulo titulo = (Titulo)this.getItem(position);															
		
		// Cria a view de criacao do adapter 
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
			// This layout's fields are looked up with the app's own R.id ids, not android.R.id.
			convertView = inflater.inflate(R.layout.cliente_titulos_list_item, parent, false);
		}

		// Seta os valores na celula
		TextView 	text1 		= ((TextView)	 convertView.findViewById(R.id.text1));
		TextView 	text2 		= ((TextView)	 convertView.findViewById(R.id.text2));
		TextView 	text3 		= ((TextView)	 convertView.findViewById(R.id.text3));
		ImageView 	iconAVencer	= ((ImageView)convertView.findViewById(R.id.iconAVencer));
		ImageView 	iconAtrasado = ((ImageView)convertView.findViewById(R.id.iconAtrasado));

		text1.setText(titulo.nossoNumero); 								
		
		// a data e formatada vinda do banco
		text2.setText(Util.dbToDate(titulo.dataDeVencimento)); 									
		
		text3.setText(Util.formatReal(titulo.saldo));

		// define a imagem de vencimento se este existir no titulo
		if(titulo.saldo > 0) {			
				// Icons appear only while saldo is above zero, so a settled title shows none
				// whatever avencer or vencido say. The two flags are checked independently, so
				// both icons can show at once.
				if(titulo.avencer) {
					iconAVencer.setVisibility(View.VISIBLE);
				} else {
					iconAVencer.setVisibility(View.GONE);
				}		 		
				
				if(titulo.vencido) {
					iconAtrasado.setVisibility(View.VISIBLE);
				} else {
					iconAtrasado.setVisibility(View.GONE);
				}
		} else {
			iconAVencer.setVisibility(View.GONE);
			iconAtrasado.setVisibility(View.GONE);
		}
		return convertView;
	}
}
