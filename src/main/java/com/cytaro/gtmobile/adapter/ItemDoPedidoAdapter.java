package com.cytaro.gtmobile.adapter;

import android.content.Context;

/**
 * Adapter of the order's items; each row shows the item's title and detail.
 */
public class ItemDoPedidoAdapter extends GtmAdapter {
	public ItemDoPedidoAdapter(Context context) {
		super(context);
	}
}
