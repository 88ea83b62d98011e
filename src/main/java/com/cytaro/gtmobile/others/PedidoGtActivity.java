package com.cytaro.gtmobile.others;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.cytaro.gtmobile.activity.ClientePedidoActivity;
import com.cytaro.gtmobile.activity.PedidoActivity;
import com.cytaro.gtmobile.activity.PedidoObservacoesActivity;
import com.cytaro.gtmobile.activity.PedidoResumoActivity;
import com.cytaro.gtmobile.activity.PedidoSearchActivity;
import com.cytaro.gtmobile.activity.PedidoSearchItemActivity;
import com.cytaro.gtmobile.adapter.GtmAdapter;
import com.cytaro.gtmobile.dao.GtiDataDeUltimaAtualizacao;
import com.cytaro.gtmobile.dao.GtmCliente;
import com.cytaro.gtmobile.dao.GtmItemDoPedido;
import com.cytaro.gtmobile.dao.GtmPedido;
import com.cytaro.gtmobile.models.Cliente;
import com.cytaro.gtmobile.models.ItemDoPedido;
import com.cytaro.gtmobile.models.Pedido;
import com.cytaro.gtmobile1.R;

/**
 * Classe base das telas de pedido
 */
public abstract class PedidoGtActivity extends GtActivity {
    /**
     * Starts as an empty Pedido so subclasses can read its fields before popularPedido runs;
     * estaSincronizado still guards against null.
     */
    protected Pedido pedido = new Pedido();

    /**
    * Método:
    *     popularPedido
    * Objetivo:
    *     Popula o objeto 'pedido' através de um extra do intent.
    * @return void
    */
    public void popularPedido() {
    	// Any failure leaves an empty Pedido instead of propagating. This covers missing extras,
    	// an unknown number (the null result fails on the next field access) and a client lookup
    	// error.
    	try {
		    String numero = this.getIntent().getExtras().getString("numero");
		    GtmPedido gtmPedido = new GtmPedido(this);
		
		    pedido = (Pedido)gtmPedido.getObject(numero);

		    // The client is fetched only when the order names one and has none attached yet.
		    if (pedido.idDoCliente != null && pedido.cliente == null) {
		    	GtmCliente gtmCliente = new GtmCliente();
		        // parseLong yields 0 for a non-numeric id, so the lookup then uses id 0.
		        pedido.cliente = gtmCliente.getObject(Util.parseLong(pedido.idDoCliente));
		    }
        } catch (Exception e) {
			pedido = new Pedido();
		}
    }

    /**
    * Método:
    *     estaSincronizado
    * Objetivo:
    *     Verifica se o pedido já está sincronizado com o servidor.
    * @return true se já estiver sincronizado, caso contrario, false
    */
    public boolean estaSincronizado() {
        // Orders in state "S" or "C" count as synchronized; a null order or a null state counts as
        // not synchronized.
        return (pedido != null && pedido.estado != null && (pedido.estado.equals("S") || pedido.estado.equals("C")));
    }

    /**
    * Método:
    *     menuLateralDados
    * Objetivo:
    *     Metodo disparado quando o usuário deseja ir para a tela principal do projeto.
    * @param View ignored
    * @return void
    */
    public void menuLateralDados(View ignored) {

        /** Redefine as flags do intent atual */
        this.getIntent().setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // The current intent is reused, so its extras (such as "numero") reach the next screen.
        // setFlags replaces every earlier flag with NO_HISTORY, so that screen is not kept on the
        // back stack.
        startActivity(this.getIntent().setClass(this, PedidoActivity.class));
    }

    /** Metodo disparado quando o usuário deseja ir para a tela de itens do projeto. */
    public void menuLateralItens(View ignored) {
       /* Redefine as flags do intent atual */
        this.getIntent().setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(this.getIntent().setClass(this, PedidoSearchItemActivity.class));
    }

    /** Metodo disparado quando o usuário deseja ir para a tela de observações do projeto. */
    public void menuLateralObservacoes(View ignored) {
        // Redefine as flags do intent atual

        this.getIntent().setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(this.getIntent().setClass(this, PedidoObservacoesActivity.class));
    }

    /**
    * Método:
    *     menuLateralResumo
    * Objetivo:
    *     Metodo disparado quando o usuário deseja ir para a tela de resumo do projeto.
    * @param View ignored
    * @return void
    */
    public void menuLateralResumo(View ignored) {
    	// Redefine as flags do intent atual
        this.getIntent().setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // Unlike the other side-menu handlers, this one also finishes the current screen.
        startActivity(this.getIntent().setClass(this, PedidoResumoActivity.class));
        finish();
    }

