package util;

import java.util.ArrayList;
import java.util.Stack;

import util.data.Triple;

/**
 * Turtle (Logo Language) clone
 * with pen (whether to draw when turtles move)
 * the turtles aware when those cross the boundary of polyhedron's net
 * so, they make translation (turtle moves crossing the figure boundary) and
 * rotation (turtle turns at the corner of the figure)
 *
 */
public class NetTurtle extends NetGraphics {
	///////////////////////////////////////////////////////////////////
	// turtle manipulations
	///////////////////////////////////////////////////////////////////
	/**
	 * x position of the turtle
	 */
	protected double __turtleX = WIDTH / 2.0;
	/**
	 * y position of the turtle
	 */
	protected double __turtleY = HEIGHT / 2.0;
	/**
	 * heading angle of the turtle (unit is Degree)
	 * <br>NOTE: East is 0.0, CW is plus
	 */
	protected double __turtleHeading = 0.0;
	/**
	 * face (polygon#) the turtle is located
	 */
	protected int __turtleFace = -1;
	/**
	 * turtle stack
	 */
	protected Stack<Double> __turtleStack;
	/**
	 * push the turtle state to turtle stack
	 */
	public void pushTurtle() {
		// The stack is created on the first push.
		if (__turtleStack == null) {
			__turtleStack = new Stack<>();
		}
		// Three values are stored per state, and popTurtle reads them back in reverse order. Face
		// and pen state are not saved.
		__turtleStack.push(__turtleX);
		__turtleStack.push(__turtleY);
		__turtleStack.push(__turtleHeading);
	}
	/**
	 * pop the turtle state up from the turtle stack
	 */
	public void popTurtle() {
		// This must follow a matching pushTurtle. With nothing pushed, the stack is null or empty
		// and this throws. The face is recomputed from the restored position.
		__turtleHeading = __turtleStack.pop();
		__turtleY = __turtleStack.pop();
		__turtleX = __turtleStack.pop();
		adjustTurtle();
	}
	
	/**
	 * turtle pen state: up (include no stroke state)
	 */
	protected static final int UP = 0;
	/**
	 * turtle pen state: down (clean state)
	 */
	protected static final int CLEAN = 1;
	/**
	 * turtle pen state: down (dirty state)
	 */
	protected static final int DIRTY = 2;
	/**
	 * pen state of the turtle
	 */
	protected int __turtlePen = CLEAN;
	
