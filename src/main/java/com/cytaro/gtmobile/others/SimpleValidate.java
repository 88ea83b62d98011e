/*
 * Validates a field when focus leaves it, by the rule chosen at construction. validate first
 * checks for an empty value, which gets the same "required" message under every rule. Otherwise
 * valido picks the check for the type, and mensagem the text for a failure. The value is trimmed
 * before any check. VALIDATE_REQUERIDO and unknown types fall to valido's default, so for them
 * only the empty check applies. Only the field's error text is set; nothing is returned to the
 * caller.
 */
package com.cytaro.gtmobile.others;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;

import br.com.caelum.stella.validation.CNPJValidator;
import br.com.caelum.stella.validation.CPFValidator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Checks a form field when it loses focus, by the type given: sets the field's error text when the
 * value is not valid and clears it otherwise.
 */
public class SimpleValidate implements OnFocusChangeListener {
	/**
	 * These are only compared in the switches below, so they only need to be distinct.
	 */
	public static final int VALIDATE_REQUERIDO = 0;
	public static final int VALIDATE_CPF = 1;
	public static final int VALIDATE_CNPJ = 2;
	public static final int VALIDATE_EMAIL = 3;
	public static final int VALIDATE_CEP = 5;
	public static final int VALIDATE_DATA = 6;

	protected int validateType;

	public SimpleValidate(int validateType) {
		this.validateType = validateType;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Validation runs on focus loss only. The cast means the listener must be set on an
		// EditText, or a ClassCastException follows.
		if (!hasFocus)
			validate((EditText) v);
	}

	public void validate(EditText et) {
		// Surrounding spaces are ignored, so a value of only spaces counts as empty.
		String valor = et.getText().toString().trim();
		if (valor.equals("")) {
			et.setError("Preenchimento necessário!");
		} else if (!valido(valor)) {
			et.setError(mensagem());
		} else {
			// A null error clears the error shown earlier, so correcting the value and leaving the
			// field removes the message.
			et.setError(null);
		}
	}

	private boolean valido(String valor) {
		switch (validateType) {
		case VALIDATE_CPF:
			// Only what Util.soNumeros returns is checked, so punctuation typed in the field does
			// not affect the result. An empty list of messages from Stella means valid.
			return new CPFValidator().invalidMessagesFor(Util.soNumeros(valor)).isEmpty();
		case VALIDATE_CNPJ:
			return new CNPJValidator().invalidMessagesFor(Util.soNumeros(valor)).isEmpty();
		case VALIDATE_EMAIL:
			// This pattern needs one @ with no spaces around it and a dot somewhere after it, so a
			// value with no @ at all fails.
			return valor.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
		case VALIDATE_CEP:
			// Only the formatted form passes: "12345-678" is accepted and "12345678" is not.
			return valor.matches("\\d{5}-\\d{3}");
		case VALIDATE_DATA:
			// A new SimpleDateFormat is made on each call; the class is not thread-safe, and here
			// no instance is shared.
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
			// Non-lenient parsing rejects dates that do not exist, such as 31/02/2024, instead of
			// rolling them over into March.
			sdf.setLenient(false);
			try {
				sdf.parse(valor);
				// parse also accepts single digits and ignores text after the date, so "1/2/2024"
				// and "01/02/2024x" both parse. This pattern then rejects them.
				return valor.matches("\\d{2}/\\d{2}/\\d{4}");
			} catch (ParseException e) {
				return false;
			}
		default:
			return true;
		}
	}

	private String mensagem() {
		switch (validateType) {
		case VALIDATE_CPF:
			return "CPF inválido!";
		case VALIDATE_CNPJ:
			return "CNPJ inválido!";
		case VALIDATE_EMAIL:
			return "E-mail inválido!";
		case VALIDATE_CEP:
			return "CEP inválido!";
		// Reached for VALIDATE_DATA. VALIDATE_REQUERIDO never gets here, because valido accepts
		// every non-empty value for it.
		default:
			return "Data inválida!";
		}
	}
}