    /**
    * Método:
    *     defaultTitle
    * Objetivo:
    *     Define um título padrão da activity, contendo o cliente , o numero do projeto, total de itens, e valor total do projeto
    *			Caso o pedido não possua número definido, o título da activity será simplesmente "Pedido" / "Novo"
    * @return void
    */
    @Override
    public void defaultTitle() {
        String subTitulo;

        // Precondition: when numero is set, estado and idDoCliente must be set too; a null estado
        // throws below.
        if (pedido != null && pedido.numero != null) {
            subTitulo = "Pedido: ";
            // Only "S" gets the read-only label; "C" orders still show "Pedido: ".
            if (pedido.estado.equals("S")) {
                subTitulo = "Somente consulta: ";
            }
            // Formatted with a dot decimal so formatReal can parse it back, e.g. 1234.5 becomes
            // "1234.50" before currency formatting.
            String valorTotal = Util.formatDouble(pedido.obterValorTotalDoPedido(true), 2);
            int quantidadeDeItens = pedido.obterQuantidadeDeItens();
            GtmCliente gtmCliente = new GtmCliente();
            // The client is looked up again from idDoCliente rather than taken from
            // pedido.cliente.
            setTitle(gtmCliente.getObject(Util.parseLong(pedido.idDoCliente)).obterNomeVisual(false, 30), subTitulo + pedido.numero + " - " + quantidadeDeItens + " itens - " + Util.formatReal(valorTotal));
        } else {
            setTitle("Pedido", "Novo");
        }

    }

    /**  Metodo sobrescrito da classe base quando o usuário sai da tela, cancelando a edição. */
    @Override
    public void confirmarSair() {
        Cliente cliente = null;
        try {
            // Missing extras and a missing "cliente" extra both land in the null branch.
            cliente = (Cliente) getIntent().getExtras().get("cliente");
        } catch (Exception e) {}

        if (cliente == null) {
            // Sem cliente no intent, volta para a tela PedidoSearchActivity
            getIntent().setClass(this, PedidoSearchActivity.class);
        } else {
            this.getIntent().setClass(this, ClientePedidoActivity.class);
        }
        // Limpando a pilha de activities. Limpa o intent atual defenindo novas flags
        this.getIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(getIntent());
    }

    /** Método disparado quando o usuário pressiona uma tecla, como o botão 'voltar'. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {

        // Synchronized orders skip the exit confirmation; the flag is only cleared here, never set
        // back to true.
        if (this.estaSincronizado()) {
            pedirConfirmacaoParaSair = false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
    * Método:
    *     limpaZero
    * Objetivo:
    *     Quando o usuário seleciona um campo com valor zero, esse valor é automaticamente removido para facilitar a digitação.
    * @param View v
    * @return void
    */
    public void limpaZero(View v) {
        try {
            EditText edt = (EditText) v;

            // Matches only the exact text "0.0000"; "0", "0.00" or "0,0000" are left as typed. A
            // view that is not an EditText is ignored by the catch.
            if (edt.getText().toString().equals("0.0000") ){
                edt.setText("");
                edt.setSelected(true);
            }

        } catch (Exception e) {}
    }

