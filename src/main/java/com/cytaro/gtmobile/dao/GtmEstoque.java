/*
 * Maps the stock table for the shared GtmTable access code by declaring its four columns: product
 * reference, quantity, last update date and company id.
 */
package com.cytaro.gtmobile.dao;

import android.content.ContentValues;
import android.content.Context;

import com.cytaro.gtmobile.others.GtmTable;
import com.cytaro.gtmobile.others.Model;

public class GtmEstoque extends GtmTable {

public GtmEstoque() {
	}

	public GtmEstoque(Context context) {
		super(context);
	}
	
	@Override
	protected void setNeededObjects(Context context) {
		super.setNeededObjects(context);
	    columns = new String[] {
	    	"referencia",
	    	"quantidade",
	    	"dataDaUltimaAtualizacao",
	    	"idDaEmpresa"
	    };
	}

	@Override
	public ContentValues getValues(Model persistentModel) {
		return null;
	}
}
