/*
 * Exposes the drawing operations of a single SVGTurtle as static methods, so drawing code can call
 * them without creating or passing an instance. Each method forwards its arguments unchanged to
 * that one object and returns its result. Every caller therefore shares the same turtle position,
 * page setup, transform stack and stroke and fill settings. The object is reached through three
 * static fields typed as SVGTurtle, SVGGraphics and CommonGraphics; they group the methods by the
 * type they are called through, but all hold the same reference.
 */
package util;

/**
 * クラス関数として利用できる {@link SVGTurtle} のclass methods 版。
 * 
 * @see SVGTurtle
 */
public class SVGUtil extends Common {
    /**
     * The one instance behind every method of this class, created when the class is initialised.
     * It must be declared before sg and cg because static initialisers run in textual order and
     * those fields copy its reference.
     */
    private static SVGTurtle st = new SVGTurtle();

    /**
     * pushTurtle and popTurtle are forwarded with no bookkeeping here, so pairing them correctly
     * is left to the caller.
     */
    public static void pushTurtle() {
        st.pushTurtle();
    }

    public static void popTurtle() {
        st.popTurtle();
    }

    public static void penUp() {
        st.penUp();
    }

    public static void start() {
        st.start();
    }

    /**
     * The turtle is static and never replaced, so a later start works on the same object that an
     * earlier finish left behind.
     */
    public static void finish() {
        st.finish();
    }

    public static void penDown() {
        st.penDown();
    }

    /**
     * Lengths and angles pass through unconverted; their units are whatever the SVGTurtle methods
     * expect.
     */
    public static void forward(double len) {
        st.forward(len);
    }

    public static void backward(double len) {
        st.backward(len);
    }

    public static void turn(double angle) {
        st.turn(angle);
    }

    public static void direction(double dir) {
        st.direction(dir);
    }

    public static void go(double x, double y) {
        st.go(x, y);
    }

    public static void center() {
        st.center();
    }

    /**
     * Reads the shared turtle, so the result reflects moves made by any earlier call through this
     * class.
     */
    public static double getX() {
        return st.getX();
    }

    public static double getY() {
        return st.getY();
    }

    public static double getAngle() {
        return st.getAngle();
    }

    public static void say(String str, Object... args) {
        st.say(str, args);
    }

    /**
     * Same object as st, viewed as SVGGraphics. It is assigned after st is set, so it holds the
     * shared instance when these methods run.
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

    /**
     * No matrix stack is kept in this class. Each push must be matched by a pop on the shared
     * object, and an unmatched pop goes straight to SVGGraphics.
     */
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

    public static void bezier(double ax0, double ay0, double cx0, double cy0, double cx1, double cy1, double ax1,
            double ay1) {
        sg.bezier(ax0, ay0, cx0, cy0, cx1, cy1, ax1, ay1);
    }

    /**
     * args is forwarded as the same varargs array, so the callee sees exactly the values given
     * here.
     */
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

    /**
     * Same object again, viewed as CommonGraphics. It is protected, so subclasses and classes in
     * this package can reach the shared instance directly, and reassigning it would redirect only
     * the methods below.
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

    /**
     * Colours and opacities are set on the shared object, so they carry over to later shapes drawn
     * through any method of this class.
     */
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
