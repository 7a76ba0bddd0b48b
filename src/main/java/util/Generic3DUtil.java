/*
 * Static commands that all forward to one shared Generic3DTurtle, so turtle position, pen, mode
 * and stacks persist across calls. g3d and cg are that same object seen as Generic3DGraphics and
 * CommonGraphics, and static initializers run in textual order, so t3d must stay declared before
 * them. Drawing runs start(), then movement and pen or mode commands, then finish(), which commits
 * any pending polyline or mesh.
 */
package util;

public class Generic3DUtil
  extends Common {


  // static facade over a shared 3D turtle
  private static Generic3DTurtle t3d = new Generic3DTurtle();

  // turtle state stack
  public static void pushTurtle() {
    // Saves copies of eight vectors: the current and previous position, direction, right and up.
    t3d.pushTurtle();
  }
  public static void popTurtle() {
    // Needs an earlier matching pushTurtle. It first commits the shape drawn so far, so no line
    // joins the branch end to the restored point, then pens down again if the pen was down.
    t3d.popTurtle();
  }

  // turtle movement front end, simplified
  public static void start() {
    // Pens down after the graphics start, so the first forward already draws.
    t3d.start();
  }
  public static void finish() {
    // Pens up before the graphics finish, which commits the last polyline or mesh.
    t3d.finish();
  }
  public static void turn(double angle) {
    // Rotates direction and right about up. bank rotates right and up about direction, pitch
    // rotates direction and up about right, and each renormalizes.
    t3d.turn(angle);
  }
  public static void bank(double angle) {
    t3d.bank(angle);
  }
  public static void pitch(double angle) {
    t3d.pitch(angle);
  }
  public static void forward(double len) {
    // Moves along the direction. From (0,0,0) facing (1,0,0), forward(2) lands on (2,0,0). With
    // the pen down it also adds vertices for the current mode. Outside triangle mode it then
    // copies the current state into the previous one, which the next ribbon step uses.
    t3d.forward(len);
  }
  public static void backward(double len) {
    // Moves without adding vertices and without updating the previous state.
    t3d.backward(len);
  }

  // pen and mode commands
  public static void penUp() {
    // Commits only if a forward happened since the last penDown.
    t3d.penUp();
  }
  public static void penDown() {
    t3d.penDown();
  }
  public static void go(double x, double y, double z) {
    // Lifting the pen keeps a segment from joining the old point to the new one. Both current and
    // previous positions move, and direction is kept.
    t3d.go(x, y, z);
  }
  public static void ribbonWidth(double w) {
    // A width of 0 selects line mode and a positive width selects ribbon mode. Width 2 puts the
    // ribbon edges 1 unit either side of the path.
    t3d.ribbonWidth(w);
  }
  public static void ribbonMode() {
    // Acts only in triangle mode. With the right turtle at (0,1,0) and the left at (0,-1,0), the
    // width becomes 2 and the turtle moves to (0,0,0).
    t3d.ribbonMode();
  }
  public static void lineMode() {
    // Leaves triangle mode through ribbonMode first, so the turtle ends midway between the two
    // turtles.
    t3d.lineMode();
  }
  public static void triangleMode() {
    // The right turtle is the current state and the left turtle the previous one. Both start on
    // the turtle, or, coming from ribbon mode, half the width to either side.
    t3d.triangleMode();
  }
  public static void rightTurtle() {
    t3d.rightTurtle();
  }
  public static void leftTurtle() {
    t3d.leftTurtle();
  }
  public static void yourTurn() {
    // Swaps current and previous state so the other turtle moves. Each forward in triangle mode
    // adds a triangle of the last right vertex, the last left vertex and the new one.
    t3d.yourTurn();
  }

  // graphics interface
  private static Generic3DGraphics g3d = t3d;

  // 3D graphics function
  public static void printVector(double[] v) {
    g3d.printVector(v);
  }
  public static void printMatrix(double[][] m) {
    g3d.printMatrix(m);
  }
  public static void thickness(double t) {
    g3d.thickness(t);
  }
  public static void box(double width, double height, double depth) {
    g3d.box(width, height, depth);
  }
  public static void sphere(double radius) {
    g3d.sphere(radius);
  }
  public static void cone(double radius, double height) {
    g3d.cone(radius, height);
  }
  public static void cylinder(double radius, double height) {
    g3d.cylinder(radius, height);
  }
  public static void cylinder(double radius, double height, double topRadius) {
    g3d.cylinder(radius, height, topRadius);
  }
  public static void line(double x1, double y1, double z1, double x2, double y2, double z2) {
    g3d.line(x1, y1, z1, x2, y2, z2);
  }
  public static void triangle(double x1, double y1, double z1, double x2, double y2, double z2, double x3, double y3, double z3) {
    g3d.triangle(x1, y1, z1, x2, y2, z2, x3, y3, z3);
  }
  public static void point(double x, double y, double z) {
    g3d.point(x, y, z);
  }
  // generic, global matrix functions
  public static void applyMatrix(double n00, double n01, double n02, double n03,
    double n10, double n11, double n12, double n13,
    double n20, double n21, double n22, double n23,
    double n30, double n31, double n32, double n33) {
    // The sixteen values are passed on unchanged, in row order n00 to n33.
    g3d.applyMatrix(n00, n01, n02, n03, n10, n11, n12, n13, n20, n21, n22, n23, n30, n31, n32, n33);
  }
  public static void pushMatrix() {
    g3d.pushMatrix();
  }
  public static void popMatrix() {
    g3d.popMatrix();
  }
  public static void resetMatrix() {
    g3d.resetMatrix();
  }
  public static void scale(double x, double y, double z) {
    g3d.scale(x, y, z);
  }
  public static void translate(double x, double y, double z) {
    g3d.translate(x, y, z);
  }
  public static void rotate(double angle) {
    g3d.rotate(angle);
  }
  public static void rotateX(double angle) {
    g3d.rotateX(angle);
  }
  public static void rotateY(double angle) {
    g3d.rotateY(angle);
  }
  public static void rotateZ(double angle) {
    g3d.rotateZ(angle);
  }
  public static void image(String url, double x, double y, double z, double w, double h) {
    g3d.image(url, x, y, z, w, h);
  }
  public static void image(String url, double x, double y, double z) {
    g3d.image(url, x, y, z);
  }
  public static void image(String url) {
    g3d.image(url);
  }
  public static void object(String url, double x, double y, double z, double w, double h, double d) {
    g3d.object(url, x, y, z, w, h, d);
  }
  public static void object(String url, double x, double y, double z) {
    g3d.object(url, x, y, z);
  }
  public static void object(String url) {
    g3d.object(url);
  }
  public static void text(String data, double x, double y, double z) {
    g3d.text(data, x, y, z);
  }
  public static void text(String data) {
    g3d.text(data);
  }
  public static void curve(double x1, double y1, double z1,
    double x2, double y2, double z2,
    double x3, double y3, double z3,
    double x4, double y4, double z4) {
    g3d.curve(x1, y1, z1, x2, y2, z2, x3, y3, z3, x4, y4, z4);
  }
  public static void bezier(double x1, double y1, double z1,
    double cx1, double cy1, double cz1,
    double cx2, double cy2, double cz2,
    double x2, double y2, double z2) {
    g3d.bezier(x1, y1, z1, cx1, cy1, cz1, cx2, cy2, cz2, x2, y2, z2);
  }
  public static void beginShape() {
    g3d.beginShape();
  }
  public static void endShape(boolean close) {
    g3d.endShape(close);
  }
  public static void endShape() {
    g3d.endShape();
  }

  public static void vertex(double x, double y, double z) {
    g3d.vertex(x, y, z);
  }
  public static void qbezierVertex(double cx, double cy, double cz, double x, double y, double z) {
    g3d.qbezierVertex(cx, cy, cz, x, y, z);
  }

  // 3D bezier curve vertex
  public static void bezierVertex(double cx1, double cy1, double cz1,
    double cx2, double cy2, double cz2,
    double x, double y, double z) {
    g3d.bezierVertex(cx1, cy1, cz1, cx2, cy2, cz2, x, y, z);
  }

  public static void curveVertex(double x, double y, double z) {
    g3d.curveVertex(x, y, z);
  }

  public static void begin2DShape() {
    g3d.begin2DShape();
  }
  // 2D shape vertices
  public static void vertex2D(double x, double y) {
    g3d.vertex2D(x, y);
  }
  public static void qbezierVertex2D(double cx, double cy, double x, double y) {
    g3d.qbezierVertex2D(cx, cy, x, y);
  }

  // 2D bezier curve vertex
  public static void bezierVertex2D(double cx1, double cy1, double cx2, double cy2, double x, double y) {
    g3d.bezierVertex2D(cx1, cy1, cx2, cy2, x, y);
  }
  public static void curveVertex2D(double x, double y) {
    g3d.curveVertex2D(x, y);
  }
  public static void end2DShape() {
    g3d.end2DShape();
  }
  public static void rect(double x, double y, double w, double h) {
    g3d.rect(x, y, w, h);
  }
  public static void roundRect(double x, double y, double w, double h, double rw, double rh) {
    g3d.roundRect(x, y, w, h, rw, rh);
  }
  public static void ellipse(double x, double y, double w, double h) {
    g3d.ellipse(x, y, w, h);
  }

  // generic graphics attributes
  protected static CommonGraphics cg = g3d;

  public static void printf(String format, Object... args) {
    cg.printf(format, args);
  }
  public static void randomSeed(long seed) {
    cg.randomSeed(seed);
  }
  public static void randomizeByTime() {
    cg.randomizeByTime();
  }
  /**
   * Returns whatever the shared graphics produces for the range.
   */
  public static double randomInRange(double min, double max) {
    return cg.randomInRange(min, max);
  }

  // stroke, fill and text attributes
  public static void strokeWeight(double arg) {
    cg.strokeWeight(arg);
  }
  public static void stroke(int color) {
    // In line mode, a stroke change between forwards ends the current polyline in the old stroke
    // and starts a new one.
    cg.stroke(color);
  }
  public static void noStroke() {
    cg.noStroke();
  }
  public static void strokeOpacity(double o) {
    cg.strokeOpacity(o);
  }
  public static void fill(int color) {
    // In ribbon and triangle modes, a fill change between forwards commits the mesh in the old
    // fill. A new mesh in triangle mode starts from the last right and left vertices.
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
