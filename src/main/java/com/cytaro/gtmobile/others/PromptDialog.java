package com.cytaro.gtmobile.others;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Classe:    PromptDialog
 * Descrição: Define uma caixa de diálogo genérica de input de dados
 * 						Substitui a funcionalidade do Javascript
 *            Prompt e gera uma resposta de acordo com o ultimo valor
 *            inserido.
 */

public class PromptDialog extends AlertDialog.Builder {

    /**
     * Holds null until the user presses Ok; the constructor's value argument only prefills the
     * input.
     */
    protected String value;
    protected int identifier = 0;
    protected PromptDialogResult result;

    public PromptDialog(final PromptDialogResult listener, 
                        String title, 
                        String message, 
                        String value, 
                        int identifier) {

        // The listener must also be a Context, normally the calling activity, or this cast throws
        // ClassCastException.
        super((Context)listener);

        // define a variável local com o listener (retorno)
        setResult(listener);

        // define o título do dialog
        setTitle(title);

        // define a mensagem do dialog
        setMessage(message);

        // define o valor do identificador (retorno)
        this.identifier = identifier;

        // declara um input de texto
        final EditText input = new EditText((Context)listener);

        // insere o texto default no input de texto
        input.setText(value);

        // define o input de texto como a propriedade 'view' do dialog
        setView(input);

        // Ok passes the typed text and the identifier, letting one listener tell several prompts
        // apart.
        setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                // ao confirmar o dialog, obter o valor do input
                PromptDialog.this.value = input.getText().toString();

                // chama o listener (retorno) indicando o valor selecionado pelo usuário e o identificador
                PromptDialog.this.result.setPromptDialogResult(PromptDialog.this.value, PromptDialog.this.identifier);
            }
        });

        // define a opção de cancelamento do dialog
        setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            // Cancel closes the dialog without calling the listener.
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {}
        });

    } // fim-do-metodo-construtor

    /** Retorna o value do dialog */
    public String getValue() {
        return value;
    }

    /** Define o value do dialog */
    public void setValue(String value) {
        this.value = value;
    }

    /** Retorna o interface listener (retorno) do dialog */
    public PromptDialogResult getResult() {
        return result;
    }

    /** Define o interface listener (retorno) do dialog */
    public void setResult(PromptDialogResult result) {
        this.result = result;
    }

} // fim-da-classe-PromptDialog.java
