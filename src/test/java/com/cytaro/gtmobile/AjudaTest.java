/*
 * Checks the help action of the main screen under Robolectric. A first call must copy the bundled
 * PDF manual, byte for byte, into the public downloads folder and start a view intent for that
 * file with the PDF MIME type. Once activity checking is switched on and no viewer is registered,
 * a second call must show the "no PDF viewer" toast instead.
 */
package com.cytaro.gtmobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.cytaro.gtmobile.activity.MainActivity;
import com.cytaro.gtmobile1.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AjudaTest extends AppCase {

	@Test
	public void ajudaCopiaOManualEAbreNumVisualizadorDePdf() throws Exception {
		ProdutoTest.demo();
		File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		MainActivity main = start(MainActivity.class);
		main.ajuda(null);

		File manual = new File(downloads, "manual.pdf");
		// The copy is read back from disk, so this fails if ajuda did not write the file.
		byte[] copia = Files.readAllBytes(manual.toPath());
		try (InputStream asset = main.getAssets().open("manual.pdf")) {
			assertArrayEquals(asset.readAllBytes(), copia);
		}
		// ISO-8859-1 maps each byte to one char, so this prefix test compares the first five bytes
		// exactly.
		assertTrue(new String(copia, "ISO-8859-1").startsWith("%PDF-"));
		// getNextStartedActivity takes the intent off Robolectric's queue, so it is read only
		// once.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/pdf", intent.getType());
		assertEquals(Uri.fromFile(manual), intent.getData());

		// with no PDF viewer installed
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		main.ajuda(null);
		assertEquals("Sem visualizador de PDF instalado!", latestToast());
	}
}
