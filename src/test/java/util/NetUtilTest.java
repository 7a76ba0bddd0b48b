/*
 * Tests the paper nets drawn by NetUtil: the regular nets must fill the page box without
 * overlapping faces, glue tabs must lie outside their face, and the turtle must walk across the
 * folded solid with each drawn line inside one face and the total length kept. Output is captured
 * as SVG text and read back through Capture's regular expressions. NetUtil keeps its net, page
 * orientation and turtle between calls, so net(n) selects a net before each use and the page test
 * switches back to landscape after every portrait case.
 */
package util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class NetUtilTest {
	/**
	 * A tab outline as four x, y points from (0,0) to (1,0); glueTabsAndEdges checks that each
	 * drawn tab starts and ends on its edge's two corners and that its raised points lie outside
	 * the face.
	 */
	static final double[] TAB = { 0, 0, 0.25, 0.25, 0.75, 0.25, 1, 0 };

	/**
	 * the faces overlap: no edge of either separates them
	 */
	static boolean overlap(double[] a, double[] b) {
		// Separating axis test for convex polygons: both polygons are projected onto each edge
		// normal of either one, and intervals that only touch within 1e-6 count as separated, so
		// two faces sharing a net edge do not overlap.
		for (double[] p : new double[][] { a, b })
			for (int i = 0; i < p.length; i += 2) {
				double nx = p[(i + 3) % p.length] - p[i + 1], ny = p[i] - p[(i + 2) % p.length];
				double[] r = { 1e9, -1e9, 1e9, -1e9 };
				for (int k = 0; k < a.length + b.length; k += 2) {
					double[] q = k < a.length ? a : b;
					int j = k < a.length ? k : k - a.length;
					double d = (q[j] * nx + q[j + 1] * ny) / Math.hypot(nx, ny);
					int o = q == a ? 0 : 2;
					r[o] = Math.min(r[o], d);
					r[o + 1] = Math.max(r[o + 1], d);
				}
				if (r[1] <= r[2] + 1e-6 || r[3] <= r[0] + 1e-6)
					return false;
			}
		return true;
	}

	/**
	 * Selects the net in NetUtil and returns the matching static net from Polyhedron, the same
	 * object the drawing uses; any n other than 4, 6, 8 or 12 returns the icosahedron net.
	 */
	static Polyhedron.Net net(int n) {
		Capture.out(() -> {
			NetUtil.start();
			NetUtil.setRegularPolyhedronNet(n);
		});
		return n == 4 ? Polyhedron.tetrahedronNet : n == 6 ? Polyhedron.hexahedronNet
				: n == 8 ? Polyhedron.octahedronNet : n == 12 ? Polyhedron.dodecahedronNet : Polyhedron.icosahedronNet;
	}

	@Test
	void regularNetsFitThePageAndDraw() {
		// box is the xmin, ymin, xmax, ymax area the fitted net must lie in; box[3] > 200 marks
		// the portrait case.
		for (double[] box : new double[][] { { 15, 15, 267, 195 }, { 15, 30, 195, 282 } })
			for (int n : new int[] { 4, 6, 8, 12, 20 }) {
				if (box[3] > 200)
					NetUtil.a4Portrait();
				String svg = Capture.out(() -> {
					NetUtil.start();
					NetUtil.setRegularPolyhedronNet(n);
					NetUtil.fillBackgroundPolyhedron();
				});
				// Landscape is restored at once, so the next case and the other tests start from
				// it.
				NetUtil.a4Landscape();
				List<double[]> fs = Capture.numbers(svg, "path", "d");
				assertEquals(n, fs.size());
				double[] bounds = { 1e9, 1e9, -1e9, -1e9 };
				for (int i = 0; i < n; i++) {
					double[] f = fs.get(i);
					for (int k = 0; k < f.length; k++) {
						bounds[k % 2] = Math.min(bounds[k % 2], f[k]);
						bounds[k % 2 + 2] = Math.max(bounds[k % 2 + 2], f[k]);
					}
					for (int j = 0; j < i; j++)
						assertFalse(overlap(f, fs.get(j)), n + ": faces " + i + ", " + j);
				}
				for (int k = 0; k < 2; k++)
					assertTrue(bounds[k] >= box[k] - 1e-6 && bounds[k + 2] <= box[k + 2] + 1e-6, n + " " + k);
				// fitBounds scales by the smaller of the two ratios, so the net reaches both sides
				// of the box along at least one axis.
				assertTrue(Math.abs(bounds[0] - box[0]) < 1e-6 && Math.abs(bounds[2] - box[2]) < 1e-6
						|| Math.abs(bounds[1] - box[1]) < 1e-6 && Math.abs(bounds[3] - box[3]) < 1e-6);
			}
		Capture.out(() -> {
			NetUtil.setPolyhedronNet(Polyhedron.octahedronNet);
			NetUtil.fitPolyhedronNet(10, 10, 60, 40);
		});
		// fitPolyhedronNet changes the shared octahedron polygons in place, as read back here
		// through get2DPolygons.
		for (double[] f : Polyhedron.octahedronNet.get2DPolygons())
			for (int k = 0; k < f.length; k++)
				assertTrue(f[k] >= 10 - 1e-9 && f[k] <= (k % 2 == 0 ? 60 : 40) + 1e-9);
	}

	@Test
	void glueTabsAndEdges() {
		Polyhedron.Net net = net(12);
		double[][] fs = net.get2DPolygons();
		double[][][] tabs = new double[12][5][];
		for (double[][] t : tabs)
			java.util.Arrays.fill(t, TAB);
		// For each face this prints the face path followed by one path per edge tab, hence 12 × 6
		// paths for the dodecahedron.
		List<double[]> paths = Capture.numbers(Capture.out(() -> NetUtil.fillBackgroundPolyhedron(tabs)), "path", "d");
		assertEquals(12 * 6, paths.size());
		for (int k = 0; k < 12; k++) {
			assertArrayEquals(fs[k], paths.get(6 * k), 1e-5);
			for (int e = 0; e < 5; e++) {
				double[] tab = paths.get(6 * k + 1 + e), f = fs[k];
				assertArrayEquals(new double[] { f[2 * e], f[2 * e + 1] }, new double[] { tab[0], tab[1] }, 1e-5);
				// The modulo 10 wraps the fifth edge's end back to the pentagon's first corner.
				assertArrayEquals(new double[] { f[(2 * e + 2) % 10], f[(2 * e + 3) % 10] }, new double[] { tab[6], tab[7] }, 1e-5);
				assertFalse(net.isInFace(new double[] { tab[2], tab[3] }, k));
				assertFalse(net.isInFace(new double[] { (tab[2] + tab[4]) / 2, (tab[3] + tab[5]) / 2 }, k));
			}
		}
		List<double[]> scaled = Capture.numbers(Capture.out(() -> NetUtil.fillBackgroundPolyhedron(null, 2, 0.5)), "path", "d");
		assertEquals(fs[3][1] * 0.5, scaled.get(3)[1], 1e-5);
		List<double[]> edges = Capture.lines(Capture.out(() -> NetUtil.drawBackgroundPolyhedron()));
		assertEquals(60, edges.size());
		assertArrayEquals(new double[] { fs[1][8], fs[1][9], fs[1][0], fs[1][1] }, edges.get(9), 1e-5);
	}

	/**
	 * Run in its own process by the test below, which expects status 1 and the message on standard
	 * error.
	 */
	public static void main(String[] args) {
		NetUtil.setRegularPolyhedronNet(7);
	}

	@Test
	void noSuchRegularPolyhedronEndsWithStatus1() throws Exception {
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), NetUtilTest.class.getName()).start();
		assertEquals(1, p.waitFor());
		assertTrue(new String(p.getErrorStream().readAllBytes(), StandardCharsets.UTF_8).contains("no such regular polyhedron (7)"));
	}

	/**
	 * the turtle's lines, each checked to lie in one face; the faces they lie in
	 */
	static Set<Integer> walk(Polyhedron.Net net, List<double[]> lines, double length) {
		Set<Integer> faces = new HashSet<>();
		double sum = 0;
		for (double[] l : lines) {
			double len = Math.hypot(l[2] - l[0], l[3] - l[1]);
			sum += len;
			int f = net.inWhichFace(new double[] { (l[0] + l[2]) / 2, (l[1] + l[3]) / 2 });
			assertTrue(f >= 0 && net.isInFace(l, f) && net.isInFace(new double[] { l[2], l[3] }, f));
			if (len > 1e-6)
				faces.add(f);
		}
		assertEquals(length, sum, 1e-4);
		return faces;
	}

	@Test
	void turtleGoesRoundTheCube() {
		Polyhedron.Net net = net(6);
		// Heading along face 2's first edge, a straight walk of four edge lengths from the centre
		// crosses four faces of the cube and returns to the start.
		double[] f = net.get2DPolygons()[2], c = Polyhedron.Net.faceCenter(f);
		double edge = Math.hypot(f[2] - f[0], f[3] - f[1]), heading = Math.toDegrees(Math.atan2(f[3] - f[1], f[2] - f[0]));
		// Splitting the same walk into 1, 7 or 64 moves must give the same faces, end point and
		// heading.
		for (int steps : new int[] { 1, 7, 64 }) {
			String svg = Capture.out(() -> {
				NetUtil.go(c[0], c[1]);
				NetUtil.direction(heading);
				for (int i = 0; i < steps; i++)
					NetUtil.forward(4 * edge / steps);
			});
			assertEquals(4, walk(net, Capture.lines(svg), 4 * edge).size());
			assertEquals(c[0], NetUtil.getX(), 1e-6);
			assertEquals(c[1], NetUtil.getY(), 1e-6);
			// IEEEremainder folds the angle difference into -180 to 180, so a difference of 360
			// compares as zero.
			assertEquals(0, Math.abs(Math.IEEEremainder(NetUtil.getAngle() - heading, 360)), 1e-6);
		}
		// backward walks and draws across the same edges
		assertEquals(4, walk(net, Capture.lines(Capture.out(() -> NetUtil.backward(4 * edge))), 4 * edge).size());
		assertEquals(c[0], NetUtil.getX(), 1e-6);
	}

	@Test
	void longWalkStaysOnTheIcosahedron() {
		Polyhedron.Net net = net(20);
		String svg = Capture.out(() -> {
			NetUtil.center();
			NetUtil.penDown();
			for (int i = 0; i < 60; i++) {
				NetUtil.forward(37);
				NetUtil.turn(71);
			}
			NetUtil.say("%s", "end");
			NetUtil.finish();
		});
		walk(net, Capture.lines(svg), 60 * 37);
		assertTrue(net.inWhichFace(new double[] { NetUtil.getX(), NetUtil.getY() }) >= 0);
	}

	@Test
	void branchesStartFromTheRestoredTurtle() {
		Polyhedron.Net net = net(8);
		// forward(200) between pushTurtle and popTurtle must leave no trace: the next 5-long line
		// starts at the face centre with heading 10.
		double[] c = Polyhedron.Net.faceCenter(net.get2DPolygons()[5]);
		Capture.out(() -> {
			NetUtil.go(c[0], c[1]);
			NetUtil.direction(10);
			NetUtil.pushTurtle();
			NetUtil.forward(200);
			NetUtil.popTurtle();
		});
		List<double[]> ls = Capture.lines(Capture.out(() -> NetUtil.forward(5)));
		assertEquals(1, ls.size());
		assertArrayEquals(new double[] { c[0], c[1], c[0] + 5 * Common.cos360(10), c[1] + 5 * Common.sin360(10) }, ls.get(0), 1e-6);
		// after backward, the next step starts in the face under the turtle
		Capture.out(() -> NetUtil.backward(-60));
		walk(net, Capture.lines(Capture.out(() -> NetUtil.forward(30))), 30);
	}

	@Test
	void exampleWritesAnSvgDocument() throws Exception {
		// Runs the example as a single-file source program against target/classes, so the library
		// must be compiled first; the 20 paths are the icosahedron's faces, and the star's five
		// moves give more than five lines only because they are split where they cross face edges.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes",
				"example/NetExample.java").redirectError(ProcessBuilder.Redirect.INHERIT).start();
		byte[] out = p.getInputStream().readAllBytes();
		assertEquals(0, p.waitFor());
		String svg = new String(out, StandardCharsets.UTF_8);
		assertEquals("svg", SVGUtilTest.parse(svg).getDocumentElement().getTagName());
		assertEquals(20, Capture.numbers(svg, "path", "d").size());
		assertTrue(Capture.lines(svg).size() > 5);
		assertTrue(new File("example/NetExample.java").exists());
	}
}
