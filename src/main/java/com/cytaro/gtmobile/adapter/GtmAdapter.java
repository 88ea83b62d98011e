/*
 * Base list adapter over a List of Model. getCount, getItem and getView read the current items
 * list, and subclasses replace getView with their own row layouts. getFilter swaps items for a
 * filtered subset. On the first filtering run it keeps the full list in originalItems, so later
 * searches always scan the full list rather than the previous result.
 */
package com.cytaro.gtmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.Util;
import com.cytaro.gtmobile1.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GtmAdapter extends BaseAdapter implements SpinnerAdapter, Filterable {
    /**
     * Used only to obtain the LayoutInflater system service when a row has to be inflated.
     */
    protected Context 			context;
    /**
     * The list the adapter currently shows. After a filter it points to the filtered list, not the
     * full one.
     */
    protected List<Model> 		items 			= new ArrayList<Model>();
    /**
     * Stays null until the first filter run. It then keeps the list that items referred to at that
     * moment, and every later query searches it.
     */
    protected List<Model> 	   		originalItems 	= null;
    
    public GtmAdapter(Context context) {
    	this.context = context;
    }

    public GtmAdapter(Context context, ArrayList<Model> items) {    	
    	this.context = context;    	
    	// The caller's list reference is stored, so later changes the caller makes to that list
    	// appear in the adapter.
    	this.items = items;
    }

    public void addItem(Model item) {
        // Appends to whatever list items currently refers to, which after filtering is the
        // filtered list.
        this.items.add(item);
    }  
    
    // seta o item
    public void setItem(int location, Model item) {
    	// Out-of-range locations are ignored silently instead of throwing.
    	if(location < this.items.size() && location >= 0)           
    		this.items.set(location, item);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        // A position at or past the end yields null rather than an exception.
        return (this.items.size() > position ? this.items.get(position) : null);
    }

    public long getItemId(int position) {
        return position;
    }
  
    public View getView(int position, View convertView, ViewGroup parent) {
    	Model item = (Model)this.getItem(position);																
    	// Cria a view de criacao do adapter  
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item, parent, false);
		}
	
		// seta os valores da listagem
		TextView text1	= ((TextView)convertView.findViewById(android.R.id.text1));
		text1.setText(item.obterTituloParaListagem());
		
		TextView text2 = ((TextView)convertView.findViewById(android.R.id.text2));
		text2.setText(item.obterDetalheParaListagem());
		
		return convertView;
    }//view

    
    @Override
	public Filter getFilter() {
		Filter filter = new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {	
				if(originalItems  == null)
					originalItems = items;
				
				// resultado do filtro
				FilterResults filterResults = new FilterResults();
				
				// define a lista 
				List<Model> filteredList = new ArrayList<Model>();
				
				// Faz o loop para filtrar os itens
				if(constraint != null)  {					
					String buscado	= "";
					// Both the query and each item's text are lowercased with the pt-br locale and
					// passed through Util.removeAccents, and the match is a plain substring test.
					// For example, query "Rua" becomes "rua", which matches a title "RUA B" once
					// that is lowered to "rua b".
					String busca 	= Util.removeAccents(constraint.toString().toLowerCase(new Locale("pt-br")));
					
					for(int i = 0; i < originalItems.size(); i++) {
						Model item = originalItems.get(i);
						buscado = item.obterTituloParaListagem().toLowerCase(new Locale("pt-br"));
						buscado +=  item.obterDetalheParaListagem().toLowerCase(new Locale("pt-br"));
						buscado += item.obterDetalheParaListagem().toLowerCase(new Locale("pt-br"));
						
						buscado 	= Util.removeAccents(buscado);					
						// An empty query keeps every item.
						if(buscado.contains(busca) || busca.equals("")) {
							filteredList.add(item);	
						}
					}
				}				
				// performFiltering runs off the UI thread, so items is replaced only in
				// publishResults; a null constraint leaves the list empty.
				filterResults.values 	= filteredList;
				filterResults.count 	= filteredList.size();
													
				return filterResults;
			}//performFiltering
			
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// recarrega a lista
				items = (List<Model>) results.values;
				// A non-empty result triggers a normal refresh. Zero matches invalidate the data
				// set instead.
				if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                }else{
                    notifyDataSetInvalidated();
                }
			}//publishResults  			
		};
		
		return filter;
	}
}
