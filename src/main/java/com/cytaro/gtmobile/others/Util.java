package com.cytaro.gtmobile.others;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Date;
import java.text.Normalizer;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Util {
    /**
    * Método:
    *     alert
    * Objetivo:
    *     Método genérico que exibe um alert com o listener passado por parâmetro.
    * @param Context context - Context atual
    * @param String 	message - mensagem a ser exibida
    * @param OnClickListener 	listener - Listener com a ação que deverá acontecer ao pressionar o botão "Ok"
    * @return void
    */
    public static void alert(Context context, String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder dialog = new  AlertDialog.Builder(context);

        // With a null listener, Ok just dismisses the dialog.
        dialog.setPositiveButton(android.R.string.ok, listener);

        dialog.setIcon(android.R.drawable.ic_dialog_alert);
        dialog.setMessage(message);

        // Dismissing with back calls nothing, so the Ok listener does not run in that case.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
           @Override
           public void onCancel(DialogInterface dialog) {

           }
        });

        dialog.show();
    }

    /**
    * Método:
    *     getDPI
    * Objetivo:
    *     Método genérico que verifica os DPI do display
    * @param int size - Tamanho do display
    * @param DisplayMetrics 	metrics - métricas do display para o cálculo do DPI
    * @return Int - Résultado do cálculo do DPI
    */
    public static int getDPI(int size, DisplayMetrics metrics) {
        // Converts dp to pixels with 160 dpi as the baseline. Integer division truncates, e.g. 10
        // at 240 dpi gives 15, and 10 at 200 dpi gives 12 rather than 12.5.
        return (size * metrics.densityDpi) / DisplayMetrics.DENSITY_DEFAULT;
    }

    /**
    * Método:
    *     toastCentralized
    * Objetivo:
    *     Método genérico que mostra mensagens na tela, através do objeto Toast. 
    *     Usar o Toast como aperitivo e o Alerta como prato principal: 
    *     toastCentralized -> aperitivo   | Alert -> prato principal
    * @param Context context - Context atual  
    * @param String 	msg - mensagem a ser exibida
    * @return void
    */
    public static void toastCentralized(Context context, String msg){
    	  
		    Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		    toast.setGravity(Gravity.CENTER, 0, 0);
		    
		    toast.show();
    }
    
    /**
    * Método:
    *     alert
    * Objetivo:
    *     Método genérico que exibe um alerta para o usuário.
    * @param Context context - Context atual
    * @param String 	message - mensagem a ser exibida
    * @return void
    */
    public static void  alert(Context context, String message) {
        alert(context, message, null);
    }

    /**
    * Método:
    *     setFocus
    * Objetivo:
    *     Atribui foco ao objeto View passado por parâmetro e esconde o teclado em tela.
    * @param EditText view - elemento da tela na qual se deseja direcionar o fluxo de foco
    * @return void
    */
    public static void setFocus(final EditText view) {
        /** Atribui o foco e esconde o teclado na próxima execução da fila de mensagens. */
        Handler handle = new Handler();
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, normally the UI thread.
        handle.post(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
                hideKeyboard(view);
            }
        });
    }

    /**
    * Método:
    *     setFocus
    * Objetivo:
    *     Atribui foco ao objeto View passado pela aplicação
    * @param Activity view - elemento da tela na qual se deseja direcionar o fluxo de foco
    * @param int 	id  - id do elemento da tela
    * @return void
    */
    public static void setFocus(Activity view, int id) {
        try {
            // A view of another type throws ClassCastException, which is swallowed, so focus stays
            // unchanged.
            EditText field = (EditText) view.findViewById(id);
            setFocus(field);
        } catch (Exception e){}

    }

    /**
    * Método:
    *     hideKeyboard
    * Objetivo:
    *     Esconde o teclado em tela.
    * @param View view - elemento da tela atual
    * @return void
    */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

     /**
    * Método:
    *     showKeyboard
    * Objetivo: Exibe o teclado em tela
    * @param View view - elemento da tela atual
    * @return void
    */
    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
    * Método:
    *     removeAccents
    * Objetivo:
    *     Remove acentuação da string passada por parâmetro e retorna a string, sem acento.
    * @param String text
    * @return String - String clonada, sem acento.
    */
    public static String removeAccents(String text) {
        // NFD splits accented letters into a base letter plus a combining mark, and the regex
        // drops every non-ASCII character, e.g. "ação" becomes "acao". Characters with no ASCII
        // base are removed entirely.
        return Normalizer.normalize(text, Normalizer.Form.NFD)
                .replaceAll("[^\\p{ASCII}]", "");
    }

    /**
    * Método:
    *     removeSecondsFromFormateDate
    * Objetivo:
    *     Remove os segundos da data ("dd/mm/yyyy HH:mm:ss") e retorna apenas "dd/mm/yyyy HH:mm".
    *     Se a data não tiver 16 caracteres, os 3 últimos são removidos.
    * @param String date - Data a ser formatada.
    * @return String.
    */
    public static String removeSecondsFromFormateDate(String date) {
        // Any string not exactly 16 characters long loses its last 3. A 19-character "dd/MM/yyyy
        // HH:mm:ss" becomes "dd/MM/yyyy HH:mm", a 10-character date loses part of its year, and
        // fewer than 3 characters throws.
        return date.length() != 16 ? date.substring(0, date.length()-3) : date;
    }

    /**
    * Método:
    *     formatDate
    * Objetivo:
    *     Formata data para melhor exibição do ponto de vista do usuário (BR).
    * @param String myDate
    * @return String - Data formatada.
    */
    public static String formatDate(String myDate) {
        String newDate;
        try {
            // Input must be "yyyy-MM-dd HH:mm:ss"; unparsable text is returned unchanged. Parsing
            // and output use the default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date data = new Date(format.parse(myDate).getTime());
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            newDate = df.format(data);
        } catch (ParseException  e ){
            newDate = myDate;
        }

        return newDate;
    }

     /**
    * Método:
    *     dateToDB
    * Objetivo:
    *     Trata o formato da data para gravar a data no banco
    * @param String myDate
    * @return long - Data formatada.
    */
    public static long dateToDb(String myDate) {
        long  timestamp = 0;
        try {
            String mascaraData = "";

            // The mask is chosen by length only: 19, 16 or 10 characters. Any other length leaves
            // an empty mask, parsing fails and 0 is returned. A null date throws
            // NullPointerException, which is not caught.
            if (myDate.length() == 19) {
                mascaraData = "dd/MM/yyyy HH:mm:ss";
            } else if (myDate.length() == 16) {
                mascaraData = "dd/MM/yyyy HH:mm";
            } else if (myDate.length() == 10) {
                mascaraData = "dd/MM/yyyy";
            }

            SimpleDateFormat df = new SimpleDateFormat(mascaraData);

            Date data = new Date(df.parse(myDate).getTime());
            timestamp = data.getTime();
        } catch (ParseException e) {}
        // 0 doubles as the "no date" value that dbToDateTime and dbToDate turn into "".
        return timestamp;

    }

    /**
    * Método:
    *     dbToDateTime
    * Objetivo:
    *     Converte a data do banco, de long para "dd/MM/yyyy HH:mm"
    * @param timestamp - data em long .
    * @param secondsFlag - indica se, na String de retorno, deve ser exibido os segundos, para quem deseja um maior controle da m,ascara de saída da data.
    * @return String
    */
    public static String dbToDateTime(long timestamp, boolean secondsFlag) {
        // 0 means no date and yields an empty string.
        if(timestamp == 0 || timestamp == 0 )
            return "";
        String mascaraData = "dd/MM/yyyy HH:mm";

        if (secondsFlag) {
            mascaraData = "dd/MM/yyyy HH:mm:ss";
        }

        SimpleDateFormat format = new SimpleDateFormat(mascaraData);

        Date date = new Date(timestamp);

        return format.format(date);
    }

    /**
    * Método:
    *     dbToDateTime
    * Objetivo:
    *     Converte a data do banco, de long para "dd/MM/yyyy HH:mm"
    * @param timestamp - data em long .
    * @return String
    */
    public static String dbToDateTime(long timestamp) {
        return Util.dbToDateTime(timestamp, false);
    }

    /**
    * Método:
    *     dbToDate
    * Objetivo:
    *     Converte a data do banco, de long para "dd/MM/yyyy"
    * @param timestamp - data em long .
    * @return String
    */
    public static String dbToDate(long timestamp) {
        if(timestamp == 0)
            return "";
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");

        Date date = new Date(timestamp);

        return format.format(date);
    }

    /**
    * Método:
    *     dbToDateCustom
    * Objetivo:
    *     Converte o tipo data de long para  String, para melhor exibição para do usuário.
    * @param timestamp - data em long .
    * @return String
    */
    public static String dbToDateCustom(long timestamp) {
        String dtsAux = dbToDateTime(timestamp);

        // In "dd/MM/yyyy HH:mm", "00:00" only appears at midnight, so midnight values are shown as
        // a date without a time.
        if( dtsAux.contains("00:00"))
            dtsAux = Util.dbToDate(timestamp);

        return dtsAux;
    }

    /** Converte um double para uma string 'formatada' */
    public static String formatDouble(double valor, int precisao) {
        // String.format uses the default locale, which may write a decimal comma. Replacing it
        // with a dot keeps the result readable by parseDouble, e.g. 3.14159 at precision 2 gives
        // "3,14", then "3.14".
        String valorFormatado = String.format("%." + precisao + "f", valor);
        valorFormatado = valorFormatado.replace(",", ".");

        return valorFormatado;
    }

    /**
    * Método:
    *     formatValor
    * Objetivo:
    *     Mantém o formato contábil no aplicativo.
    *     Esse é o metodo padrão usado para preencher os camos com valores, no detalhamento dos modunos.
    *     Mantém a máscara na String, porém não contém o caracter "R$"
    * @param double valor
    * @param int    precisao
    * @return String
    */
    public static String formatValor(double valor, int precisao) {
        // Unlike formatDouble, this keeps the default locale's decimal separator.
        return "" + String.format("%." + precisao + "f", valor);
    }

    /**
    * Método:
    *     formatReal
    * Objetivo:
    *     Aplica a formatação dos valores monetária (ORIENTADO À BR).
    *     Os valores realmente circularão internamente na aplicação sem a conversão, para possibilítar a realização de operações aritméticas.
    *     Essa má joga foi pensada para facilitar a vida do usuário, que não terá o trabalho de digitar a máscara da moeda. (Metodo padrão para exibir valores monetários de totalizadores e calculos).
    * @param valorMonetario
    * @return String
    */
    public static String formatReal(double valorMonetario) {
        NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));

        // Uses the pt-BR currency format, with a space added after "R$".
        return nf.format(valorMonetario).replace("R$", "R$ ");
    }

    public static String formatReal(String valorMonetario) {
        // Unparsable text becomes 0 and is formatted as zero reais.
        double valor = parseDouble(valorMonetario);

        return formatReal(valor);

    }

    /**
    * Método:
    *     parseDouble
    * Objetivo:
    *     Converte uma string (possivelmente mascarada) para um valor double, para possibilitar calculos (soma, subtração, divisão, multiplicação)
    * @param String number  - Valor mascarado
    * @return double
    */
    public static double parseDouble(String number)  {
        // A null argument throws here, outside the try. Empty or unparsable text gives 0. Masked
        // text such as "1.234,56" is rejected by Double.parseDouble, so it also gives 0.
        number = number.trim();
        String valor = number.equals("") ? "0" : number;
        double parsedDouble = 0;
        try {
            parsedDouble = Double.parseDouble(valor);
        } catch (Exception e){}

        return parsedDouble;
    }


    public static String formatDouble(String valorMascado, int precisao) {
        Double valor = 0.00;
        String valorFormatado = "0.00";

        try {
            // Any failure, including null input, returns "0.00" whatever the precision.
            valor = parseDouble(valorMascado);
            valorFormatado = formatDouble(valor, precisao);
        } catch (Exception e) {}

        return valorFormatado;
    }
    /**
    * Método:
    *     parseLong
    * Objetivo:
    *     Converte uma string de números em um valor long
    * @param String longi  - Objeto string (número) a ser convertido
    * @return long
    */
    public static long parseLong(String longi)  {
        long parsedLong = 0;
        try {
            // Null or non-numeric input gives 0, which cannot be told apart from a real 0.
            parsedLong = Long.parseLong(longi);
        } catch (Exception ignored){}

        return parsedLong;
    }

    /**
    * Método:
    *     ucFirst
    * Objetivo:
    *     Torna o primeiro caracter de uma string em maíusculo
    * @param String myString  - String a ser refinada
    * @return String retorna a palavra com o primeiro caracter maiusciulo
    */
    public static String ucFirst(String myString) {
        char[] stringArray = myString.toCharArray();
        // An empty string throws ArrayIndexOutOfBoundsException; null throws NullPointerException.
        stringArray[0] = Character.toUpperCase(stringArray[0]);
        return new String(stringArray);
    }

    /** Remove todos os caracteres não numéricos e retorna apenas números de uma string. */
    public static String soNumeros(String texto) {

        return texto.replaceAll("[^0-9]", "");
    }


    public static String coalesce(String string, String extraInitialString) {
        return coalesce(string, extraInitialString, "");
    }

    
    /**
    * Método:
    *     coalesce
    * Objetivo:
    *     Verifica se a String está vazia ou é nula. Caso esteja, retorna vazia, caso contrario, retorna a String concatenada
    *     extraInitialString + string + extraFinalString
    * @param String string
    * @param String extraInitialString
    * @param String extraFinalString
    * @return String. Concatena a String inicial ('PE: '),
    */
    public static String coalesce(String string, String extraInitialString, String extraFinalString) {

        // Null or empty input yields "" without prefix or suffix, e.g. ("12", "PE: ") gives "PE:
        // 12" and ("", "PE: ") gives "".
        return (string != null && !string.equals("")) ? (extraInitialString + string + extraFinalString) : "";
    }

    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in 1 KB chunks until end of stream; neither stream is closed here.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Imprime no log o conteúdo do cursor, para depuração.
     * Esta função também fecha o cursor ao final.
     * */
    public static void niceDubeg(Cursor cursor){
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            for (int i = 0; i < cursor.getColumnCount(); i++) {
                String nomeColuna = cursor.getColumnName(i);
                Log.d(i+"", cursor.getString(cursor.getColumnIndex(nomeColuna)));
            }

            cursor.moveToNext();
        }
        // The cursor is closed here, so the caller must not use it afterwards.
        cursor.close();
    }
}
