package util;

/**
 * Polyhedron's net graphics class
 *
 */
public class NetUtil extends Common {
	///////////////////////////////////////////////////////////////////
	// Turtle graphics overrides
	///////////////////////////////////////////////////////////////////
	/**
	 * This is a static front for one NetTurtle shared by every caller, so position, pen, net and
	 * turtle stack are common state.
	 */
	private static NetTurtle nt = new NetTurtle();
	
	public static void pushTurtle() {
		nt.pushTurtle();
	}
	public static void popTurtle() {
		nt.popTurtle();
	}
	///////////////////////////////////////////////////////////////////
	// netGraphics series methods 

	/**
	 * start drawing
	 */
	public static void start() {
		// Also puts the pen down.
		nt.start();
	}
	
	/**
	 * finish drawing
	 */
	public static void finish() {
		nt.finish();
	}

	/**
	 * set a new polyhedron's net
	 * @param net
	 */
	public static void setPolyhedronNet(Polyhedron.Net net) {
		// Also fits the net into the default box and moves the turtle into a face.
		nt.setPolyhedronNet(net);
	}
	/**
	 * fit the current polyhedron net into the rectangle 
	 * @param xmin left edge
	 * @param ymin top edge
	 * @param xmax right edge
	 * @param ymax bottom edge
	 * @see setPolyhedronNet(Polyhedron.Net)
	 */
	public static void fitPolyhedronNet(double xmin, double ymin, double xmax, double ymax) {
		// A net must already be set.
		nt.fitPolyhedronNet(xmin, ymin, xmax, ymax);
	}
	/**
	 * set the regular polyhedron net to current net
	 * @param n the number of facets
	 * <ul>
	 *  <li>4: Tetrahedron
	 *  <li>6: Hexahedron
	 *  <li>8: Octahedron
	 *  <li>12: Dodecahedron
	 *  <li>20: Icosahedron
	 * </ul>
	 * @see NetUtil#setPolyhedronNet(Polyhedron.Net)
	 */
	public static void setRegularPolyhedronNet(int n) {
		// An unknown count ends the JVM.
		nt.setRegularPolyhedronNet(n);
	}
	///////////////////////////////////////////////////////////////////
	// turtle series methods 
	///////////////////////////////////////////////////////////////////
	/**
	 * pen down 
	 */
	public static void penDown() {
		nt.penDown();
	}
	/**
	 * pen up 
	 */
	public static void penUp() {
		nt.penUp();
	}
	
	/**
	 * move the turtle to the position ({@code x}, {@code y}) in absolute
	 * @param x
	 * @param y
	 */
	public static void go(double x, double y) {
		nt.go(x, y);
	}
	
	/**
	 * change turtle heading: angle
	 * @param angle angle to turn
	 */
	public static void turn(double angle) {
		nt.turn(angle);
	}
	
	/**
	 * change turtle heading: direction
	 * @param dir new direction (absolute)
	 */
	public static void direction(double dir) {
		nt.direction(dir);
	}
	
	/**
	 * move the turtle forward
	 * @param len length
	 */
	public static void forward(double len) {
		nt.forward(len);
	}
	public static void backward(double len) {
		// Walks back along the heading, drawing as forward does.
		nt.backward(len);
	}
	/**
	 * draw the outline of the current polyhedron net
	 * @see setPolyhedronNet(Polyhedron.Net)
	 */
	public static void drawBackgroundPolyhedron() {
		nt.drawBackgroundPolyhedron();
	}
	/**
	 * fill the outline of the current polyhedron net
	 * @see drawBackgroundPolyhedron()
	 */
	public static void fillBackgroundPolyhedron() {
		// The same fill with no glue tabs and a scale of 1.
		nt.fillBackgroundPolyhedron();
	}
	
	/**
	 * fill the outline of the current polyhedron net (+ glue tabs information)
	 * @param glueTabSpec glue tabs specification
	 * @see drawBackgroundPolyhedron()
	 */
	public static void fillBackgroundPolyhedron(double[][][] glueTabSpec) {
		nt.fillBackgroundPolyhedron(glueTabSpec);
	}

	public static void fillBackgroundPolyhedron(double[][][] glueTabSpec, double sx, double sy) {
		// sx and sy scale the drawn net and tabs, not the stored net.
		nt.fillBackgroundPolyhedron(glueTabSpec, sx, sy);
	}

	/**
	 * move the turtle to the center (of A4)
	 */
	public static void center() {
		nt.center();
	}
	/**
	 * return the x: position of the turtle
	 * @return x position
	 */
	public static double getX() {return nt.getX();}
	/**
	 * return the y: position of the turtle
	 * @return y position
	 */
	public static double getY() {return nt.getY();}
	/**
	 * return the current heading angle of the turtle
	 * @return heading angle
	 */
	public static double getAngle() {return nt.getAngle();}
	
	/**
	 * say what at the turtle position
	 * @param str string to render (same as CommonGraphics.printf)
	 * @param args values to supply (same as CommonGraphics.printf)
	 * @see printf(String, object...)
	 */
	public static void say(String str, Object... args) {
		// The text follows the turtle's heading, and the turtle is not moved.
		nt.say(str, args);
	}

	///////////////////////////////////////////////////////////////////
	// SVGGraphics series methods 
	///////////////////////////////////////////////////////////////////
	/**
	 * sg is the same object as nt, so page and matrix changes here also apply to turtle drawing.
	 * Static fields initialize in textual order, so nt must be declared before sg.
	 */
	private static SVGGraphics sg = nt;
	
