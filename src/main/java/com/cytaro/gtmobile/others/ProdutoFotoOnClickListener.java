/*
 * Opens the product's image in a borderless dialog when the view it is attached to is clicked. The
 * context and product are fixed when the listener is built, so each click shows the image as
 * obterImagem gives it at that moment. A fresh Dialog is built on every click, and tapping outside
 * it closes it.
 */
package com.cytaro.gtmobile.others;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.cytaro.gtmobile.models.Produto;
import com.cytaro.gtmobile1.R;

/**
 * A click on a product's photo opens a dialog showing the product's image large.
 */
public class ProdutoFotoOnClickListener implements OnClickListener {
	/**
	 * Hosts the dialog; the dialog is built from this context on every click.
	 */
	protected Context context;
	protected Produto produto;

	public ProdutoFotoOnClickListener(Context context, Produto produto) {
		this.context = context;
		this.produto = produto;
	}

	@Override
	public void onClick(View v) {
		// A new dialog on each click means nothing is kept between clicks.
		Dialog dialog = new Dialog(context);
		// Android only accepts window features before content is set, so this call must stay ahead
		// of setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.produto_foto_big);
		((ImageView) dialog.findViewById(R.id.fotoDoProduto)).setImageBitmap(produto.obterImagem());
		// A tap outside the image closes it without needing a button in the layout.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
