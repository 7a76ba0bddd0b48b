package util;

import java.util.ArrayList;
import java.util.Comparator;

import util.data.Pair;
import util.data.Triple;

/**
 * Convex polyhedron centred on the origin, with its nets. The faces are found from the vertices
 * (every plane through three vertices that has all the others on one side), and each face runs
 * counterclockwise seen from outside.
 *
 * <p>The spherical members take points as directions from the centre and project them from the
 * centre onto the faces: a great circle arc becomes a straight line on every face it crosses.
 */
public class Polyhedron {
	protected double[][] __vertices;
	/**
	 * vertex numbers of each face, counterclockwise seen from outside
	 */
	protected int[][] __faces;
	/**
	 * unit outward normal of each face
	 */
	protected double[][] __normals;
	/**
	 * distance of each face plane from the centre
	 */
	protected double[] __distances;
	/**
	 * the face glued on edge i (vertex i to i+1) of face f is __neighbours[f][i]
	 */
	protected int[][] __neighbours;

	protected Polyhedron(ArrayList<double[]> vertices) {
		__vertices = vertices.toArray(new double[0][]);
		int n = __vertices.length;
		ArrayList<int[]> faces = new ArrayList<>();
		ArrayList<double[]> normals = new ArrayList<>();
		for (int i = 0; i < n; i++)
			for (int j = i + 1; j < n; j++)
				for (int k = j + 1; k < n; k++) {
					double[] nr = Static3D.crossVector(sub(__vertices[j], __vertices[i]), sub(__vertices[k], __vertices[i]));
					if (Static3D.normVector(nr) < 1e-9)
						continue;
					Static3D.normalizeVector(nr);
					if (Static3D.dotVector(nr, __vertices[i]) < 0)
						Static3D.scaleVector(nr, -1);
					double d = Static3D.dotVector(nr, __vertices[i]);
					ArrayList<Integer> on = new ArrayList<>();
					boolean face = true;
					for (int m = 0; m < n && face; m++) {
						double s = Static3D.dotVector(nr, __vertices[m]) - d;
						face = s < 1e-9;
						if (Math.abs(s) < 1e-9)
							on.add(m);
					}
					for (double[] other : normals)
						face = face && Static3D.dotVector(other, nr) < 1 - 1e-9;
					if (!face)
						continue;
					// counterclockwise about the outward normal
					double[] c = new double[3];
					for (int m : on)
						Static3D.addVector(c, Static3D.scaleVector(Static3D.copyArray(__vertices[m]), 1.0 / on.size()));
					double[] u = sub(__vertices[on.get(0)], c);
					double[] w = Static3D.crossVector(Static3D.copyArray(nr), u);
					on.sort(Comparator.comparingDouble(m -> Math.atan2(Static3D.dotVector(sub(__vertices[m], c), w),
							Static3D.dotVector(sub(__vertices[m], c), u))));
					faces.add(on.stream().mapToInt(Integer::intValue).toArray());
					normals.add(nr);
				}
		__faces = faces.toArray(new int[0][]);
		__normals = normals.toArray(new double[0][]);
		__distances = new double[__faces.length];
		__neighbours = new int[__faces.length][];
		for (int f = 0; f < __faces.length; f++) {
			__distances[f] = Static3D.dotVector(__normals[f], __vertices[__faces[f][0]]);
			__neighbours[f] = new int[__faces[f].length];
			for (int i = 0; i < __faces[f].length; i++)
				for (int g = 0; g < __faces.length; g++) {
					int j = edgeIndex(g, vertex(f, i + 1));
					if (j >= 0 && vertex(g, j + 1) == vertex(f, i))
						__neighbours[f][i] = g;
				}
		}
	}

	private static double[] sub(double[] a, double[] b) {
		return Static3D.addVector(Static3D.copyArray(a), Static3D.scaleVector(Static3D.copyArray(b), -1));
	}

	// vertex number of corner i of face f, i taken round the face
	private int vertex(int f, int i) {
		return __faces[f][i % __faces[f].length];
	}

