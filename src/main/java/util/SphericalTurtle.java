/*
 * Moves a turtle over the unit sphere and draws its track onto a polyhedron net. The turtle is
 * three unit vectors: the position, the heading and a right axis equal to position × heading,
 * starting as (0,0,-1), (1,0,0) and (0,-1,0). forward rotates position and heading about the right
 * axis, turn rotates heading and right axis about the position, and go swings all three to a new
 * point. After each change of position or net, adjustTurtle recomputes the face holding the
 * turtle, which forward uses to split its arc into per-face segments.
 */
package util;

import java.util.ArrayList;
import java.util.Stack;

import util.data.Pair;

public class SphericalTurtle extends SphericalGraphics {
    protected double[] __turtle, __direction, __right;
    /**
     * Holds three arrays per pushTurtle, in the order position, heading, right. The stack is
     * created on the first push, so popTurtle before any push throws NullPointerException.
     */
    protected Stack<double[]> __turtleStack;
    {
        __turtle = new double[] { 0, 0, -1 };
        __direction = new double[] { 1, 0, 0 };
        __right = new double[] { 0, -1, 0 };
    }

    public void pushTurtle() {
        if (__turtleStack == null)
            __turtleStack = new Stack<double[]>();
        // the vectors are modified in place, so save copies
        __turtleStack.push(Static3D.copyArray(__turtle));
        __turtleStack.push(Static3D.copyArray(__direction));
        __turtleStack.push(Static3D.copyArray(__right));
    }

    public void popTurtle() {
        // Pops in the reverse order of pushTurtle. The restored arrays replace the fields, so
        // arrays returned earlier by getTurtle or getDirection no longer follow the turtle.
        __right = __turtleStack.pop();
        __direction = __turtleStack.pop();
        __turtle = __turtleStack.pop();
    }
    

    /**
     * With UP nothing is drawn. penDown moves only UP to CLEAN and leaves a DIRTY pen as it is,
     * while forward turns CLEAN into DIRTY before drawing, so both down states draw.
     */
    protected int __turtlePen;
    protected int __turtleFace;
    protected static final int UP = 0;
    protected static final int CLEAN = 1;
    protected static final int DIRTY = 2;
    {
        __turtlePen = UP;
    }
    
    @Override
    public void start() {
        super.start();
        penDown();
    }
    
    @Override
    public void finish() {
        penUp();
        super.finish();
    }

    /**
     * turtle位置が変化したら、turtleが位置するfaceを更新する。
     */
    private void adjustTurtle() {
        __turtleFace = __polyhedronNet.polyhedron.inWhichFace(__turtle);
    }

    @Override
    public void setPolyhedronNet(Polyhedron.Net net) {
        super.setPolyhedronNet(net);
        adjustTurtle();
    }
    @Override
    public void fitPolyhedronNet(double xmin, double ymin, double xmax, double ymax) {
        super.fitPolyhedronNet(xmin, ymin, xmax, ymax);
        adjustTurtle();
    }
    @Override
    public void setRegularPolyhedronNet(int n) {
        super.setRegularPolyhedronNet(n);
        adjustTurtle();
    }
    
    public void penDown() {
        if (__turtlePen == UP)
            __turtlePen = CLEAN;
    }

    public void penUp() {
        __turtlePen = UP;
    }
    
    public void go(double x, double y, double z) {
        double[] v = Static3D.normalizeVector(new double[] { x, y, z });
        if (Static3D.parallelVector(v, __turtle)) {
            if (Static3D.dotVector(v, __turtle) > 0)
                return; // 同じ向きなので移動は不要
            // 逆向きなので、__rightを軸に180度回転する（位置と向きを反転する）
            Static3D.scaleVector(__turtle, -1);
            Static3D.scaleVector(__direction, -1);
            adjustTurtle();
            return;
        }
        // turtle x v is the axis of the great circle from the turtle to v, and the angle between
        // them (in degrees, over 90 as well) turns heading and right along with the turtle.
        double[] n = Static3D.crossVector(Static3D.copyArray(__turtle), v);
        // Example: at (0,0,-1) going to (1,0,0), n is (0,-1,0) with length 1 and the dot product
        // is 0, so theta is 90 and the normalized n is the rotation axis.
        double theta = Math.toDegrees(Math.atan2(Static3D.normVector(n), Static3D.dotVector(__turtle, v)));
        n = Static3D.normalizeVector(n);
        Static3D.assignArray(__turtle, v);
        Static3D.rotateVector360(__direction, n, theta);
        Static3D.normalizeVector(__direction);
        Static3D.rotateVector360(__right, n, theta);
        Static3D.normalizeVector(__right);
        adjustTurtle();
    }
    

    /**
     * 向きを変える
     * 
     * @param angle 方向転換するDEGREE角度
     */
    public void turn(double angle) {
        // Only the heading and right axis rotate, about the position vector; the position and its
        // face are unchanged, so adjustTurtle is not needed.
        Static3D.rotateVector360(__direction, __turtle, angle);
        Static3D.normalizeVector(__direction);
        Static3D.rotateVector360(__right, __turtle, angle);
        Static3D.normalizeVector(__right);
    }
    
    /**
     * turtle幾何の"forward"相当。turtleを__rightを軸にangle度回転させて進め、ペンが下りていれば軌跡を描く。
     * {@link #turn(double)}で向きを変えないと、思う方向に進めないことがある。
     * 
     * @param angle turtle幾何の"forward" DEGREE
     */
    public void forward(double angle) {
        if (__turtlePen == CLEAN) 
            __turtlePen = DIRTY;
        if (__turtlePen == DIRTY) {
            // The arc is split before the turtle moves because the split needs the starting
            // position and face.
            ArrayList<Pair<Integer, double[]>> lines = __polyhedronNet.polyhedron.line(__right, __turtleFace, __turtle, angle);
            for (Pair<Integer, double[]> pair : lines) {
                int f = pair._1;
                double[] line = pair._2;
                double[] p1 = new double[] { line[0], line[1], line[2] };
                double[] p2 = new double[] { line[3], line[4], line[5] };    
                double[] r1 = __polyhedronNet.to2D(p1, f);
                double[] r2 = __polyhedronNet.to2D(p2, f);
                line(r1[0], r1[1], r2[0], r2[1]);
            }
        }
        // __right is the rotation axis and stays unchanged; normalizing after each rotation only
        // removes rounding drift.
        Static3D.rotateVector360(__turtle, __right, angle);
        Static3D.normalizeVector(__turtle);
        Static3D.rotateVector360(__direction, __right, angle);
        Static3D.normalizeVector(__direction);
        adjustTurtle();
    }

    /**
     * @return the __turtle
     */
    public double[] getTurtle() {
        // Returns the live array, not a copy: go updates it in place, and writing to it moves the
        // turtle without updating __turtleFace.
        return __turtle;
    }
    /**
     * @return the __direction
     */
    public double[] getDirection() {
        return __direction;
    }


}
