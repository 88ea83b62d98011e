package com.cytaro.gtmobile.others;

/**
 * Classe:    PromptDialogResult
 * Descrição: Interface listener - Define um método de interface callBack
 */

public interface PromptDialogResult {
    /**
     * Called only when the user confirms, with the typed text and the prompt's identifier.
     */
    public void setPromptDialogResult(String value, int identifier);
} // fim-da-classe-PromptDialogResult.java