	// the corner of face f at vertex v, or -1
	private int edgeIndex(int f, int v) {
		for (int i = 0; i < __faces[f].length; i++)
			if (__faces[f][i] == v)
				return i;
		return -1;
	}

	/**
	 * every sign of (a, b, c) in its three cyclic orders, each point once
	 */
	private static ArrayList<double[]> points(ArrayList<double[]> list, double a, double b, double c) {
		for (int s = 0; s < 8; s++) {
			double[] p = { (s & 1) == 0 ? a : -a, (s & 2) == 0 ? b : -b, (s & 4) == 0 ? c : -c };
			for (int r = 0; r < 3; r++) {
				double[] q = { p[r], p[(r + 1) % 3], p[(r + 2) % 3] };
				if (list.stream().noneMatch(o -> Static3D.normVector(sub(o, q)) < 1e-9))
					list.add(q);
			}
		}
		return list;
	}

	/**
	 * the point of face f on the ray from the centre through p
	 */
	protected double[] onFace(double[] p, int f) {
		return Static3D.scaleVector(Static3D.copyArray(p), __distances[f] / Static3D.dotVector(__normals[f], p));
	}

	/**
	 * the face that the ray from the centre through p meets
	 */
	public int inWhichFace(double[] p) {
		int ret = 0;
		for (int f = 1; f < __faces.length; f++)
			if (Static3D.dotVector(__normals[f], p) / __distances[f] > Static3D.dotVector(__normals[ret], p) / __distances[ret])
				ret = f;
		return ret;
	}

	/**
	 * the shorter great circle arc from the direction p1 to the direction p2, one piece per face
	 * it crosses; equal or opposite directions give no piece
	 */
	public ArrayList<Pair<Integer, double[]>> line(double[] p1, double[] p2) {
		if (Static3D.parallelVector(p1, p2))
			return new ArrayList<>();
		double[] p = Static3D.normalizeVector(Static3D.copyArray(p1));
		double[] n = Static3D.crossVector(Static3D.copyArray(p), p2);
		double end = Math.atan2(Static3D.normVector(n), Static3D.dotVector(p, p2));
		return arc(p, Static3D.normalizeVector(Static3D.crossVector(n, p)), end, inWhichFace(p));
	}

	/**
	 * the path of start (in face) turned about axis by angle degrees, one piece per face it
	 * crosses; axis is perpendicular to start, as the turtle's right is to its position
	 */
	public ArrayList<Pair<Integer, double[]>> line(double[] axis, int face, double[] start, double angle) {
		double[] p = Static3D.normalizeVector(Static3D.copyArray(start));
		double[] q = Static3D.normalizeVector(Static3D.crossVector(Static3D.copyArray(axis), p));
		return arc(p, Static3D.scaleVector(q, Math.signum(angle)), Common.radians(Math.abs(angle)), face);
	}

	/**
	 * the great circle cos(t) p + sin(t) q for t from 0 to end, starting in face f
	 */
	private ArrayList<Pair<Integer, double[]>> arc(double[] p, double[] q, double end, int f) {
		ArrayList<Pair<Integer, double[]>> ret = new ArrayList<>();
		double t = 0;
		while (true) {
			// the edge that the circle leaves the face by first after t: e is the inward normal
			// of the plane through the centre and the edge, and e . x = a cos(s) + b sin(s) falls
			// through zero at s = atan2(b, a) + PI/2
			double next = Double.MAX_VALUE;
			int edge = -1;
			for (int i = 0; i < __faces[f].length; i++) {
				double[] e = Static3D.normalizeVector(Static3D.crossVector(Static3D.copyArray(__vertices[vertex(f, i)]), __vertices[vertex(f, i + 1)]));
				double a = Static3D.dotVector(e, p), b = Static3D.dotVector(e, q);
				if (Math.hypot(a, b) < 1e-9)
					continue; // the circle runs along this edge
				double s = Math.atan2(b, a) + Math.PI / 2;
				s -= 2 * Math.PI * Math.floor((s - t + 1e-9) / (2 * Math.PI));
				if (s < next) {
					next = s;
					edge = i;
				}
			}
			double t1 = Math.min(next, end);
			double[] x0 = onFace(pointOnCircle(p, q, t), f), x1 = onFace(pointOnCircle(p, q, t1), f);
			ret.add(new Pair<>(f, new double[] { x0[0], x0[1], x0[2], x1[0], x1[1], x1[2] }));
			if (next >= end)
				return ret;
			f = __neighbours[f][edge];
			t = next;
		}
	}

