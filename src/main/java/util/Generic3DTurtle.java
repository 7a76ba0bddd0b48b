package util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Stack;

/**
 * turtle drawing on top of Generic3DGraphics; forward steps collect vertices and a pen up commits
 * them as a polyline or a triangle mesh, depending on the mode
 */
public class Generic3DTurtle
extends Generic3DGraphics {
  // turtle state
  protected double[] __turtle = {0.0, 0.0, 0.0};
  /**
   * the frame keeps up = direction x right, e.g. (1,0,0) x (0,-1,0) = (0,0,-1); ribbonMode
   * rebuilds up with the same product
   */
  protected double[] __direction = {1.0, 0, 0};
  protected double[] __right = {0, -1.0, 0};
  protected double[] __up = {0, 0.0, -1.0};

  // state in previous step
  protected double[] __prevTurtle = Static3D.copyArray(__turtle);
  /**
   * separate arrays with equal values, so the previous state can be overwritten by value without
   * touching the current one
   */
  protected double[] __prevDirection = Static3D.copyArray(__direction);
  protected double[] __prevRight = Static3D.copyArray(__right);
  protected double[] __prevUp = Static3D.copyArray(__up);

  // right and left turtle states used in triangle mode
  protected double[] __rightTurtle;
  protected double[] __leftTurtle;
  protected double[] __rightDirection;
  protected double[] __leftDirection;
  protected double[] __rightRight;
  protected double[] __leftRight;
  protected double[] __rightUp;
  protected double[] __leftUp;

  /**
   * static, so every instance shares one stack
   */
  protected static Stack<double[]> __turtleStack;

  // triangle mode targets
  private static final int RIGHT = 1;
  private static final int LEFT = 2;

  // stacks

  public void pushTurtle() {
    // pushes copies, 8 per call in a fixed order that popTurtle reads back in reverse, since
    // forward, turn, bank and pitch change the arrays in place; in triangle mode the right and
    // left turtles are these same arrays
    if (__turtleStack == null) {
      __turtleStack = new Stack<double[]>();
    }

    // basic turtle states
    __turtleStack.push(Static3D.copyArray(__turtle));
    __turtleStack.push(Static3D.copyArray(__direction));
    __turtleStack.push(Static3D.copyArray(__right));
    __turtleStack.push(Static3D.copyArray(__up));

    // previous turtle states
    __turtleStack.push(Static3D.copyArray(__prevTurtle));
    __turtleStack.push(Static3D.copyArray(__prevDirection));
    __turtleStack.push(Static3D.copyArray(__prevRight));
    __turtleStack.push(Static3D.copyArray(__prevUp));
  }
  public void popTurtle() {
    // as go() does, commits the shape drawn so far, so no line joins the branch's end to the
    // restored point
    int prevPen = __turtlePen;
    penUp();

    // pop in reverse order of pushTurtle, back into the live arrays, so the right and left
    // turtles of triangle mode stay joined to them
    // previous turtle states
    Static3D.assignArray(__prevUp, __turtleStack.pop());
    Static3D.assignArray(__prevRight, __turtleStack.pop());
    Static3D.assignArray(__prevDirection, __turtleStack.pop());
    Static3D.assignArray(__prevTurtle, __turtleStack.pop());

    // basic turtle states
    Static3D.assignArray(__up, __turtleStack.pop());
    Static3D.assignArray(__right, __turtleStack.pop());
    Static3D.assignArray(__direction, __turtleStack.pop());
    Static3D.assignArray(__turtle, __turtleStack.pop());

    if (prevPen != UP) {
      penDown();
    }
  }

  // turtle state private in all modes

  private int __target = RIGHT;
  /**
   * -1 from triangleMode until penDown sets them to 0 and 1
   */
  private int __rightIdx, __leftIdx;

  // pen states
  private static final int UP = 0;
  private static final int CLEAN = 1;
  private static final int DIRTY = 2;
  /**
   * UP, then CLEAN after penDown, then DIRTY after the first forward; penUp only commits a DIRTY
   * pen, so a pen down and up with no forward draws nothing
   */
  private int __turtlePen = UP;

  // options in ribbon mode, tells how wide is generated ribbon
  protected double __ribbonWidth = 0.0;

  // three turtle modes at the moment
  private static final int LINE = 0;
  private static final int RIBBON = 1;
  private static final int TRIANGLE = 2;
  private int __turtleMode = LINE;

  protected ArrayList<double[]> __vertices;
  protected ArrayList<int[]> __indices;

  // chooses between the crease bisector and the cut bisector plane
  private double[] cutOrCrease() {
    // f is the previous direction and b the current one; each candidate plane gets a right from
    // its normal and the previous up, and an up from the current direction and that right, signed
    // by the previous frame
    double[] f = Static3D.copyArray(__prevDirection);
    double[] b = __direction;

    // crease
    double[] cBi = Static3D.bisectorPlane(f, b);

    double[] cRt = Static3D.crossVector(Static3D.copyArray(cBi),  __prevUp);
    double[] cUp = Static3D.normalizeVector(Static3D.scaleVector(Static3D.crossVector(Static3D.copyArray(__direction), cRt), Static3D.dotVector(Static3D.crossVector(Static3D.copyArray(__prevDirection), cRt), __prevUp)));

    // cut
    double bi[] = Static3D.bisectorPlane(Static3D.scaleVector(Static3D.copyArray(__direction), -1) , __prevDirection);

    double rt[] = Static3D.crossVector(Static3D.copyArray(bi),  __prevUp);
    double up[] = Static3D.normalizeVector(Static3D.scaleVector(Static3D.crossVector(Static3D.copyArray(__direction), rt), Static3D.dotVector(Static3D.crossVector(Static3D.copyArray(__prevDirection), rt), __prevUp)));

    // the candidate whose up lies closer to the current up wins; a tie keeps the crease
    if (Static3D.dotVector(cUp, __up) >= Static3D.dotVector(up, __up)) {
      return cBi;
    }
    else {
      return bi;
    }
  }

  /**
   * right ribbon corner at the previous position, half the width along the previous right; with
   * width 2 at the origin and right (0,-1,0) it is (0,-1,0) when there is no turn
   */
  protected double[] calcRightVertex() {
    // right buddy of the previous turtle position
    double[] rBd = Static3D.addVector(Static3D.scaleVector(Static3D.copyArray(__prevRight), 0.5 * __ribbonWidth), __prevTurtle);

    // no turn, no need to intersect planes
    if (Static3D.parallelVector(__prevDirection, __direction)) {
      return rBd;
    }

    double[] usedBisector = cutOrCrease();

    // intersect the bisector plane, the up plane and the right plane
    double[][] m = {usedBisector, Static3D.copyArray(__prevUp), Static3D.copyArray(__prevRight)};

    // rows of m are plane normals and d holds each offset n·p, so m x = d gives the point on all
    // three planes; the bisector and up planes pass through the previous position, the right plane
    // through the right corner
    double[] d = {Static3D.dotVector(usedBisector, __prevTurtle), Static3D.dotVector(__prevUp, __prevTurtle), Static3D.dotVector(__prevRight, rBd)};

    return Static3D.applyMatrix(Static3D.inverseMatrix(m), d);
  }

  // pen up and down around the drawing
  public void start() {
    super.start();
    penDown();
  }
  public void finish() {
    penUp();
    super.finish();
  }

  // movement
  public void turn(double angle) {
    // each rotation keeps its axis fixed and renormalizes the two rotated vectors so the frame
    // stays unit length
    Static3D.rotateVector360(__direction, __up, angle);
    Static3D.normalizeVector(__direction);

    Static3D.rotateVector360(__right, __up, angle);
    Static3D.normalizeVector(__right);
  }
  public void bank(double angle) {
    Static3D.rotateVector360(__right, __direction, angle);
    Static3D.normalizeVector(__right);

    Static3D.rotateVector360(__up, __direction, angle);
    Static3D.normalizeVector(__up);
  }
  public void pitch(double angle) {
    Static3D.rotateVector360(__direction, __right, angle);
    Static3D.normalizeVector(__direction);

    Static3D.rotateVector360(__up, __right, angle);
    Static3D.normalizeVector(__up);
  }


  // modeForward add vertices and faces according to pen state
  protected void lineModeForward() {
    // records the start of the step, since the previous state is updated only at the end of
    // forward; forward(10) twice from the origin along x gives 0 and 10, and penUp adds 20
    __vertices.add(Static3D.copyArray(__prevTurtle));
  }
  private void ribbonModeForward() {
    double[] rightVertex = calcRightVertex();
    // the left corner mirrors the right one through the previous position, 2·prev − right; right
    // (0,-1,0) at the origin gives (0,1,0); vertices go in right, left pairs
    double[] leftVertex = Static3D.addVector(Static3D.addVector(Static3D.scaleVector(Static3D.copyArray(rightVertex), -1), __prevTurtle), __prevTurtle);
    __vertices.add(rightVertex);
    __vertices.add(leftVertex);
  }

  private void triangleModeForward() {
    // a copy, since the turtle moves on in place
    __vertices.add(Static3D.copyArray(__turtle));

    // index of the vertex just added
    int nextIdx = __vertices.size() - 1;

    // starting with right 0 and left 1, the first forward adds triangle (0,1,2) and makes 2 the
    // right index, the next adds (2,1,3)
    __indices.add(new int[]{__rightIdx, __leftIdx, nextIdx});

    // the new vertex replaces the vertex of the current target
    switch (__target) {
      case RIGHT:
        __rightIdx = nextIdx;
        break;
      case LEFT:
        __leftIdx = nextIdx;
        break;
    }
  }

  // fill and stroke of the previous step, a change commits the current shape
  private static String __prevFill = null;
  private static String __prevStroke = null;

  public void forward(double len) {
    // moves first; the drawing below works from the previous state, which still holds the start of
    // the step
    Static3D.addVector(__turtle, Static3D.scaleVector(Arrays.copyOf(__direction, 3), len));

    // first move after pen down
    if (__turtlePen == CLEAN) {
      __turtlePen = DIRTY;
    }

    if (__turtlePen == DIRTY) {
      switch (__turtleMode) {
        case LINE:
          lineModeForward();

          // stroke changed, commit in the stroke it was drawn with and start a new polyline
          if (__prevStroke != null && !__prevStroke.equals(__stroke)) {
            // the shared point is recorded again, so the new polyline begins where the committed
            // one ended
            String stroke = __stroke;
            __stroke = __prevStroke;
            lineModeCommit();
            __stroke = stroke;
            __vertices.clear();
            lineModeForward();
          }
          break;
        case RIBBON:
          ribbonModeForward();

          // same action for fill
          if (__prevFill != null && !__prevFill.equals(__fill)) {
            String fill = __fill;
            __fill = __prevFill;
            ribbonModeCommit();
            __fill = fill;
            __vertices.clear();
            ribbonModeForward();
          }
          break;
        case TRIANGLE:
          // a new mesh starts on the last right and left vertices, with this step's triangle
          if (__prevFill != null && !__prevFill.equals(__fill)) {
            double[] rightVertex = __vertices.get(__rightIdx);
            double[] leftVertex = __vertices.get(__leftIdx);
            String fill = __fill;
            __fill = __prevFill;
            triangleModeCommit();
            __fill = fill;
            __vertices.clear();
            __indices.clear();
            __vertices.add(rightVertex);
            __rightIdx = 0;
            __vertices.add(leftVertex);
            __leftIdx = 1;
          }
          triangleModeForward();
          break;
      }
      // static and never reset by penUp or penDown, so the first step after a pen down is compared
      // with the last drawn step
      __prevFill = __fill;
      __prevStroke = __stroke;
    }

    // the previous state updates whenever a forward action is taken, except in triangle mode,
    // where it is the other turtle
    if (__turtleMode != TRIANGLE) {
      Static3D.assignArray(__prevTurtle, __turtle);
      Static3D.assignArray(__prevDirection, __direction);
      Static3D.assignArray(__prevUp, __up);
      Static3D.assignArray(__prevRight, __right);
    }
  }
  public void backward(double len) {
    // only the position moves; the previous state stays, so the point reached here gets no vertex
    // of its own
    Static3D.addVector(__turtle, Static3D.scaleVector(Arrays.copyOf(__direction, 3), -len));
  }

  // three penUp functions for three different turtle modes
  private void lineModePenUp() {
    lineModeForward();
    lineModeCommit();
  }
  private void lineModeCommit() {
    polyline(__vertices.toArray(new double[__vertices.size()][]));
  }

  private void ribbonModePenUp() {
    ribbonModeForward();
    ribbonModeCommit();
  }
  private void ribbonModeCommit() {
    triangleMesh(__vertices.toArray(new double[__vertices.size()][]));
  }

  private void triangleModePenUp() {
    triangleModeCommit();
  }
  private void triangleModeCommit() {
    triangleMesh(__vertices.toArray(new double[__vertices.size()][]), __indices.toArray(new int[__indices.size()][]));
  }

  // commits the current shape according to the turtle mode
  public void penUp() {
    if (__turtlePen == DIRTY) {
      switch (__turtleMode) {
        case LINE:
          lineModePenUp();
          break;
        case RIBBON:
          ribbonModePenUp();
          break;
        case TRIANGLE:
          triangleModePenUp();
          break;
      }
      // the index list is left for penDown to clear
      __vertices.clear();
    }
    __turtlePen = UP;
  }

  private void triangleModePenDown() {
    // penDown has just emptied the list, so the right and left turtles land at indices 0 and 1,
    // as copies of where they are now
    __vertices.add(Static3D.copyArray(__rightTurtle));
    __rightIdx = 0;

    __vertices.add(Static3D.copyArray(__leftTurtle));
    __leftIdx = 1;
  }
  public void penDown() {
    // acts only from UP; a second penDown keeps the shape being built
    if (__turtlePen == UP) {
      if (__vertices == null) {
        __vertices = new ArrayList<double[]>();
      } else {
        __vertices.clear();
      }

      if (__indices == null) {
        __indices = new ArrayList<int[]>();
      } else {
        __indices.clear();
      }
      if (__turtleMode == TRIANGLE) {
        triangleModePenDown();
      }

      __turtlePen = CLEAN;
    }
  }

  public void go(double x, double y, double z) {
    int prevPen = __turtlePen;
    // commits the current shape before the jump, so no segment joins the old and new positions
    penUp();

    // penUp go penDown
    __turtle[0] = x;
    __turtle[1] = y;
    __turtle[2] = z;

    // set prev to the new position
    __prevTurtle[0] = x;
    __prevTurtle[1] = y;
    __prevTurtle[2] = z;

    // the pen comes back down only if it was down before, starting an empty shape
    if (prevPen != UP) {
      penDown();
    }
  }

  public void ribbonWidth(double w) {
    int prevPen = __turtlePen;
    // the current shape is committed before the width changes, so one shape never mixes widths
    penUp();

    if (w < 0.0) {
      return;
    }
    else {
      __ribbonWidth = w;
    }

    // a width of 0 means line mode
    if (w == 0.0) {
      __turtleMode = LINE;
    } else {
      __turtleMode = RIBBON;
    }

    if (prevPen != UP) {
      penDown();
    }
  }
  public void ribbonMode() {
    if (__turtleMode == TRIANGLE) {
      // ribbon spans from the left turtle to the right turtle
      double[] edge = Static3D.addVector(Static3D.scaleVector(Static3D.copyArray(__leftTurtle), -1), __rightTurtle);
      // left turtle at (0,0,0) and right at (2,0,0) give width 2, right (1,0,0) and turtle (1,0,0)
      double w = Math.sqrt(Static3D.dotVector(edge, edge));

      // right along the edge, turtle at its middle point
      Static3D.assignArray(__right, Static3D.normalizeVector(edge));
      Static3D.assignArray(__turtle, Static3D.scaleVector(Static3D.addVector(Static3D.copyArray(__rightTurtle), __leftTurtle), 0.5));

      Static3D.assignArray(__up, Static3D.normalizeVector(Static3D.crossVector(Static3D.copyArray(__direction), __right)));

      // previous equals current, so the ribbon starts at the midpoint with no step from an old
      // position
      Static3D.assignArray(__prevTurtle, __turtle);
      Static3D.assignArray(__prevDirection, __direction);
      Static3D.assignArray(__prevRight, __right);
      Static3D.assignArray(__prevUp, __up);

      // turtles at the same point give width 0, which ends in line mode
      ribbonWidth(w);
    }
  }
  public void lineMode() {
    if (__turtleMode == TRIANGLE) {
      // from triangle mode, ribbonMode first places the turtle midway between the two turtles
      ribbonMode();
    }
    ribbonWidth(0.0);
  }

  public void triangleMode() {
    int prevPen = __turtlePen;

    penUp();

    int prevMode = __turtleMode;

    // the right turtle shares the current state
    __rightTurtle = __turtle;
    // aliases, not copies: the right turtle is the current state arrays and the left turtle the
    // previous state arrays, so changes to one show in the other
    __rightDirection = __direction;
    __rightUp = __up;
    __rightRight = __right;

    // the left turtle shares the previous state
    __leftTurtle = __prevTurtle;
    __leftDirection = __prevDirection;
    __leftUp = __prevUp;
    __leftRight = __prevRight;

    __leftIdx = -1;
    __rightIdx = -1;
    __target = RIGHT;

    // override the left turtle from the right turtle
    Static3D.assignArray(__leftTurtle, __rightTurtle);
    // copies values, so both turtles start at the current pose
    Static3D.assignArray(__leftDirection, __rightDirection);
    Static3D.assignArray(__leftUp, __rightUp);
    Static3D.assignArray(__leftRight, __rightRight);


    // coming from ribbon mode, the two turtles start on the two sides of the ribbon
    if (prevMode == RIBBON) {
      Static3D.addVector(__rightTurtle, Static3D.scaleVector(Static3D.copyArray(__rightRight), 0.5 * __ribbonWidth));
      Static3D.addVector(__leftTurtle, Static3D.scaleVector(Static3D.copyArray(__rightRight), -0.5 * __ribbonWidth));
    }

    // set only after penUp, so the old shape is committed under the old mode
    __turtleMode = TRIANGLE;


    // penDown then adds the two turtles as the first two vertices
    if (prevPen != UP) {
      penDown();
    }
  }

  // select which of the two turtles future forwards move
  public void rightTurtle() {
    // no-op when already on the right turtle, and yourTurn ignores it outside triangle mode
    if (__target == LEFT) {
      yourTurn();
    }
  }
  public void leftTurtle() {
    if (__target == RIGHT) {
      yourTurn();
    }
  }
  public void yourTurn() {
    if (__turtleMode == TRIANGLE) {
      // swap current and previous turtle states
      double[] tmp = __turtle;
      // swapping references leaves the right and left fields on the same arrays; only which turtle
      // forward moves changes
      __turtle = __prevTurtle;
      __prevTurtle = tmp;

      tmp = __direction;
      __direction = __prevDirection;
      __prevDirection = tmp;

      tmp = __up;
      __up = __prevUp;
      __prevUp = tmp;

      tmp = __right;
      __right = __prevRight;
      __prevRight = tmp;

      // the target follows the swap, so triangleModeForward updates the index of the turtle that
      // moved
      if (__target == LEFT) {
        __target = RIGHT;
      } else if (__target == RIGHT) {
        __target = LEFT;
      }
    }
  }
}
