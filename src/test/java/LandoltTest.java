/*
 * Tests a Landolt ring component in two ways. The first test starts it through main and checks the
 * acuity buttons, the default selection and the ring drawn at acuity 1.0. The second test embeds
 * it in its own frame, clicks the lowest acuity and checks the redraw. Both tests join the
 * component's thread th before reading v or pixels, and dispose their frame afterwards.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class LandoltTest {
	/**
	 * Pixels are compared after masking with WHITE, which drops the alpha byte that getRGB
	 * returns.
	 */
	static final int BLACK = 0x000000, WHITE = 0xFFFFFF;

	/** Paints the ring panel into an image and checks the ring for acuity v: outer radius 3.75/v mm, inner 2.25/v mm, 4 px per mm, gap to the right. */
	static void assertRing(Landolt l, double v) throws Exception {
		BufferedImage img = new BufferedImage(l.p2.getWidth(), l.p2.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> { Graphics g = img.getGraphics(); l.p2.paint(g); g.dispose(); });
		// The ring centre is probed at three fifths of the width and half the height.
		int cx = img.getWidth() * 3 / 5, cy = img.getHeight() / 2;
		// At 4 px per mm, v = 1.0 gives band (3.75 + 2.25) / 2 × 4 = 12 and outer 15; v = 0.1
		// gives 120 and 150.
		int band = (int) (12 / v), outer = (int) (15 / v);	// middle of the ring's band, outer radius, in px
		assertEquals(BLACK, img.getRGB(cx - band, cy) & WHITE, "left of the ring");
		assertEquals(BLACK, img.getRGB(cx, cy - band) & WHITE, "top of the ring");
		// These two probes sit one pixel either side of the outer radius.
		assertEquals(BLACK, img.getRGB(cx - outer + 1, cy) & WHITE, "just inside the outer edge");
		assertEquals(WHITE, img.getRGB(cx - outer - 1, cy) & WHITE, "just outside the outer edge");
		assertEquals(WHITE, img.getRGB(cx, cy) & WHITE, "centre");
		assertEquals(WHITE, img.getRGB(cx + band, cy) & WHITE, "gap to the right");
	}

	@Test
	void mainOpensFrameAndDrawsRingForAcuityOne() throws Exception {
		Landolt.main(new String[0]);
		JFrame frame = (JFrame) Arrays.stream(Frame.getFrames())
				.filter(f -> f.getTitle().startsWith("Landolt")).findFirst().orElseThrow();
		try {
			Landolt l = (Landolt) frame.getContentPane().getComponent(0);
			assertArrayEquals(new String[] {"0.1", "0.2", "0.3", "0.4", "0.5", "0.6", "0.7", "0.8", "0.9", "1.0", "1.2", "1.5", "2.0"},
					Arrays.stream(l.rb).map(b -> b.getText()).toArray());
			assertTrue(l.rb[9].isSelected());
			// Joining th makes the later checks wait until that thread has finished.
			l.th.join();
			assertEquals(1.0, l.v);
			assertRing(l, 1.0);
		} finally {
			frame.dispose();
		}
	}

	@Test
	void clickingAnAcuityRedrawsTheRingAtItsSize() throws Exception {
		Landolt l = new Landolt();
		JFrame host = new JFrame();
		try {
			SwingUtilities.invokeAndWait(() -> {
				host.getContentPane().add(l);
				// Here init is called directly on the event thread, because main is not used.
				l.init();
				host.setSize(500, 450);
				host.setVisible(true);
			});
			l.th.join();
			// rb[0] is the "0.1" button.
			SwingUtilities.invokeAndWait(() -> l.rb[0].doClick());
			assertEquals(0.1, l.v);
			assertRing(l, 0.1);
		} finally {
			host.dispose();
		}
	}
}