	private static double[] pointOnCircle(double[] p, double[] q, double t) {
		return Static3D.addVector(Static3D.scaleVector(Static3D.copyArray(p), Math.cos(t)), Static3D.scaleVector(Static3D.copyArray(q), Math.sin(t)));
	}

	/**
	 * the spherical triangle p1 p2 p3 (either winding), cut into triangles on the faces it covers
	 */
	public ArrayList<Pair<Integer, double[]>> triangle(double[] p1, double[] p2, double[] p3) {
		ArrayList<Pair<Integer, double[]>> ret = new ArrayList<>();
		double[][] p = { p1, p2, p3 };
		double t = Static3D.dotVector(Static3D.crossVector(Static3D.copyArray(p1), p2), p3);
		if (Math.abs(t) <= 1e-12 * Static3D.normVector(p1) * Static3D.normVector(p2) * Static3D.normVector(p3))
			return ret;
		for (int f = 0; f < __faces.length; f++) {
			// the face cut by the three planes through the centre and the triangle's sides
			ArrayList<double[]> poly = new ArrayList<>();
			for (int v : __faces[f])
				poly.add(__vertices[v]);
			for (int i = 0; i < 3; i++)
				poly = clip(poly, Static3D.scaleVector(Static3D.crossVector(Static3D.copyArray(p[i]), p[(i + 1) % 3]), Math.signum(t)));
			for (int i = 2; i < poly.size(); i++) {
				double[] a = poly.get(0), b = poly.get(i - 1), c = poly.get(i);
				ret.add(new Pair<>(f, new double[] { a[0], a[1], a[2], b[0], b[1], b[2], c[0], c[1], c[2] }));
			}
		}
		return ret;
	}

	/**
	 * the part of the polygon where s . x >= 0
	 */
	private static ArrayList<double[]> clip(ArrayList<double[]> poly, double[] s) {
		ArrayList<double[]> ret = new ArrayList<>();
		for (int i = 0; i < poly.size(); i++) {
			double[] a = poly.get(i), b = poly.get((i + 1) % poly.size());
			double da = Static3D.dotVector(s, a), db = Static3D.dotVector(s, b);
			if (da >= 0)
				ret.add(a);
			if ((da >= 0) != (db >= 0))
				ret.add(Static3D.addVector(Static3D.scaleVector(Static3D.copyArray(a), db / (db - da)),
						Static3D.scaleVector(Static3D.copyArray(b), da / (da - db))));
		}
		return ret;
	}

	/**
	 * One flat unfolding of a polyhedron: face 0 lies on the page and every other face hangs on an
	 * edge of a face placed before it (breadth first). On the page (y down) each face runs
	 * clockwise, that is, as it is seen from the centre of the solid.
	 */
	public static class Net {
		public final Polyhedron polyhedron;
		/**
		 * x, y of the corners of each face on the page, in the solid's face order
		 */
		protected double[][] __polygons;

