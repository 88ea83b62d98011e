package com.cytaro.gtmobile.others;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Classe Mask
 * Classe que filtra ações da máscara dos EditText.
 */
public abstract class Mask {
	/**
	 * Implementação genérica do método insert()
	 * @param mask Máscara que será aplicada
	 * @param ediTxt O campo a ser manipulado
	 */
	public static TextWatcher insert(final String mask, final EditText ediTxt) {
		// Each '#' takes the next typed character and other mask characters are inserted
		// literally, so with "##/##" typing "1234" gives "12/34".
		return new TextWatcher() {
			String oldText = "", newText = "";
			boolean isUpdating;

			@Override
			public void onTextChanged( CharSequence s, int start, int before, int count ) {
				String str = unmask( s.toString() );
				String mascara = "";

				// setText below fires this method again. The flag skips that call and records its
				// unmasked text as oldText.
				if (isUpdating) {
					oldText = str;
					isUpdating = false;
					return;
				}

				int i = 0;
				for ( char m : mask.toCharArray() ) {
					// Literals are added only while the text grows, so deleting does not reinsert
					// them and the user can erase past them.
					if ( m != '#' && str.length() > oldText.length() ) {
						mascara += m;
						continue;
					}

					// charAt throws once the input runs out, which ends the output at the last
					// typed character.
					try {
						mascara += str.charAt( i );
					} catch ( Exception e ) {
						break;
					}
					++i;
				}

				// The field is rewritten only when the output holds a literal that unmask removes.
				newText = mascara;
				// Corrige a seleção se o número de caracteres não for o mesmo.
				if (newText != null && unmask(mascara).length() < mascara.length()) {
					// Evita loop atualizando os dados deste campo.
					isUpdating = true;
					ediTxt.setText(newText);
					ediTxt.setSelection(newText.length());
				} else {
					oldText = str;
				}
			}

			@Override
			public void beforeTextChanged( CharSequence s, int start, int count,
					int after ) {
			}

			@Override
			public void afterTextChanged( Editable s ) {
			}
		};
	}

	/**
	 * Implementação específica em caso de telefone -
	 * já que eles podem conter 11 dígitos (com o prefixo 9).
	 * @param ediTxt o campo a ser manipulado
	 */
	public static TextWatcher phone(final EditText ediTxt) {
		return new TextWatcher() {
			/**
			 * Por padrão, a máscara é essa, mas se o
			 * primeiro dígito após o DDD for 9, então
			 * a máscara deve ser alterada.
			 */
			String mask = "(##)####-####", oldText = "";
			boolean isUpdating;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Nada.
			}

			@Override
			public void onTextChanged( CharSequence s, int start, int before, int count ) {
				// Spaces are removed too, because unmask keeps them.
				String str = unmask( s.toString() ).replaceAll("\\s+", "");
				String mascara = "";

				/**
				 * Caso o primeiro dígito após o DDD seja 9.
				 */
				if (
						str.length() > 2 &&
						str.substring(2, 3).equals("9")
				) {
					// A 9 right after the two-digit area code switches to the nine-digit mask, so
					// "11987654321" gives "(11)98765-4321".
					mask = "(##)#####-####";
				} else {
					mask = "(##)####-####";
				}

				if ( isUpdating ) {
					oldText = str;
					isUpdating = false;
					return;
				}

				int i = 0;
				for ( char m : mask.toCharArray() ) {
					if ( m != '#' && str.length() > oldText.length() ) {
						mascara += m;
						continue;
					}

					try {
						mascara += str.charAt( i );
					} catch ( Exception e ) {
						break;
					}
					++i;
				}

				// Corrige a seleção se o número de caracteres não for o mesmo.
				if (mascara != null && unmask(mascara).length() < mascara.length()) {
					// Evita loop atualizando os dados deste campo.
					isUpdating = true;
					ediTxt.setText(mascara);
					ediTxt.setSelection(mascara.length());
				} else {
					oldText = str;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Nada.
			}
		};
	}

	/**
	 * Remover os pontos, traços, barras e parênteses de uma string.
	 * @param s String com a máscara
	 * @return String sem os caracteres da máscara
	 */
	public static String unmask( String s ) {
		// Only dots, hyphens, slashes and parentheses are removed; s must not be null.
		return s.replaceAll( "[.]", "" )
		        .replaceAll( "[-]", "" )
		        .replaceAll( "[/]", "" )
		        .replaceAll( "[(]", "" )
		        .replaceAll( "[)]", "" );
	}
}
