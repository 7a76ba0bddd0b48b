/*
 * Tests drawing on the net of a polyhedron: Polyhedron cuts a 3D line or triangle into pieces, one
 * per face, which the net maps to 2D and prints as SVG. SphericalUtil is driven through static
 * calls, and the test reads the result through the static nets on Polyhedron. SphericalTurtle
 * instances each keep a position, heading, right vector and current face. Checks run both on the
 * 3D pieces and on the 2D coordinates read back from the captured output.
 */
package util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import util.data.Pair;

class SphericalUtilTest {
	/**
	 * The SVG printed while the cube net is set up is captured and thrown away; the test then uses
	 * the shared static hexahedron net.
	 */
	static Polyhedron.Net cube() {
		Capture.out(() -> {
			SphericalUtil.start();
			SphericalUtil.setRegularPolyhedronNet(6);
		});
		return Polyhedron.hexahedronNet;
	}

	static double[] xyz(double[] a, int from) {
		return new double[] { a[from], a[from + 1], a[from + 2] };
	}

	@Test
	void linesCrossFaceEdges() {
		Polyhedron.Net net = cube();
		// Both points lie under the face z = −1, so the line stays on one face and prints a single
		// segment.
		assertEquals(1, Capture.lines(Capture.out(() -> SphericalUtil.lineSpherical(0.1, 0.2, -1, -0.3, 0.1, -1))).size());
		double[] p1 = { 0.1, 0.2, -1 }, p2 = { 1, -0.5, 0.7 };
		// Each piece holds a face index and six numbers, the start xyz followed by the end xyz.
		List<Pair<Integer, double[]>> pieces = net.polyhedron.line(p1, p2);
		assertTrue(pieces.size() >= 2);
		assertEquals(net.polyhedron.inWhichFace(p1), pieces.get(0)._1);
		assertEquals(net.polyhedron.inWhichFace(p2), pieces.get(pieces.size() - 1)._1);
		for (int i = 0; i + 1 < pieces.size(); i++)
			assertArrayEquals(xyz(pieces.get(i)._2, 3), xyz(pieces.get(i + 1)._2, 0), 1e-9);
		List<double[]> ls = Capture.lines(Capture.out(() -> SphericalUtil.lineSpherical(0.1, 0.2, -1, 1, -0.5, 0.7)));
		assertEquals(pieces.size(), ls.size());
		// The first printed segment must start at p1 projected onto its face of the net.
		assertArrayEquals(net.to2D(p1, pieces.get(0)._1), java.util.Arrays.copyOf(ls.get(0), 2), 1e-5);
		assertTrue(net.polyhedron.line(p1, p1).isEmpty());
		// (−0.2,−0.4,2) is −2 × p1, the point opposite p1, so no single great circle joins them
		// and no pieces come back.
		assertTrue(net.polyhedron.line(p1, new double[] { -0.2, -0.4, 2 }).isEmpty());
	}

	@Test
	void trianglesAndCirclesLieInTheirFaces() {
		Polyhedron.Net net = cube();
		String svg = Capture.out(() -> {
			SphericalUtil.fill(0xff0000);
			SphericalUtil.triangleSpherical(1, 0.2, 0.3, 0.2, 1, -0.3, 0.5, 0.5, 1);
			SphericalUtil.circleSpherical(0, 0, -1, 30);
			SphericalUtil.circleSpherical(1, 1, 1, 40);
		});
		assertFalse(svg.contains("NaN"));
		List<double[]> polygons = Capture.numbers(svg, "polygon", "points");
		int bottom = net.polyhedron.inWhichFace(new double[] { 0, 0, -1 });
		double[] c = Polyhedron.Net.faceCenter(net.get2DPolygons()[bottom]);
		// A 30-degree radius on a cube face lying at distance 1 from the centre is tan(30°) in
		// face units. Half an edge of the net is one face unit, so the expected 2D radius is
		// tan(30°) × edge / 2.
		double r = Math.tan(Math.toRadians(30)) * Math.hypot(net.get2DPolygons()[0][2] - net.get2DPolygons()[0][0],
				net.get2DPolygons()[0][3] - net.get2DPolygons()[0][1]) / 2, far = 0;
		int inBottom = 0;
		for (double[] t : polygons) {
			// A triangle's face is taken from its centroid, and all three of its corners must lie
			// in that same face.
			int f = net.inWhichFace(new double[] { (t[0] + t[2] + t[4]) / 3, (t[1] + t[3] + t[5]) / 3 });
			for (int k = 0; k < 6; k += 2)
				assertTrue(f >= 0 && net.isInFace(new double[] { t[k], t[k + 1] }, f));
			if (f == bottom) {
				inBottom++;
				for (int k = 0; k < 6; k += 2)
					far = Math.max(far, Math.hypot(t[k] - c[0], t[k + 1] - c[1]));
			}
		}
		// The circle on the bottom face must come out as at least 16 triangles.
		assertTrue(inBottom >= 16);
		// The farthest corner from the centre of the bottom face must match the expected radius,
		// so the outer corners lie on the circle.
		assertEquals(r, far, 1e-4);
		assertTrue(svg.contains("stroke=\"#ff0000\""));
		// A triangle with a repeated vertex is degenerate and yields no pieces.
		assertTrue(net.polyhedron.triangle(new double[] { 0, 0, -1 }, new double[] { 1, 0, -1 }, new double[] { 1, 0, -1 }).isEmpty());
		// either winding gives the same parts
		assertEquals(net.polyhedron.triangle(new double[] { 0, 0, -1 }, new double[] { 1, 0, -1 }, new double[] { 0, 1, -1 }).size(),
				net.polyhedron.triangle(new double[] { 0, 0, -1 }, new double[] { 0, 1, -1 }, new double[] { 1, 0, -1 }).size());
	}