		protected Net(Polyhedron polyhedron) {
			this.polyhedron = polyhedron;
			int[][] fs = polyhedron.__faces;
			__polygons = new double[fs.length][];
			double[] a = polyhedron.__vertices[fs[0][0]], b = polyhedron.__vertices[fs[0][1]];
			__polygons[0] = place(0, a, b, 0, 0, Static3D.normVector(sub(b, a)), 0);
			ArrayList<Integer> queue = new ArrayList<>();
			queue.add(0);
			for (int k = 0; k < queue.size(); k++) {
				int f = queue.get(k);
				for (int i = 0; i < fs[f].length; i++) {
					int g = polyhedron.__neighbours[f][i];
					if (__polygons[g] != null)
						continue;
					int j = (i + 1) % fs[f].length;
					__polygons[g] = place(g, polyhedron.__vertices[fs[f][i]], polyhedron.__vertices[fs[f][j]],
							__polygons[f][2 * i], __polygons[f][2 * i + 1], __polygons[f][2 * j], __polygons[f][2 * j + 1]);
					queue.add(g);
				}
			}
		}

		/**
		 * the corners of face f on the page, placed so that its points a and b lie at (ax, ay)
		 * and (bx, by)
		 */
		private double[] place(int f, double[] a, double[] b, double ax, double ay, double bx, double by) {
			int[] fc = polyhedron.__faces[f];
			double[] ret = new double[2 * fc.length];
			for (int i = 0; i < fc.length; i++) {
				double[] xy = place(polyhedron.__vertices[fc[i]], f, a, b, ax, ay, bx, by);
				ret[2 * i] = xy[0];
				ret[2 * i + 1] = xy[1];
			}
			return ret;
		}

		/**
		 * the point p of face f on the page, where the face's points a and b lie at (ax, ay) and
		 * (bx, by)
		 */
		private double[] place(double[] p, int f, double[] a, double[] b, double ax, double ay, double bx, double by) {
			double[] u = sub(b, a);
			double[] w = Static3D.crossVector(Static3D.copyArray(polyhedron.__normals[f]), u);
			double[] d = sub(p, a);
			double s = Static3D.dotVector(d, u) / Static3D.dotVector(u, u);
			double r = Static3D.dotVector(d, w) / Static3D.dotVector(u, u);
			return new double[] { ax + s * (bx - ax) - r * (by - ay), ay + s * (by - ay) + r * (bx - ax) };
		}

		/**
		 * the point xyz of face f of the solid (or any point on the ray from the centre through
		 * it) where it lies on the net
		 */
		public double[] to2D(double[] xyz, int f) {
			int[] fc = polyhedron.__faces[f];
			double[] poly = __polygons[f];
			return place(polyhedron.onFace(xyz, f), f, polyhedron.__vertices[fc[0]], polyhedron.__vertices[fc[1]],
					poly[0], poly[1], poly[2], poly[3]);
		}

		public double[][] get2DPolygons() {
			return __polygons;
		}

		/**
		 * scales the net (the same in x and y) and moves it into the rectangle, centred
		 */
		public void fitBounds(double xmin, double ymin, double xmax, double ymax) {
			double[] b = { Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE };
			for (double[] poly : __polygons)
				for (int i = 0; i < poly.length; i++) {
					b[i % 2] = Math.min(b[i % 2], poly[i]);
					b[i % 2 + 2] = Math.max(b[i % 2 + 2], poly[i]);
				}
			double s = Math.min((xmax - xmin) / (b[2] - b[0]), (ymax - ymin) / (b[3] - b[1]));
			double[] o = { (xmin + xmax - s * (b[0] + b[2])) / 2, (ymin + ymax - s * (b[1] + b[3])) / 2 };
			for (double[] poly : __polygons)
				for (int i = 0; i < poly.length; i++)
					poly[i] = poly[i] * s + o[i % 2];
		}

		public static double[] faceCenter(double[] poly) {
			double[] c = new double[2];
			for (int i = 0; i < poly.length; i++)
				c[i % 2] += poly[i] * 2 / poly.length;
			return c;
		}

		/**
		 * p is inside the face or on its border
		 */
		public boolean isInFace(double[] p, int face) {
			double[] f = __polygons[face];
			for (int i = 0; i < f.length; i += 2) {
				double ex = f[(i + 2) % f.length] - f[i], ey = f[(i + 3) % f.length] - f[i + 1];
				if (ex * (p[1] - f[i + 1]) - ey * (p[0] - f[i]) < -1e-6 * Math.hypot(ex, ey))
					return false;
			}
			return true;
		}

