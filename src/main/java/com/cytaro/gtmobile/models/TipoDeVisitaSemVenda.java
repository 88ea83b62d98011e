/*
 * Holds one reason for a visit that ended without a sale, as a numeric id and a description shown
 * as the list title.
 */
package com.cytaro.gtmobile.models;

import android.content.Context;

import com.cytaro.gtmobile.others.Model;
import com.cytaro.gtmobile.others.Util;

import java.io.Serializable;

public class TipoDeVisitaSemVenda implements Model, Serializable {
	
	private static final long serialVersionUID = 6402413864922450271L;
	
	public long id;
	public String descricao;

	protected Context context;

	public TipoDeVisitaSemVenda(Context context) {
		this.context = context;
	}

	@Override
	public String obterTituloParaListagem() {
		return descricao;
	}

	@Override
	public String obterDetalheParaListagem() {
		return null;
	}
	
	@Override
	public String obterId() {
		return ""+id;
	}
	
	@Override
	public void definirId(String id) {
		// The text id is parsed by Util.parseLong; obterId turns it back into decimal text.
		this.id = Util.parseLong(id);
	}
}
