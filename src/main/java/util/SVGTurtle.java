/*
 * Adds turtle drawing on top of the SVG output: a position and a heading in degrees change through
 * forward, turn and go, and forward draws a line only while the pen is down. The pen has three
 * states, and go returns a used pen to clean so a jump never draws. pushTurtle and popTurtle save
 * and restore position and heading on a stack kept apart from the graphics group stack.
 */
package util;

import java.util.Stack;

public class SVGTurtle extends SVGGraphics {
    protected double __turtleX = WIDTH / 2.0;
    protected double __turtleY = HEIGHT / 2.0;
    protected double __turtleHeading = 0.0;
    /**
     * Holds three entries per save (x, y, heading); created by the first pushTurtle.
     */
    protected Stack<Double> __turtleStack;
    
    public void pushTurtle() {
        if (__turtleStack == null)
            __turtleStack = new Stack<Double>();
        __turtleStack.push(__turtleX);
        __turtleStack.push(__turtleY);
        __turtleStack.push(__turtleHeading);
    }
    
    /**
     * Pops in the reverse order of pushTurtle; called before any pushTurtle it fails, because the
     * stack is still null.
     */
    public void popTurtle() {
        __turtleHeading = __turtleStack.pop(); 
        __turtleY = __turtleStack.pop();
        __turtleX = __turtleStack.pop();
    }
    
    protected static final int UP = 0;
    protected static final int CLEAN = 1;  // down, not used yet
    protected static final int DIRTY = 2;  // down, used
    protected int __turtlePen = CLEAN;
    
    public void penUp() { __turtlePen = UP; }
    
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
     * Only lifts UP to CLEAN; a DIRTY pen stays DIRTY.
     */
    public void penDown() {
        if (__turtlePen == UP) 
            __turtlePen = CLEAN;
    }
    
    // heading - 0 degree means right side
    public void forward(double len) {
        // Splits the step using the heading in degrees; e.g. heading 0 and len 10 give dx 10 and
        // dy 0.
        double dx = len * Common.cos360(__turtleHeading);
        double dy = len * Common.sin360(__turtleHeading);
        // A clean pen becomes dirty on its first move, so the move draws; an up pen only moves.
        if (__turtlePen == CLEAN) 
            __turtlePen = DIRTY;
        double newX = __turtleX + dx;
        double newY = __turtleY + dy;
        if (__turtlePen == DIRTY)
            line(__turtleX, __turtleY, newX, newY);
        __turtleX = newX;
        __turtleY = newY;
    }

    public void backward(double len) {
        // Moves back along the heading and draws as forward does.
        forward(-len);
    }
    
    /**
     * Keeps the heading in 0 to 360: Java's % keeps the sign, so 10 turned by -30 gives -20 and
     * then 340, while 350 turned by 20 gives 10.
     */
    public void turn(double angle) {
        __turtleHeading += angle;
        __turtleHeading %= 360.0;
        if (__turtleHeading < 0) 
            __turtleHeading += 360.0;
    }
    
    public void direction(double dir) {
        __turtleHeading = dir;
        __turtleHeading %= 360.0;
        if (__turtleHeading < 0) 
            __turtleHeading += 360.0;
    }
    
    /**
     * Jumps without drawing; for a used pen, penUp then penDown leaves it CLEAN rather than DIRTY,
     * and an up pen stays up.
     */
    public void go(double x, double y) {
        if (__turtleX != x || __turtleY != y) {
            if (__turtlePen == DIRTY) {
                penUp(); __turtleX = x; __turtleY = y; penDown();
            } else {
                __turtleX = x; __turtleY = y;
            }
        }
    }
    
    public void center() {
        go(WIDTH / 2.0, HEIGHT / 2.0);
    }

    public double getX() {return __turtleX;}
    public double getY() {return __turtleY;}
    public double getAngle() {return __turtleHeading;}
    
    /**
     * Wraps the text in its own translate and rotate groups, so it appears at the turtle position
     * along its heading, and popMatrix closes them afterwards; start must have run so the group
     * stack exists.
     */
    public void say(String str, Object... args) {
        pushMatrix();
        translate(__turtleX, __turtleY);
        rotate360(__turtleHeading);
        text(str, 0, 0, args);
        popMatrix();
    }
}
