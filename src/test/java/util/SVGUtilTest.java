/*
 * Tests the drawing helpers by running them inside Capture.out, which collects what they print,
 * then checking that SVG text by string matching, by reading numbers back with Capture.lines and
 * Capture.numbers, or by parsing it as XML. The colour and maths helpers in Common are called
 * directly. Page size, turtle position and random seed are static state that outlives each call,
 * so later checks read positions left by earlier output. The page test switches back to A4
 * landscape at its end, the size that the turtle and guide tests expect.
 */
package util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

class SVGUtilTest {
	/**
	 * Parses captured output as XML so attributes and text content can be read after entities are
	 * resolved.
	 */
	static Document parse(String svg) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		// Turns off loading of an external DTD, so a DOCTYPE in the output does not make the
		// parser fetch one.
		f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return f.newDocumentBuilder().parse(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	void coloursAndMaths() {
		assertEquals(0xff8000, Common.rgb255(255, 128, 0));
		// Channels above 255 come out as ff, and 255.9 also gives ff, so values are clamped and
		// the fraction dropped.
		assertEquals(0xffffff, Common.rgb255(300, 999, 255.9));
		assertEquals(0xff0000, Common.rgb1(1, 0, 0));
		assertEquals(0x00ff00, Common.rgb100(0, 100, 0));
		assertEquals(0x7fff00, Common.hsb360(90, 100, 100));
		// Hue in hsb1 is in whole turns and wraps: 1.25 turns leaves 0.25, which is 90 degrees.
		assertEquals(Common.hsb360(90, 100, 100), Common.hsb1(1.25, 1, 1));
		assertEquals(0x808080, Common.hsb100(0, 0, 50.2));
		// Hue 170 on a 0 to 255 scale is 170/255 × 360 = 240 degrees, which is pure blue.
		assertEquals(0x0000ff, Common.hsb255(170, 255, 255));
		assertEquals(0xff0000, Common.hsl360(0, 100, 50));
		assertEquals(0xffffff, Common.hsl100(0, 0, 100));
		assertEquals(0x000000, Common.hsl1(0.5, 1, 0));
		assertEquals(0x333333, Common.hsl255(0, 0, 51));
		// 0.503 × 255 = 128.3, which truncates to 0x80; hsb100 with 50.2 gives 128.01 and the same
		// grey.
		assertEquals(0x808080, Common.bw1(0.503));
		assertEquals(0xffffff, Common.bw100(100));
		assertEquals(0x101010, Common.bw255(16));
		assertEquals(0x00ff00, Common.rotateH360(0xff0000, 120));
		// 4π/3 radians is 240 degrees, which takes red round to blue.
		assertEquals(0x0000ff, Common.rotateH(0xff0000, 4 * Math.PI / 3));
		assertNotEquals(0xff0000, Common.rotateH(0xff0000));
		// Halving the saturation of full red leaves the other channels at 255 × 0.5 = 127.5, which
		// truncates to 0x7f.
		assertEquals(0xff7f7f, Common.addS100(0xff0000, -50));
		assertEquals(0xff7f7f, Common.scaleS(0xff0000, 0.5));
		assertEquals(0x7f0000, Common.addB100(0xff0000, -50));
		assertEquals(0x7f0000, Common.scaleB(0xff0000, 0.5));
		// black and greys have no hue and black no saturation
		assertEquals(0x7f7f7f, Common.addB100(0x000000, 50));
		// Grey 0x80 has hue 0 (red), so raising saturation from 0 to 0.5 keeps red at 128 and sets
		// the others to 128 × 0.5 = 64, giving 0x40.
		assertEquals(0x804040, Common.addS100(0x808080, 50));
		assertEquals(1, Common.sin360(90), 1e-12);
		assertEquals(-1, Common.cos360(180), 1e-12);
		assertEquals(1, Common.tan360(45), 1e-12);
		assertEquals(Math.PI, Common.radians(180), 1e-12);
		assertEquals(0, Common.bound1(-2));
		assertEquals(1, Common.bound1(3));
		assertEquals(255, Common.bound255(256));
		// The expected value is the code point of the first character, with a surrogate pair
		// combined into a single code point.
		assertEquals(0x3042, Common.utf8("あい"));
		assertEquals(0x1f600, Common.utf8("\ud83d\ude00"));
	}

	@Test
	void turtleOnAPage() {
		String square = Capture.out(() -> {
			SVGUtil.start();
			SVGUtil.go(100, 100);
			// Direction 0 points along +x, and turn(90) swings it towards +y, which is down on the
			// page. The square is therefore drawn clockwise.
			SVGUtil.direction(0);
			for (int i = 0; i < 4; i++) {
				SVGUtil.forward(10);
				SVGUtil.turn(90);
			}
		});
		List<double[]> ls = Capture.lines(square);
		assertEquals(4, ls.size());
		assertArrayEquals(new double[] { 100, 100, 110, 100 }, ls.get(0), 1e-6);
		assertArrayEquals(new double[] { 110, 100, 110, 110 }, ls.get(1), 1e-6);
		// Each edge must end where the next one starts, and the index wraps so the fourth edge
		// closes on the first.
		for (int i = 0; i < 4; i++)
			assertArrayEquals(new double[] { ls.get(i)[2], ls.get(i)[3] },
					new double[] { ls.get((i + 1) % 4)[0], ls.get((i + 1) % 4)[1] }, 1e-6);

		String rest = Capture.out(() -> {
			SVGUtil.penUp();
			SVGUtil.forward(10);
			// The pen is up, so these moves draw nothing: 110 + 10 − 30 leaves the turtle at x =
			// 80.
			SVGUtil.backward(30);
			SVGUtil.penDown();
			SVGUtil.pushTurtle();
			SVGUtil.turn(-45);
			SVGUtil.forward(20);
			// popTurtle restores the position and angle saved by pushTurtle, so only the one
			// 45-degree line is drawn and the turtle is back at (80,100) facing 0.
			SVGUtil.popTurtle();
			SVGUtil.say("x=%d", 3);
		});
		assertEquals(1, Capture.lines(rest).size());
		assertArrayEquals(new double[] { 80, 100 }, java.util.Arrays.copyOf(Capture.lines(rest).get(0), 2), 1e-6);
		assertEquals(80, SVGUtil.getX(), 1e-9);
		assertEquals(100, SVGUtil.getY(), 1e-9);
		assertEquals(0, SVGUtil.getAngle(), 1e-9);
		List<double[]> back = Capture.lines(Capture.out(() -> {
			// With the A4 landscape page, center() is half of 297 by 210, which is (148.5,105);
			// backward(10) at angle 0 moves to x = 138.5.
			SVGUtil.center();
			SVGUtil.backward(10);
			SVGUtil.finish();
		}));
		assertArrayEquals(new double[] { 148.5, 105, 138.5, 105 }, back.get(0), 1e-6);
		assertEquals(138.5, SVGUtil.getX(), 1e-9);
		assertEquals(105, SVGUtil.getY(), 1e-9);
		// say writes its text inside a translate group for the turtle position and a rotate group
		// for its angle, both closed after the text.
		assertTrue(rest.matches("(?s).*<g transform=\"translate\\(80\\.0+,100\\.0+\\)\">\\s*<g transform=\"rotate\\(0\\.0+\\)\">\\s*<text.*>\\s*x=3\\s*</text>\\s*</g>\\s*</g>.*"), rest);
	}

	@Test
	void shapesTransformsAndPage() throws Exception {
		String svg = Capture.out(() -> {
			SVGUtil.a4Portrait();
			SVGUtil.startEnc("UTF-8");
			SVGUtil.stroke(0xff8000);
			SVGUtil.strokeWeight(0.5);
			// The opacity of 2 is expected to appear as 1.000000, so it is clamped to at most 1.
			SVGUtil.strokeOpacity(2);
			SVGUtil.fill(0x123456);
			SVGUtil.fillOpacity(0.5);
			SVGUtil.textFont("serif", 5);
			SVGUtil.pushMatrix();
			SVGUtil.translate(SVGUtil.centerX(), SVGUtil.centerY());
			SVGUtil.rotate360(30);
			SVGUtil.pushMatrix();
			SVGUtil.scale(2, 2);
			// rotate takes radians and writes degrees: π/2 appears as rotate(90.000000).
			SVGUtil.rotate(Math.PI / 2);
			SVGUtil.line(0, 0, 1, 1);
			SVGUtil.rect(0, 0, 10, 5);
			SVGUtil.popMatrix();
			SVGUtil.ellipse(0, 0, 10, 4);
			SVGUtil.popMatrix();
			SVGUtil.noStroke();
			SVGUtil.triangle(0, 0, 1, 0, 0, 1);
			SVGUtil.noFill();
			SVGUtil.quad(0, 0, 1, 0, 1, 1, 0, 1);
			// A 20 by 10 ellipse gives radii 10 and 5; angle 0 starts at (60,50) and 3π/2 ends at
			// (50,45). The sweep of 270 degrees sets the large-arc flag to 1.
			SVGUtil.arc(50, 50, 20, 10, 0, 3 * Math.PI / 2);
			SVGUtil.arc360(50, 50, 20, 10, 90, 0);
			SVGUtil.bezier(0, 0, 1, 2, 3, 2, 4, 0);
			SVGUtil.beginShape();
			SVGUtil.vertex(0, 0);
			SVGUtil.bezierVertex(1, 1, 2, 1, 3, 0);
			SVGUtil.vertex(3, 3);
			SVGUtil.endShape(true);
			// The format gives "100% &amp;"; the parsed text is "100% &", so the argument is
			// written into the markup without escaping.
			SVGUtil.text("100%% %s", 5, 6, "&amp;");
			SVGUtil.image("a.png", 1, 2, 3, 4);
			SVGUtil.trimMark();
			SVGUtil.pushMatrix();
			SVGUtil.translate(1, 1);
			SVGUtil.printf("<!-- %d -->%n", 42);
			SVGUtil.resetMatrix();
			SVGUtil.popMatrix();
			SVGUtil.finish();
		});
		Document doc = parse(svg);
		assertEquals("210.00mm", doc.getDocumentElement().getAttribute("width"));
		assertEquals("297.00mm", doc.getDocumentElement().getAttribute("height"));
		assertEquals(105, SVGUtil.centerX());
		assertEquals(297, SVGUtil.pageHeight());
		// Splitting on the opening and the closing tag gives equal piece counts, so every group
		// opened by a push or transform is closed again.
		assertEquals(svg.split("<g ").length, svg.split("</g>").length);
		assertTrue(svg.contains("stroke=\"#ff8000\" stroke-width=\"0.500000\" stroke-opacity=\"1.000000\""));
		assertTrue(svg.contains("<g transform=\"rotate(90.000000)\">"));
		assertTrue(svg.contains("M60.000000,50.000000 A10.000000,5.000000 0 1,1 50.000000,45.000000"));
		// This quarter arc sweeps 90 degrees from (60,50) to (50,55), so its large-arc flag is 0.
		assertTrue(svg.contains("M60.000000,50.000000 A10.000000,5.000000 0 0,1 50.000000,55.000000"));
		assertTrue(svg.contains("M0.000000,0.000000 C 1.000000,1.000000 2.000000,1.000000 3.000000,0.000000 L3.000000,3.000000 Z"));
		assertEquals("100% &", doc.getElementsByTagName("text").item(0).getTextContent().trim());
		// The text after the first polygon tag must have no stroke attribute, because noStroke was
		// set before the triangle.
		assertFalse(svg.split("<polygon")[1].contains("stroke="));
		// In portrait mode trimMark places an image the size of the whole page, 210 by 297.
		assertTrue(svg.contains("width=\"210.000000\" height=\"297.000000\" xlink:href=\"http://graphics-host.example/OpenCampus/Data/portrait.png\""));
		// The page size is static, so it is put back to landscape for the tests that assume 297 by
		// 210.
		SVGUtil.a4Landscape();
		assertEquals(297, SVGUtil.pageWidth());
		SVGUtil.setPageSize(100, 50);
		assertEquals(50, SVGUtil.pageHeight());
		SVGUtil.a4Landscape();
	}

	@Test
	void guidesAndSymbols() throws Exception {
		String svg = Capture.out(() -> {
			SVGUtil.start();
			SVGUtil.stroke(0x00ff00);
			SVGUtil.strokeWeight(2);
			SVGUtil.guideBars(10);
			SVGUtil.rulers();
			SVGUtil.trimMark();
			SVGUtil.smilieSymbol1("s1");
			SVGUtil.smilieSymbol2("s2");
			SVGUtil.smilieSymbol3("s3");
			SVGUtil.flowerSymbol("fl");
			SVGUtil.heartSymbol("ht");
			SVGUtil.use("#ht", 10, 20, 30, 40);
			SVGUtil.line(0, 0, 1, 1);
			SVGUtil.finish();
		});
		Document doc = parse(svg);
		// One symbol element is expected for each of the five symbol calls.
		assertEquals(5, doc.getElementsByTagName("symbol").getLength());
		assertEquals(2, Capture.numbers(svg, "rect", "y").size());
		// The two rect elements sit at y = 18.5 and y = 181.5; 18.5 + 181.5 + 10 = 210, the
		// landscape page height.
		assertArrayEquals(new double[] { 18.5 }, Capture.numbers(svg, "rect", "y").get(0), 1e-6);
		assertArrayEquals(new double[] { 181.5 }, Capture.numbers(svg, "rect", "y").get(1), 1e-6);
		// Four elements use a fixed width of 0.2 even though strokeWeight is 2.
		assertEquals(4, svg.split("stroke-width=\"0.200000\"").length - 1);
		assertTrue(svg.contains("landscape.png"));
		assertTrue(svg.contains("<use x=\"10.000000\" y=\"20.000000\" width=\"30.000000\" height=\"40.000000\" xlink:href=\"#ht\" />"));
		// Symbols carry the current stroke in a style attribute, while line uses separate stroke
		// attributes.
		assertTrue(svg.contains("style=\"stroke:#00ff00;stroke-width:2.000000"));
		assertTrue(svg.matches("(?s).*<line x1=\"0.0+\" y1=\"0.0+\" x2=\"1.0+\" y2=\"1.0+\"  stroke=\"#00ff00\" stroke-width=\"2.0+\".*"));
	}

	@Test
	void randomNumbers() {
		SVGUtil.randomSeed(42);
		double[] a = new double[20];
		for (int i = 0; i < a.length; i++) {
			a[i] = SVGUtil.randomInRange(-3, 5);
			assertTrue(a[i] >= -3 && a[i] < 5);
		}
		// Reseeding with the same value must replay exactly the same twenty values.
		SVGUtil.randomSeed(42);
		for (double v : a)
			assertEquals(v, SVGUtil.randomInRange(-3, 5));
		// After a time-based seed only the half-open range [1,2) can be checked.
		SVGUtil.randomizeByTime();
		double r = SVGUtil.randomInRange(1, 2);
		assertTrue(r >= 1 && r < 2);
	}
}
