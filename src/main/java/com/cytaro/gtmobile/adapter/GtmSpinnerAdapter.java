/*
 * Spinner adapter that shows only each Model's title. getView builds the closed spinner's selected
 * row from simple_spinner_item, and getDropDownView builds the open list's rows from
 * simple_spinner_dropdown_item. Both reuse a recycled view when one is given.
 */
package com.cytaro.gtmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.cytaro.gtmobile.others.Model;

import java.util.ArrayList;

public class GtmSpinnerAdapter extends GtmAdapter implements SpinnerAdapter {
	public GtmSpinnerAdapter(Context context, ArrayList<Model> items) {
		// The list is held through the base constructor, so it is the same reference the caller
		// keeps.
		super(context, items);
	}

	public GtmSpinnerAdapter(Context context) {
		super(context);
	}
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {    	
		Model item = (Model)this.getItem(position);	
		
		// Cria a view de criacao do adapter  
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// This platform layout provides the android.R.id.text1 field looked up below.
			convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
		}
	
		TextView text1 = ((TextView)convertView.findViewById(android.R.id.text1));
		text1.setText(item.obterTituloParaListagem());
	
		return convertView;
    }
	
	@Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {   
		Model item = (Model)this.getItem(position);																
    	
		// Cria a view de criacao do adapter  
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Dropdown rows use their own platform layout, which has different padding from the
			// selected row.
			convertView = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
		}
	
		// Seta os valores na celula
		TextView text1 = ((TextView)convertView.findViewById(android.R.id.text1));
		text1.setText(item.obterTituloParaListagem());
	
		return convertView;
    }
}
