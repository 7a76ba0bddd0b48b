/*
 * Exposes one SphericalTurtle as static methods, so a program can set up a polyhedron net, steer a
 * turtle over the unit sphere and draw on the flat net without holding an instance. Each method
 * forwards unchanged to that object, so the net, the turtle vectors, the pen state and the stroke
 * and fill settings are shared by every caller. The spherical shapes and the turtle's face are
 * computed from the current net, so changing the net changes where later moves and shapes land.
 * The same object is also reached as SVGGraphics and CommonGraphics for plain 2D drawing and
 * styling.
 */
package util;

public class SphericalUtil extends Common {
    /**
     * Declared before sg and cg, whose initialisers copy this reference in textual order.
     */
    private static SphericalTurtle st = new SphericalTurtle();


    public static void pushTurtle() {
        st.pushTurtle();
    }
    public static void popTurtle() {
        st.popTurtle();
    }

    /**
     * start runs the parent start and then lowers the pen, and finish raises it before the parent
     * finish. A turtle used between them therefore draws from its first forward.
     */
    public static void start() {
        st.start();
    }
    public static void finish() {
        st.finish();
    }

    /**
     * Each of the three net setters also recomputes which face the turtle is on, keeping forward's
     * per-face split in step with the new net.
     */
    public static void setPolyhedronNet(Polyhedron.Net net) {
        st.setPolyhedronNet(net);
    }
    public static void fitPolyhedronNet(double xmin, double ymin, double xmax, double ymax) {
        st.fitPolyhedronNet(xmin, ymin, xmax, ymax);
    }
    public static void setRegularPolyhedronNet(int n) {
        st.setRegularPolyhedronNet(n);
    }

    public static void penDown() {
        st.penDown();
    }
    public static void penUp() {
        st.penUp();
    }
    /**
     * The point is normalized, so (0,0,-2) and (0,0,-1) are the same target; heading and right
     * swing along the great circle to it.
     */
    public static void go(double x, double y, double z) {
        st.go(x, y, z);
    }
    public static void turn(double angle) {
        st.turn(angle);
    }
    /**
     * angle is an arc in degrees along the current heading; the move is drawn only when the pen is
     * down.
     */
    public static void forward(double angle) {
        st.forward(angle);
    }
    /**
     * Both getters return the turtle's own arrays, which popTurtle replaces, so a caller wanting a
     * snapshot must copy them.
     */
    public static double[] getTurtle() {
        return st.getTurtle();
    }
    public static double[] getDirection() {
        return st.getDirection();
    }
    
    public static void drawBackgroundPolyhedron() {
        st.drawBackgroundPolyhedron();
    }
    public static void fillBackgroundPolyhedron() {
        st.fillBackgroundPolyhedron();
    }
    public static void fillBackgroundPolyhedron(double[][][] glueTabSpec) {
        st.fillBackgroundPolyhedron(glueTabSpec);
    }
    public static void fillBackgroundPolyhedron(double[][][] glueTabSpec, double sx, double sy) {
        st.fillBackgroundPolyhedron(glueTabSpec, sx, sy);
    }

    /**
     * The segment is cut by the polyhedron into pieces per face. Each piece is mapped into that
     * face's place on the net before line draws it.
     */
    public static void lineSpherical(double x1, double y1, double z1, double x2, double y2, double z2) {
        st.lineSpherical(x1, y1, z1, x2, y2, z2);
    }
    /**
     * theta is an angular radius in degrees. Rim points lie at distance tan(theta) from the unit
     * centre direction (for example, theta 45 gives distance 1) and are drawn as a fan of filled
     * triangles from the centre plus outlined rim segments. When x1 and y1 are both zero, the x
     * and y axes frame the rim.
     */
    public static void circleSpherical(double x1, double y1, double z1, double theta) {
        st.circleSpherical(x1, y1, z1, theta);
    }
    /**
     * When the triple product of the corners is positive, the second and third corners are swapped
     * before filling, so the fill always gets the orientation with a non-positive triple product.
     */
    public static void triangleSpherical(double x1, double y1, double z1, double x2, double y2, double z2, double x3, double y3, double z3) {
        st.triangleSpherical(x1, y1, z1, x2, y2, z2, x3, y3, z3);
    }

    /**
     * Same object as st, viewed as SVGGraphics for plain drawing in the same 2D coordinates that
     * the spherical methods draw into.
     */
    private static SVGGraphics sg = st;
    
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
        sg.line(x1, y1, x2, y2);
    }
    public static void rect(double x, double y, double w, double h) {
        sg.rect(x, y, w, h);
    }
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
    public static void bezier(double ax0, double ay0, double cx0, double cy0, double cx1, double cy1, double ax1, double ay1) {
        sg.bezier(ax0, ay0, cx0, cy0, cx1, cy1, ax1, ay1);
     }
    public static void text(String str, double x, double y, Object...args) {
        sg.text(str, x, y, args);
    }
    public static void beginShape() {
        sg.beginShape();
    }
    public static void vertex(double x,  double y) {
        sg.vertex(x, y);
     }
    public static void bezierVertex(double cx0, double cy0, double cx1, double cy1, double x1,  double y1) {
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
    /**
     * Also the shared object. Fill and stroke set here colour both plain and spherical shapes, and
     * spherical fills borrow the fill colour as their stroke while filling.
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
