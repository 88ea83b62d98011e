/*
 * Accepts a registration by returning and rejects it by throwing, so a caller treats any exception
 * as "not valid". The exempt marker is accepted before the state is looked at. RS is checked in
 * place with Stella's DigitoPara. Every other state code goes through validador, which maps it to
 * Stella's validator for that state, and that validator's assertValid does the rejecting.
 */
package com.cytaro.gtmobile.others;

import br.com.caelum.stella.DigitoPara;
import br.com.caelum.stella.validation.ie.*;
import br.com.caelum.stella.validation.Validator;

/**
 * Checks a state registration (inscrição estadual) against the rules of its state.
 */
public class InscricaoEstadual {

	/**
	 * Throws when ie is not a valid registration for uf; "ISENTO" is always accepted. An RS
	 * registration passes on its ten digits and its check digit (mod 11, weights 2 to 9).
	 */
	public static void valida(String ie, String uf) throws Exception {
		// The match is exact and case-sensitive, so "isento" goes on to the state rules. A null ie
		// throws NullPointerException here.
		if (ie.equals("ISENTO"))
			return;
		// RS has no case in validador, so this branch must stay ahead of the call below or every
		// RS registration would end in "UF inválida".
		if (uf.equalsIgnoreCase("RS")) {
			// The regex runs first, and || stops at it, so substring(0, 9) never sees fewer than
			// nine characters. The check digit comes from the first nine digits, weighted 2 to 9
			// from the right and cycling. For example, 932523191 gives 2+27+4+15+12+35+16+27+18 =
			// 156, and 156 mod 11 = 2, whose complement is 11 - 2 = 9. So 9325231919 passes and
			// 9325231918 is thrown out. A result of 10 or 11 becomes 0.
			if (!ie.matches("\\d{10}") || !ie.endsWith(new DigitoPara(ie.substring(0, 9)).comMultiplicadoresDeAte(2, 9)
					.complementarAoModulo().trocandoPorSeEncontrar("0", 10, 11).mod(11).calcula()))
				throw new Exception("Inscrição estadual inválida: " + ie);
			return;
		}
		// For every state other than RS and the exempt marker, Stella's assertValid throws on a
		// bad value, and that exception passes up unchanged.
		validador(uf).assertValid(ie);
	}

	/**
	 * The state code is upper-cased, so "sp" and "SP" pick the same validator. A null uf throws
	 * NullPointerException, and an unknown code throws with the code in its message. Each
	 * validator is built with false, which tells Stella to expect the digits alone, without
	 * punctuation.
	 */
	private static Validator<String> validador(String uf) throws Exception {
		switch (uf.toUpperCase()) {
		case "AC": return new IEAcreValidator(false);
		case "AL": return new IEAlagoasValidator(false);
		case "AP": return new IEAmapaValidator(false);
		case "AM": return new IEAmazonasValidator(false);
		case "BA": return new IEBahiaValidator(false);
		case "CE": return new IECearaValidator(false);
		case "DF": return new IEDistritoFederalValidator(false);
		case "ES": return new IEEspiritoSantoValidator(false);
		case "GO": return new IEGoiasValidator(false);
		case "MA": return new IEMaranhaoValidator(false);
		case "MT": return new IEMatoGrossoValidator(false);
		case "MS": return new IEMatoGrossoDoSulValidator(false);
		case "MG": return new IEMinasGeraisValidator(false);
		case "PA": return new IEParaValidator(false);
		case "PB": return new IEParaibaValidator(false);
		case "PR": return new IEParanaValidator(false);
		case "PE": return new IEPernambucoValidator(false);
		case "PI": return new IEPiauiValidator(false);
		case "RJ": return new IERioDeJaneiroValidator(false);
		case "RN": return new IERioGrandeDoNorteValidator(false);
		case "RO": return new IERondoniaValidator(false);
		case "RR": return new IERoraimaValidator(false);
		case "SC": return new IESantaCatarinaValidator(false);
		case "SP": return new IESaoPauloValidator(false);
		case "SE": return new IESergipeValidator(false);
		case "TO": return new IETocantinsValidator(false);
		default: throw new Exception("UF inválida: " + uf);
		}
	}
}