		public int inWhichFace(double[] p) {
			for (int f = 0; f < __polygons.length; f++)
				if (isInFace(p, f))
					return f;
			return -1;
		}

		/**
		 * the move from p (in face) by d as the turtle makes it on the folded solid: where it
		 * leaves the face through an edge, it goes on from that point of the edge on the face
		 * glued there, turned by the angle between the edge's two places on the net. One piece
		 * per face: the face, the turn on entering it (radians, clockwise on the page) and
		 * {x0, y0, x1, y1}.
		 */
		public ArrayList<Triple<Integer, Double, double[]>> line(int face, double[] p, double[] d) {
			ArrayList<Triple<Integer, Double, double[]>> ret = new ArrayList<>();
			double x = p[0], y = p[1], len = Math.hypot(d[0], d[1]), dx = d[0] / len, dy = d[1] / len, turn = 0;
			while (true) {
				double[] f = __polygons[face];
				// the edge that the move leaves the face by, and how far away
				double t = len;
				int edge = -1;
				for (int i = 0; i < f.length; i += 2) {
					double ex = f[(i + 2) % f.length] - f[i], ey = f[(i + 3) % f.length] - f[i + 1];
					double out = dx * ey - dy * ex;
					if (out <= 1e-12 * Math.hypot(ex, ey))
						continue;
					double dist = ((f[i] - x) * ey - (f[i + 1] - y) * ex) / out;
					if (dist < t) {
						t = Math.max(dist, 0);
						edge = i / 2;
					}
				}
				ret.add(new Triple<>(face, turn, new double[] { x, y, x + t * dx, y + t * dy }));
				if (edge < 0)
					return ret;
				// the same point of the edge, a to b here, b to a on the glued face g
				int g = polyhedron.__neighbours[face][edge];
				int j = polyhedron.edgeIndex(g, polyhedron.vertex(face, edge + 1));
				double[] h = __polygons[g];
				double ax = f[2 * edge], ay = f[2 * edge + 1], ex = f[(2 * edge + 2) % f.length] - ax, ey = f[(2 * edge + 3) % f.length] - ay;
				double gx = h[(2 * j + 2) % h.length], gy = h[(2 * j + 3) % h.length], hx = h[2 * j] - gx, hy = h[2 * j + 1] - gy;
				double s = ((x + t * dx - ax) * ex + (y + t * dy - ay) * ey) / (ex * ex + ey * ey);
				turn = Math.atan2(ex * hy - ey * hx, ex * hx + ey * hy);
				x = gx + s * hx;
				y = gy + s * hy;
				double ndx = dx * Math.cos(turn) - dy * Math.sin(turn);
				dy = dx * Math.sin(turn) + dy * Math.cos(turn);
				dx = ndx;
				len -= t;
				face = g;
			}
		}
	}

	public static final Net tetrahedronNet, hexahedronNet, octahedronNet, dodecahedronNet, icosahedronNet;
	static {
		double phi = (1 + Math.sqrt(5)) / 2;
		ArrayList<double[]> tetrahedron = points(new ArrayList<>(), 1, 1, 1);
		tetrahedron.removeIf(p -> p[0] * p[1] * p[2] < 0);
		tetrahedronNet = new Net(new Polyhedron(tetrahedron));
		hexahedronNet = new Net(new Polyhedron(points(new ArrayList<>(), 1, 1, 1)));
		octahedronNet = new Net(new Polyhedron(points(new ArrayList<>(), 1, 0, 0)));
		dodecahedronNet = new Net(new Polyhedron(points(points(new ArrayList<>(), 1, 1, 1), 0, 1 / phi, phi)));
		icosahedronNet = new Net(new Polyhedron(points(new ArrayList<>(), 0, 1, phi)));
	}
}
