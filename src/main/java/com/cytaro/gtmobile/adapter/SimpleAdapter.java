/*
 * Shows each Model as one line holding only its title in list_item_simple, inflating a row only
 * when no recycled view is given.
 */
package com.cytaro.gtmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile1.R;

public class SimpleAdapter extends GtmAdapter {
	public SimpleAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Model persistent = (Model)this.getItem(position);														
		
		// Cria a view de criacao do adapter  
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item_simple, parent, false);
		}
	
		// seta os valores na celula
		TextView text1 = ((TextView)convertView.findViewById(android.R.id.text1));
		// Unlike the base adapter, no detail text is shown.
		text1.setText(persistent.obterTituloParaListagem());
		
		return convertView;
		
	}
}
