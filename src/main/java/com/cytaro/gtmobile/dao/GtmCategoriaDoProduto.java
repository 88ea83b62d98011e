/*
 * Binds the product-category table to GtmTable with five columns, and fills in a default
 * utilizarGtm flag on incoming JSON before the base class stores it.
 */
package com.cytaro.gtmobile.dao;

import android.content.ContentValues;
import android.content.Context;

import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile.others.Model;

import org.json.JSONObject;

public class GtmCategoriaDoProduto extends GtmTable {
	
	public GtmCategoriaDoProduto() { }	
	public GtmCategoriaDoProduto(Context context) {
		super(context);
	}
	
	@Override
	protected void setNeededObjects(Context context) {
		super.setNeededObjects(context);
		columns = new String[] {"id", "descricao",
				"idDaEmpresa", "excluido", "utilizarGtm" };

	}

	@Override
	public long insert(Model obj) {
		return 0;
	}

	@Override
	public ContentValues getValues(Model obj) {
		return null;
	}
	
	@Override
	public long replaceFromJson(JSONObject jo) throws Exception {
		// A missing key makes getString throw, which is swallowed so utilizarGtm stays null; null
		// or empty becomes "1" on the caller's own JSONObject before delegating.
		String utilizarGtm = null;
		try{
			utilizarGtm = jo.getString("utilizarGtm");
		}catch(Exception ex){}
		
		if(utilizarGtm == null || utilizarGtm.equals(""))
			jo.put("utilizarGtm", "1");
		
		return super.replaceFromJson(jo);
	}

}
