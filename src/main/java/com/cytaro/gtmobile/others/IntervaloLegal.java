/*
 * Turns a named period (today, yesterday, this or last week, month or year, or custom) into start
 * and end dates relative to the current day. setPeriodo resets both public dates to today and
 * shifts them with the deprecated java.util.Date setters, relying on out-of-range days and months
 * rolling over; the calendar only supplies month lengths. The getters format the dates as
 * dd/MM/yyyy text and convert them with Util.dateToDb. getAdapter offers the same period names for
 * selection.
 */
package com.cytaro.gtmobile.others;

import android.content.Context;

import com.cytaro.gtmobile.adapter.CidadeNoClienteAdapter;
import com.cytaro.gtmobile.models.Generico;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class IntervaloLegal {
	/**
	 * These labels are both what getAdapter lists and what setPeriodo compares with equals, so the
	 * text must match exactly; any other text leaves both dates at today.
	 */
	public static final String hoje = "Hoje";
	public static final String ontem = "Ontem";
	public static final String estaSemana = "Esta semana";
	public static final String semanaPassada = "Semana passada";
	public static final String esteMes = "Este mês";
	public static final String mesPassado = "Mês passado";
	public static final String esteAno = "Este ano";
	public static final String anoPassado = "Ano passado";
	public static final String personalizado = "Personalizado";

	/**
	 * Both dates start at the current moment, so an instance built without a period covers today.
	 */
	public Date dataInicial = new Date(System.currentTimeMillis());
	public Date dataFinal = new Date(System.currentTimeMillis());

	/**
	 * Used only to ask how many days a month has.
	 */
	protected GregorianCalendar calendar = new GregorianCalendar(new Locale(
			"pt-br"));

	protected SimpleDateFormat formatarDate = new SimpleDateFormat(
			"dd/MM/yyyy");

	public IntervaloLegal() {
	}

	public IntervaloLegal(String descricaoDoIntervalo) {
		setPeriodo(descricaoDoIntervalo);
	}

	/**
	 * A null period changes nothing, keeping whatever dates were set before.
	 */
	public void setPeriodo(String periodo) {
		if (periodo != null) {
			dataInicial = new Date(System.currentTimeMillis());
			dataFinal = new Date(System.currentTimeMillis());
			// The calendar starts at today too, so an earlier period's year does not stay behind.
			calendar.setTimeInMillis(System.currentTimeMillis());
			int diaDaSemanaInicial = dataInicial.getDay(); // pega hoje. No dom
			// = 0; Seg = 1 e
			// assim vai.
			int diaDaSemanaFinal = dataFinal.getDay();
			if (periodo.equals(hoje)) {
				// Não muda nada, pois por padrão é hoje.
			} else if (periodo.equals(ontem)) {
				// On the 1st, day 0 rolls back to the last day of the previous month.
				dataInicial.setDate(dataInicial.getDate() - 1);
				dataFinal.setDate(dataFinal.getDate() - 1);
			} else if (periodo.equals(estaSemana)) {
				// On Wednesday the 15th, getDay is 3, so the start is the 12th (Sunday) and the
				// end the 18th (Saturday); values past either end of the month roll into the
				// neighbouring month.
				dataInicial.setDate((dataInicial.getDate() - diaDaSemanaInicial)
						+ 0);
				dataFinal.setDate((dataFinal.getDate() - diaDaSemanaFinal) + 6);
			} else if (periodo.equals(semanaPassada)) {
				// On Wednesday the 15th the start is the 5th, the Sunday one week earlier, and the end
				// is the 11th, the Saturday before this week.
				dataInicial.setDate((dataInicial.getDate() - diaDaSemanaInicial)
						- 7);
				dataFinal.setDate(dataFinal.getDate() - diaDaSemanaFinal - 1);
			} else if (periodo.equals(esteMes)) {
				// The calendar already sits on today, so this keeps the current month; in April
				// getActualMaximum gives 30.
				calendar.set(Calendar.MONTH, dataInicial.getMonth());
				int ultimoDiaDoMes = calendar
						.getActualMaximum(Calendar.DAY_OF_MONTH);
				dataInicial.setDate(1);
				dataFinal.setDate(ultimoDiaDoMes);
			} else if (periodo.equals(mesPassado)) {
				// Dia 1 evita que a troca de mês avance para o mês seguinte.
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				// In January the month becomes -1, which the lenient calendar rolls to December of
				// the year before, giving 31.
				calendar.set(Calendar.MONTH, dataInicial.getMonth() - 1);
				int ultimoDiaDoMes = calendar
						.getActualMaximum(Calendar.DAY_OF_MONTH);
				// The dates also drop to day 1 before moving back a month, and dataFinal gets its
				// last day only afterwards, so on March 31 the range becomes February 1 to
				// February 28 or 29.
				dataInicial.setDate(1);
				dataFinal.setDate(1);

				dataInicial.setMonth(dataInicial.getMonth() - 1);
				dataFinal.setMonth(dataFinal.getMonth() - 1);

				dataFinal.setDate(ultimoDiaDoMes);
			} else if (periodo.equals(esteAno)) {
				dataInicial.setMonth(0);
				dataInicial.setDate(1);

				calendar.set(Calendar.MONTH, Calendar.DECEMBER);
				int ultimoDiaDoMes = calendar
						.getActualMaximum(Calendar.DAY_OF_MONTH);
				dataFinal.setMonth(11);
				dataFinal.setDate(ultimoDiaDoMes);
			} else if (periodo.equals(anoPassado)) {
				// getYear counts from 1900, and setYear takes the same scale.
				int anoPassado = dataInicial.getYear() - 1;
				dataInicial.setYear(anoPassado);
				dataInicial.setMonth(0);
				dataInicial.setDate(1);

				dataFinal.setYear(anoPassado);
				calendar.set(Calendar.YEAR, anoPassado);
				calendar.set(Calendar.MONTH, Calendar.DECEMBER);
				int ultimoDiaDoMes = calendar
						.getActualMaximum(Calendar.DAY_OF_MONTH);
				dataFinal.setMonth(11);
				dataFinal.setDate(ultimoDiaDoMes);
			} else if (periodo.equals(personalizado)) {
				// Por padrão, é o dia atual.
			}
		}
	}

	public String obterDataInicialFormatada() {
		return formatarDate.format(dataInicial);
	}

	public long obterDataInicialParaBanco() {
		// Appending the first second of the day makes the range include the whole start day.
		return Util.dateToDb(obterDataInicialFormatada() + " 00:00:00");
	}

	public String obterDataFinalFormatada() {
		return formatarDate.format(dataFinal);
	}

	public long obterDataFinalParaBanco() {
		// The last second of the day makes the whole end day fall inside the range.
		return Util.dateToDb(obterDataFinalFormatada() + " 23:59:59");
	}

	/**
	 * Data final para o banco, com o horário 00:00:00.
	 */
	public long obterDataFinalParaBancoFinalZero() {
		return Util.dateToDb(obterDataFinalFormatada() + " 00:00:00");
	}

	@Override
	public String toString() {
		return obterDataInicialFormatada() + " - " + obterDataFinalFormatada();
	}

	/**
	 * Each entry uses the same label as id and text, so a chosen item's text can be passed
	 * straight to setPeriodo.
	 */
	public static CidadeNoClienteAdapter getAdapter(Context context) {
		// Cria o adapter.
		CidadeNoClienteAdapter filtroAdapter = new CidadeNoClienteAdapter(context);

		// Preenche o adapter com os filtros.
		filtroAdapter.addItem(new Generico(hoje, hoje));
		filtroAdapter.addItem(new Generico(ontem, ontem));
		filtroAdapter.addItem(new Generico(estaSemana, estaSemana));
		filtroAdapter.addItem(new Generico(semanaPassada, semanaPassada));
		filtroAdapter.addItem(new Generico(esteMes, esteMes));
		filtroAdapter.addItem(new Generico(mesPassado, mesPassado));
		filtroAdapter.addItem(new Generico(esteAno, esteAno));
		filtroAdapter.addItem(new Generico(anoPassado, anoPassado));
		filtroAdapter.addItem(new Generico(personalizado, personalizado));

		return filtroAdapter;
	}
}