	/**
	 * Recomputes the face under the turtle. If the position lies in no face, the turtle moves to
	 * the center of face 0. Without a net it does nothing.
	 */
	protected void adjustTurtle() {
		if (__polyhedronNet == null)
			return;
		__turtleFace = __polyhedronNet.inWhichFace(new double[] {__turtleX, __turtleY});
		if (__turtleFace < 0) {
			// no fit turtle position
			// reset turtle position to the center of face 0 
			__turtleFace = 0;
			double[] poly = __polyhedronNet.get2DPolygons()[__turtleFace];
			double[] c = Polyhedron.Net.faceCenter(poly);
			__turtleX = c[0];
			__turtleY = c[1];
		}		
	}
	@Override
	public void setPolyhedronNet(Polyhedron.Net net) {
		super.setPolyhedronNet(net);
		// This runs after super so the face test sees the fitted net. super.setPolyhedronNet also
		// reaches the overridden fitPolyhedronNet, so this runs more than once per call.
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
	public void penUp() {
		__turtlePen = UP;
	}
	/**
	 * start drawing (overridden)
	 */
	@Override
	public void start() {
		super.start();
		// The pen goes down after super.start, so every drawing begins CLEAN.
		penDown();
	}
	/**
	 * finish drawing (overridden)
	 */
	@Override
	public void finish() {
		penUp();
		super.finish();
	}
	/**
	 * pen down
	 */
	public void penDown() {
		// Only UP changes here. A DIRTY pen stays DIRTY.
		if (__turtlePen == UP)
			__turtlePen = CLEAN;
	}
	/**
	 * move the turtle forward
	 * @param len length
	 */
	public void forward(double len) {
		// Degrees, with east 0 and clockwise positive: heading 90 moves +len along y.
		double dx = len * Common.cos360(__turtleHeading);
		double dy = len * Common.sin360(__turtleHeading);
		/*
		 * pen state transits
		 */
		if (__turtlePen == CLEAN) {
			__turtlePen = DIRTY;
		}
		double newX = __turtleX + dx;
		double newY = __turtleY + dy;
		// With no net, the turtle moves freely and its face is not checked.
		if (__polyhedronNet == null ||
			__polyhedronNet.isInFace(new double[] {newX, newY}, __turtleFace)) {
			if (__turtlePen == DIRTY)
				line(__turtleX, __turtleY, newX, newY);
			__turtleX = newX;
			__turtleY = newY;
			return;
		}

		/*
		 * '__turtle** + d*' stroke is outside the face#__turtleFace
		 * so, makes it to fit the inner edge(s)
		 */
		ArrayList<Triple<Integer, Double, double[]>> steps = 
				__polyhedronNet.line(__turtleFace, 
									 new double[] {__turtleX, __turtleY}, 
									 new double[] {dx, dy});
		// Each step gives the new face, the turn in radians at the crossed edge, and the segment
		// x0,y0,x1,y1. The turtle ends at the last segment's end. The heading is not wrapped into
		// [0, 360) here.
		for (Triple<Integer, Double, double[]> step: steps) {
			__turtleFace = step._1;
			// Radians to degrees: PI/2 adds 90.
			__turtleHeading += step._2 / Math.PI * 180;
			double[] ln = step._3;
			if (__turtlePen == DIRTY)
				line(ln[0], ln[1], ln[2], ln[3]);
			__turtleX = ln[2];
			__turtleY = ln[3];
		}
	}
	/**
	 * move the turtle backward
	 * @param len length
	 */
	public void backward(double len) {
		// Walks back along the heading as forward does, across face edges and drawing with the pen
		// down.
		forward(-len);
	}
	/**
	 * change turtle heading: turn (change angle)
	 * @param angle angle to turn
	 */
	public void turn(double angle) {
		__turtleHeading += angle;
		// Java's % keeps the dividend's sign: -30 % 360 is -30, which is shifted to 330; 370
		// becomes 10.
		__turtleHeading %= 360;
		if (__turtleHeading < 0) {
			__turtleHeading += 360;
		}
	}
	/**
	 * change turtle heading: direction
	 * @param dir new direction (absolute)
	 */
	public void direction(double dir) {
		__turtleHeading = dir;
		__turtleHeading %= 360;
		if (__turtleHeading < 0) {
			__turtleHeading += 360;
		}		
	}
	
	/**
	 * move the turtle to the absolute position
	 * @param x
	 * @param y
	 */
	public void go(double x, double y) {
		// A DIRTY pen leaves this call as CLEAN. No line is drawn either way, and the face is
		// recomputed afterwards.
		if (__turtleX != x || __turtleY != y) {
			if (__turtlePen == DIRTY) {
				penUp();
				__turtleX = x;
				__turtleY = y;
				penDown();
			} else {
				__turtleX = x;
				__turtleY = y;
			}
		}
		adjustTurtle();
	}
	/**
	 * move the turtle to the center (of A4)
	 */
	public void center() {
		// The same as the initial position.
		go(WIDTH / 2.0, HEIGHT / 2.0);
	}
	/**
	 * return the x: position of the turtle
	 * @return x position
	 */
	public double getX() {return __turtleX;}
	/**
	 * return the y: position of the turtle
	 * @return y position
	 */
	public double getY() {return __turtleY;}
	/**
	 * return the current heading angle of the turtle
	 * @return heading angle
	 */
	public double getAngle() {return __turtleHeading;}
	
	///////////////////////////////////////////////////////////////////
	// out put text on the page
	///////////////////////////////////////////////////////////////////
	/**
	 * output a string in the current graphics context 
	 * at the turtle position with the turtle heading direction
	 * @param str string to render (same as CommonGraphics.printf)
	 * @param args values to supply (same as CommonGraphics.printf)
	 * @see printf(String, object...)
	 */
	public void say(String str, Object... args) {
		// The matrix is restored afterwards, so the translate and rotate only orient this text
		// along the heading.
		pushMatrix();
		translate(__turtleX, __turtleY);
		rotate360(__turtleHeading);
		text(str, 0, 0, args);
		popMatrix();
	}
}