	@Test
	void turtleGoesRoundAGreatCircle() {
		SphericalTurtle t = new SphericalTurtle();
		String svg = Capture.out(() -> {
			t.start();
			t.setRegularPolyhedronNet(20);
			// Four moves of 90 degrees go once round a great circle, so the turtle ends at its
			// start, (0,0,−1), heading (1,0,0).
			for (int i = 0; i < 4; i++)
				t.forward(90);
		});
		assertArrayEquals(new double[] { 0, 0, -1 }, t.getTurtle(), 1e-9);
		assertArrayEquals(new double[] { 1, 0, 0 }, t.getDirection(), 1e-9);
		List<Pair<Integer, double[]>> pieces = t.__polyhedronNet.polyhedron.line(new double[] { 0, -1, 0 }, t.__turtleFace,
				new double[] { 0, 0, -1 }, 360);
		assertTrue(Capture.lines(svg).size() >= pieces.size());
		double angle = 0;
		for (int i = 0; i < pieces.size(); i++) {
			double[] a = xyz(pieces.get(i)._2, 0), b = xyz(pieces.get(i)._2, 3);
			// Each piece must end on the ray through the start of the next, wrapping from the last
			// piece to the first.
			assertArrayEquals(Static3D.normalizeVector(b), Static3D.normalizeVector(xyz(pieces.get((i + 1) % pieces.size())._2, 0)), 1e-9);
			// atan2(|a×b|, a·b) is the angle a piece spans; the spans add up to 2π, so the pieces
			// cover the circle once.
			angle += Math.atan2(Static3D.normVector(Static3D.crossVector(a.clone(), b)), Static3D.dotVector(a, b));
		}
		assertEquals(2 * Math.PI, angle, 1e-9);
		assertEquals(pieces.size(), t.__polyhedronNet.polyhedron.line(new double[] { 0, 1, 0 }, t.__turtleFace,
				new double[] { 0, 0, -1 }, -360).size());
	}

	@Test
	void turtleTurnsClockwiseOnThePage() {
		SphericalTurtle t = new SphericalTurtle();
		List<double[]> ls = Capture.lines(Capture.out(() -> {
			t.start();
			t.setRegularPolyhedronNet(6);
			t.forward(10);
			t.turn(90);
			t.forward(10);
		}));
		double[] a = ls.get(ls.size() - 2), b = ls.get(ls.size() - 1);
		assertArrayEquals(new double[] { a[2], a[3] }, new double[] { b[0], b[1] }, 1e-6);
		// In y-down page coordinates a positive cross product of the two segments means a
		// clockwise turn, which is what turn(90) should give.
		assertTrue((a[2] - a[0]) * (b[3] - b[1]) - (a[3] - a[1]) * (b[2] - b[0]) > 0);
		t.pushTurtle();
		// The copies keep the values from before the pen-up moves so they can be compared after
		// popTurtle.
		double[] p = t.getTurtle().clone(), d = t.getDirection().clone();
		t.penUp();
		t.forward(100);
		t.turn(33);
		t.popTurtle();
		assertArrayEquals(p, t.getTurtle(), 1e-12);
		assertArrayEquals(d, t.getDirection(), 1e-12);
	}

	@Test
	void goCarriesTheFrame() {
		SphericalTurtle t = new SphericalTurtle(), u = new SphericalTurtle();
		Capture.out(() -> {
			t.setRegularPolyhedronNet(8);
			u.setRegularPolyhedronNet(8);
		});
		t.go(0, 2, 0);
		assertArrayEquals(new double[] { 1, 0, 0 }, t.getDirection(), 1e-9);
		// The position (0,1,0), heading (1,0,0) and right (0,0,−1) form a right-handed frame.
		assertArrayEquals(new double[] { 0, 0, -1 }, t.__right, 1e-9);
		u.go(1, 0, 0);
		assertArrayEquals(new double[] { 0, 0, 1 }, u.getDirection(), 1e-9);
		for (double[] v : new double[][] { { -1, 0, 0 }, { 0.3, -0.2, 0.9 }, { 1, 1, 1 }, { -1, -1, -1 } }) {
			u.go(v[0], v[1], v[2]);
			assertArrayEquals(Static3D.normalizeVector(v.clone()), u.getTurtle(), 1e-9);
			// For each point the position must equal the heading crossed with the right vector, so
			// go keeps a tangent, right-handed frame.
			assertArrayEquals(u.getTurtle(), Static3D.crossVector(u.getDirection().clone(), u.__right), 1e-9);
			assertEquals(Polyhedron.octahedronNet.polyhedron.inWhichFace(v), u.__turtleFace);
		}
		// the frame is tangent where the turtle is, so forward(90) ends where it was heading
		double[] d = u.getDirection().clone();
		u.forward(90);
		assertArrayEquals(d, u.getTurtle(), 1e-9);
		// go only moves the turtle, so it prints no line.
		assertTrue(Capture.lines(Capture.out(() -> SphericalUtil.go(0.5, 0, -1))).isEmpty());
	}
}