	public static void setPageSize(int w, int h) {
		sg.setPageSize(w, h);
	}
	public static double centerX() {
		return sg.centerX();
	}
	public static double centerY() {
		return sg.centerY();
	}
	public static double pageWidth() {
		return sg.pageWidth();
	}
	public static double pageHeight() {
		return sg.pageHeight();
	}
	public static void a4Landscape() {
		sg.a4Landscape();
	}
	public static void a4Portrait() {
		sg.a4Portrait();
	}
	public static void startEnc(String enc) {
		sg.startEnc(enc);
	}
	public static void resetMatrix() {
		sg.resetMatrix();
	}
	public static void translate(double x, double y) {
		sg.translate(x, y);
	}
	/**
	 * Takes degrees, as used with the turtle heading.
	 */
	public static void rotate360(double deg) {
		sg.rotate360(deg);
	}
	public static void rotate(double theta) {
		sg.rotate(theta);
	}
	public static void scale(double sx, double sy) {
		sg.scale(sx, sy);
	}
	public static void pushMatrix() {
		sg.pushMatrix();
	}
	public static void popMatrix() {
		sg.popMatrix();
	}

	public static void line(double x1, double y1, double x2, double y2) {
		// Draws directly, ignoring the turtle's pen and leaving its position unchanged.
		sg.line(x1, y1, x2, y2);
	}
	// for fitting rectangle
	public static void rect(double x, double y, double w, double h) {
		sg.rect(x, y, w, h);
	}
	// for fitting circle
	public static void ellipse(double x, double y, double w, double h) {
		sg.ellipse(x, y, w, h);
	}
	public static void triangle(double x1, double y1, double x2, double y2, double x3, double y3) {
		sg.triangle(x1, y1, x2, y2, x3, y3);
	}		
	public static void quad(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4) {
		sg.quad(x1, y1, x2, y2, x3, y3, x4, y4);
	}
	public static void arc(double x, double y, double w, double h, double start, double stop) {
		sg.arc(x, y, w, h, start, stop);
	}
	
	public static void arc360(double x, double y, double w, double h, double start, double stop) {
		sg.arc360(x, y, w, h, start, stop);
	}
	public static void bezier(
			double ax0, double ay0, 
			double cx0, double cy0, 
			double cx1, double cy1, 
			double ax1, double ay1) {
		sg.bezier(ax0, ay0, cx0, cy0, cx1, cy1, ax1, ay1);
	}
	public static void text(String str, double x, double y, Object... args) {
		sg.text(str, x, y, args);
	}
	public static void beginShape() {
		sg.beginShape();
	}
	public static void vertex(double x, double y) {
		sg.vertex(x, y);
	}
	public static void bezierVertex(double cx0, double cy0, double cx1, double cy1, double x1, double y1) {
		sg.bezierVertex(cx0, cy0, cx1, cy1, x1, y1);
	}
	public static void endShape(boolean close) {
		sg.endShape(close);
	}
	public static void image(String url, double x, double y, double w, double h) {
		sg.image(url, x, y, w, h);
	}
	public static void use(String url, double x, double y, double w, double h) {
		sg.use(url, x, y, w, h);
	}
	public static void upperBar(double height) {
		sg.upperBar(height);
	}
	public static void lowerBar(double height) {
		sg.lowerBar(height);
	}
	public static void guideBars(double height) {
		sg.guideBars(height);
	}
	public static void rulers() {
		sg.rulers();
	}
	public static void trimMark() {
		sg.trimMark();
	}
	public static void smilieSymbol1(String id) {
		sg.smilieSymbol1(id);
	}
	public static void smilieSymbol2(String id) {
		sg.smilieSymbol2(id);
	}
	public static void smilieSymbol3(String id) {
		sg.smilieSymbol3(id);
	}
	public static void flowerSymbol(String id) {
		sg.flowerSymbol(id);
	}
	public static void heartSymbol(String id) {
		sg.heartSymbol(id);
	}
	///////////////////////////////////////////////////////////////////
	// CommonGraphics series methods 
	///////////////////////////////////////////////////////////////////
	/**
	 * cg is again the same object as nt and must be declared after sg for the same ordering
	 * reason. Styles set here apply to turtle lines and net fills.
	 */
	protected static CommonGraphics cg = sg;

	public static void printf(String format, Object... args) {
		cg.printf(format, args);
	}
	public static void randomSeed(long seed) {
		cg.randomSeed(seed);
	}
	public static void randomizeByTime() {
		cg.randomizeByTime();
	}
	public static double randomInRange(double min, double max) {
		return cg.randomInRange(min, max);
	}
	public static void strokeWeight(double arg) {
		cg.strokeWeight(arg);
	}
	public static void stroke(int color) {
		cg.stroke(color);
	}
	public static void noStroke() {
		cg.noStroke();
	}
	public static void strokeOpacity(double o) {
		cg.strokeOpacity(o);
	}
	public static void fill(int color) {
		cg.fill(color);
	}
	public static void noFill() {
		cg.noFill();
	}
	public static void fillOpacity(double o) {
		cg.fillOpacity(o);
	}
	public static void textFont(String font, double size) {
		cg.textFont(font, size);
	}
}
