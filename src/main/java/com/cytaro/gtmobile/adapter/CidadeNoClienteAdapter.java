/*
 * Shows each Model as a single text line in the list_item_simple layout, reusing a recycled row
 * view when the list supplies one. The title and the detail are each passed through Util.coalesce
 * and then joined.
 */
package com.cytaro.gtmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.Util;
import com.cytaro.gtmobile1.R;

public class CidadeNoClienteAdapter extends GtmAdapter {
	public CidadeNoClienteAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Model persistent = (Model)this.getItem(position);														
		
		// Cria a view de criacao do adapter  
		if(convertView == null){
			// Inflation happens only when no recycled view is given, so the same row view may show
			// several different items over time.
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item_simple, parent, false);
		}
	
		TextView text1 = ((TextView)convertView.findViewById(android.R.id.text1));
		// The title is passed to coalesce with an empty second argument and the detail with " - ";
		// the two results are concatenated into one line.
		text1.setText(Util.coalesce(persistent.obterTituloParaListagem(), "") + Util.coalesce(persistent.obterDetalheParaListagem(), " - "));
		
		return convertView;
	}
}