  /**
  * Método:
  * 	 removerPedidoDialog
  * Objetivo:
  * 	Exibe um alerta com os botões 'Cancelar', 'Duplicar' e 'Remover' caso seja um registro não enviado
  * 	 Caso o registro tenha sido sincronizado  e/ou recebidos através da opção de consulta, somente os botões
  * 	'Cancelar' e 'Duplicar' serão exibidos
  * @param Pedido 	p  - Pedido selecionado refente ao registro que foi clicado
  * @return void
  */
    public void  removerPedidoDialog(final Pedido p){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setNegativeButton("Cancelar", null);
        dialog.setMessage("Escolha a ação:");

        // Removal is offered only for orders not in "S" or "C"; duplication is offered in every
        // state. A null estado throws.
        if(!p.estado.equals("S") && !p.estado.equals("C")){
            dialog.setPositiveButton("Remover", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    removePedido(p);
                }
            });
        }

        dialog.setNeutralButton("Duplicar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                try {
                    // duplica also refreshes the list; its exception message is shown to the user.
                    duplica(PedidoGtActivity.this, p.numero);
                    Util.alert(PedidoGtActivity.this, "Registro duplicado com sucesso!");
                } catch (Exception e) {
                        Util.alert(PedidoGtActivity.this, "Impossível duplicar!\n" + e.getMessage());
                }
            }
         });

        dialog.show();
    }

    /**
    * Método:
    * 	 removePedido
    * Objetivo:
    *	  Remove do aparelho registros NÃO enviados ao servidor. Os registros sincronizados ou obtidos através da opção de consulta não podem ser excluídos.
    * @param Pedido 	pedido  - Pedido selecionado refente ao registro que foi clicado
    * @return void
    */
    public void  removePedido(final Pedido pedido){
        // Checked again here because this method can be called without going through
        // removerPedidoDialog.
        if(pedido.estado.equals("S") || pedido.estado.equals("C")){
            Util.alert(this, "Pedido já sincronizado. Impossível remover!");
        }else{
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setNegativeButton("Cancelar", null);
            dialog.setMessage("Tem certeza que deseja remover o registro?");
            dialog.setPositiveButton("Remover", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Items are deleted by order number before the order row itself.
                    new GtmItemDoPedido(PedidoGtActivity.this).deleteByNumero(pedido.numero);
                    // Requires the inherited tabela to be a GtmPedido; any other type throws
                    // ClassCastException.
                    long i = ((GtmPedido)tabela).deleteByNumero(pedido.numero);
                    if(i > 0 ){
                        Util.alert(PedidoGtActivity.this, getString(R.string.registroRemovidoComSucesso));
                    }else{
                        Util.alert(PedidoGtActivity.this, getString(R.string.registroNaoRemovido));
                    }
                    // The list is reloaded whatever the delete count was.
                    alimentaLista(null);
                }
            });
            dialog.show();
        }
    }

    /**
    * Método:
    * 	 duplica
    * Objetivo:
    * 	Esse método efetua a duplicação do pedido, gerando um novo número de pedido e salvando o registro.
    * @param Context 	context - Contexto de onde a chamada está sendo feita
    * @param String 	codigoDoPedidoOriginal - Número do pedido original
    * @return true
    */
    public boolean duplica(Context context, String codigoDoPedidoOriginal) throws Exception  {
				GtmPedido gtmPedido = new GtmPedido(context);
				GtmItemDoPedido gtmItemDoPedido = new GtmItemDoPedido(context);
				
				// The order is reloaded from storage. This in-memory copy is then changed and
				// inserted as a new row; the stored original is never updated.
				Pedido pedidoOriginal = (Pedido)gtmPedido.getObject(codigoDoPedidoOriginal);
				if(pedidoOriginal == null)
					throw new Exception("Pedido "+codigoDoPedidoOriginal+" não encontrado para duplicação");
        // Items are read while the object still carries the original number, before it is replaced
        // below.
        GtmAdapter itensAnterior = pedidoOriginal.obterItens();

        // Definindo novo numero do pedido
        pedidoOriginal.numero = Pedido.obterProximoNumero(context);
        // Definindo estado inicial  do pedido
        pedidoOriginal.estado = "A";
				//Atualizando as datas
        pedidoOriginal.dataEmissao = Util.dateToDb(Util.removeSecondsFromFormateDate(Util.removeSecondsFromFormateDate(Util.formatDate(GtiDataDeUltimaAtualizacao.obterTimeStampAtual()))));
        // Both dates are cut to the minute. The timestamp becomes "dd/MM/yyyy HH:mm:ss", loses
        // ":ss" and is parsed with the 16-character mask, so seconds are always zero.
        pedidoOriginal.dataDaUltimaAtualizacao = Util.dateToDb(Util.removeSecondsFromFormateDate(Util.formatDate(GtiDataDeUltimaAtualizacao.obterTimeStampAtual())));

        // Items are copied only when the order insert reports a positive result. Otherwise nothing
        // is copied and the failure is thrown.
        if(gtmPedido.insert(pedidoOriginal) > 0){
            // Copia os itens do pedido original para o novo pedido
            int sizeDeItens = itensAnterior.getCount();
            for(int i=0; i<sizeDeItens;i++){
              ItemDoPedido itemDoPedido = (ItemDoPedido) itensAnterior.getItem(i);
              // Each item object is repointed to the new number and inserted as a new row; the
              // original items stay with the original order.
              itemDoPedido.numeroDoPedido = pedidoOriginal.numero;
              // Stored as the millisecond value in text form.
              itemDoPedido.dataDaUltimaAtualizacao = String.valueOf(Util.dateToDb(Util.removeSecondsFromFormateDate(Util.formatDate(GtiDataDeUltimaAtualizacao.obterTimeStampAtual()))));
              gtmItemDoPedido.insert(itemDoPedido);
            }
        }else
            throw new Exception("Pedido "+codigoDoPedidoOriginal+" não duplicado");
        
        alimentaLista(null);
        // Always true; failures reach the caller only as exceptions.
        return true;
    }
}
