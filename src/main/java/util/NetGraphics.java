package util;

/**
 * Adds a current polyhedron net to SVGGraphics. The net drawing methods do nothing while no net is
 * set.
 */
public class NetGraphics extends SVGGraphics {
	///////////////////////////////////////////////////////////////////
	// Polyhedron's net management
	///////////////////////////////////////////////////////////////////
	/**
	 * the current polyhedron's net
	 */
	protected Polyhedron.Net __polyhedronNet = null;
	
	/**
	 * set the polyhedron's net
	 * @param net polyhedron's net
	 */
	public void setPolyhedronNet(Polyhedron.Net net) {
		__polyhedronNet = net;
		// Every new net is scaled into the page less its current margins.
		fitPolyhedronNet(__currentLeftMargin, __currentTopMargin,
				__width - __currentRightMargin, __height - __currentBottomMargin);
	}
	/**
	 * fit the current polyhedron's net into given boundary
	 * @param xmin left
	 * @param ymin top
	 * @param xmax right
	 * @param ymax bottom
	 */
	public void fitPolyhedronNet(double xmin, double ymin, double xmax, double ymax) {
		// A net must be set first. With none, this dereferences null.
		__polyhedronNet.fitBounds(xmin, ymin, xmax, ymax);
	}
	/**
	 * set a regular polyhedron's net to current polyhedron's net
	 * <ul>
	 * <li>Tetrahedron (4)
	 * <li>Hexahedron (6)
	 * <li>Octahedron (8)
	 * <li>Dodecahedron (12)
	 * <li>Icosahedron (20)
	 * </ul>
	 * @param n
	 * @see setPolyhedronNet(Polyhedron.Net)
	 */
	public void setRegularPolyhedronNet(int n) {
		// Any other face count prints a message and ends the JVM, so a caller never continues with
		// an unset net.
		switch (n) {
		case 4: setPolyhedronNet(Polyhedron.tetrahedronNet); break;
		case 6: setPolyhedronNet(Polyhedron.hexahedronNet); break;
		case 8: setPolyhedronNet(Polyhedron.octahedronNet); break;
		case 12: setPolyhedronNet(Polyhedron.dodecahedronNet); break;
		case 20: setPolyhedronNet(Polyhedron.icosahedronNet); break;
		default:
			System.err.printf("no such regular polyhedron (%d) %n", n);
			System.exit(1);
		}
	}
	
	/**
	 * draw the outline of the current polyhedron's net
	 * @see setPolyhedronNet(Polyhedron.Net)
	 */
	public void drawBackgroundPolyhedron() {
		if (__polyhedronNet == null)
			return;
		double[][] fs = __polyhedronNet.get2DPolygons();
		for (int k = 0; k < fs.length; k++) {
			double[] f = fs[k];
			double x0 = f[0];
			double y0 = f[1];
			// Polygons are flat x,y arrays. An odd trailing value is ignored.
			for (int i = 2; i+1 < f.length; i += 2) {
				double x1 = f[i];
				double y1 = f[i+1];
				line(x0, y0, x1, y1);
				x0 = x1;
				y0 = y1;
			}
			// This is the closing edge back to the first vertex.
			line(x0, y0, f[0], f[1]);
		}
	}

	/**
	 * draw a glue tab along the edge (x0, y0)-(x1, y1);
	 * spec holds (x, y) pairs relative to the edge vector
	 */
	protected void glueTab(double x0, double y0,
						   double x1, double y1, 
						   double[] spec) {
		// A spec point (x, y) maps to start + x*(dx, dy) + y*(dy, -dx), so tabs scale with the
		// edge length. Edge (0,0)-(10,0) with point (0.5, 0.2) gives (5, -2).
		double dx = x1 - x0;
		double dy = y1 - y0;
		// A null or empty spec draws nothing, not even an empty shape.
		if (spec == null || spec.length == 0)
			return;
		beginShape();
		for (int i = 0; i+1 < spec.length; i+= 2) {
			double x = spec[i], 
				   y = spec[i+1];
			double u1 = dx * x + dy * y + x0;
			double v1 = dy * x - dx * y + y0;
			vertex(u1, v1);
		}
		endShape(true);
	}
	public void fillBackgroundPolyhedron() {
		fillBackgroundPolyhedron(null);
	}
	/**
	 * fill the outline of the current polyhedron net (+ glue tabs information)
	 * @param glueTabSpec glue tabs specification
	 * @see drawBackgroundPolyhedron()
	 */
	public void fillBackgroundPolyhedron(double[][][] glueTabSpec) {
		fillBackgroundPolyhedron(glueTabSpec, 1, 1);
	}
	/**
	 * sx and sy scale only the drawn output. The net's own coordinates stay as they are.
	 */
	public void fillBackgroundPolyhedron(double[][][] glueTabSpec, double sx, double sy) {
		if (__polyhedronNet == null)
			return;
		double[][] fs = __polyhedronNet.get2DPolygons();
		for (int k = 0; k < fs.length; k++) {
			beginShape();
			double[] f = fs[k];
			int i;
			for (i = 0; i+1 < f.length; i += 2) {
				double x1 = f[i];
				double y1 = f[i+1];
				vertex(x1 * sx, y1 * sy);
			}
			endShape(true);
			// glueTabSpec[k][j] is the tab for edge j of face k, running from vertex j to j+1,
			// with the last entry for the closing edge. A null entry skips that tab.
			if (glueTabSpec != null) {
				double x0 = f[0];
				double y0 = f[1];
				for (i = 2; i+1 < f.length; i += 2) {
					double x1 = f[i];
					double y1 = f[i+1];
					glueTab(
						x0 * sx, 
						y0 * sy, 
						x1 * sx, 
						y1 * sy, 
						glueTabSpec[k][i/2-1]);
					x0 = x1;
					y0 = y1;
				}
				// After the loop i equals f.length, so a triangle (length 6) uses entry 2 here.
				glueTab(
					x0 * sx, 
					y0 * sy, 
					f[0] * sx, 
					f[1] * sy, 
					glueTabSpec[k][i/2-1]);
			}
		}		
	}
}
