/*
 * Opens MainAc with no saved login, waits for the city label to load, then prints every text on
 * the window and renders the decor view to a PNG. NATIVE graphics mode is needed so that drawing
 * produces real pixels instead of an empty bitmap.
 */
package com.lanvifen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.lanvifen.ac.MainAc;
import com.lanvifen.kangfujishi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The README's start command: opens the launcher MainAc against the API server stand-in, prints its home screen and draws it to target/MainAc.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		MainAc main = Robolectric.buildActivity(MainAc.class).setup().get();
		final TextView city = (TextView) main.findViewById(R.id.tv_city);
		// The city label is filled asynchronously, so printing before it has text would capture a
		// half-loaded screen.
		await(() -> city.getText().length() > 0);
		View root = main.getWindow().getDecorView();
		for (String s : texts(root)) System.out.println(s);
		// The bitmap takes the laid-out size of the decor view, which is non-zero only because
		// setup has already run layout.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the target directory must exist there,
		// and try-with-resources closes the file even if compress throws.
		try (FileOutputStream out = new FileOutputStream("target/MainAc.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen drawn to target/MainAc.png");
	}
}
