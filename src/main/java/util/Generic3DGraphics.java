/*
 * Writes a 3D scene as a JSON array of tagged items through the inherited printf, reading style
 * values such as stroke, fill and opacity from inherited fields at the moment each item is
 * written. start() must come first: it opens the array, writes a placeholder item and creates the
 * transform stack, and printSeparator() then prefixes each later item with a comma. Transform
 * calls open a node whose children array stays open, and __gDepth counts these nodes. Later items
 * nest inside them until popMatrix() or resetMatrix() closes levels, and finish() closes what
 * remains and then the outer array. Path commands collect in string buffers between a begin call
 * and an end call and are written out as one item.
 */
package util;

import java.util.Locale;
import java.util.Stack;

public class Generic3DGraphics extends CommonGraphics {
    
    /*****************************************************************
     * Printing

     * These printing routines can be used to write JSON format
     * "graphics language" output to a PrintStream.

     *****************************************************************/

    public void printVector(double[] v) {
        // Only indexes 0 to 2 are read, so extra components are ignored and a shorter array throws
        // ArrayIndexOutOfBoundsException.
        printf("%.3f, %.3f, %.3f", v[0], v[1], v[2]);
    }

    /**
     * Prints one row per line, each row limited to its first three values like printVector.
     */
    public void printMatrix(double[][] m) {
        for (double[] v: m) {
            printf("%.3f, %.3f, %.3f%n", v[0], v[1], v[2]);
        }
    }
    
    /**
     * The result is a flat list rather than nested triples: vertices (1,2,3) and (4,5,6) come out
     * as [ 1.000, 2.000, 3.000, 4.000, 5.000, 6.000].
     */
    protected void printVertices(double[][] vertices) {
        // Output a list of vertices
        printf("[");
        String sep="";
        for (double[] v: vertices) {
            printf("%s ", sep);
            printVector(v);
            // From the second vertex on, the comma is printed before the next triple, so no comma
            // trails the last one.
            sep=",";
        }
        printf("]");
    }
    
    /*****************************************************************
     * Graphics

     * These routines output primitive graphics primitives like lines
     * and polyline().  By calling start(), the user can initialize a
     * fresh environment before generating output.  By calling
     * finish(), the user can signal the end of the graphics items.
     
     *****************************************************************/
    
    // Current settings for graphics

    protected double __thickness = 0.0;
    
    /**
     * Stored only; it is read later by triangle(), text(), end2DShape() and the 2D primitives.
     */
    public void thickness(double t) { __thickness = t; }

    // String to print before the next item
    private String __separatorString;

    /**
     * The comma is always printed before the item rather than after it, which works because
     * start() has already written a placeholder item for it to follow.
     */
    protected void printSeparator() {
	printf(__separatorString);
	__separatorString = ", ";
    }

    /**
     * Must be called before any item or transform, since it sets the separator and creates
     * __gStack, which pushMatrix() and popMatrix() dereference.
     */
    public void start() {
        printf("[\r\n");
        printf("  { \"tag\" : \"nop\" }\r\n");// dummy entry (in case no prims)
	__fontFamily = "monospace";
	// The separator is a comma from the start because the placeholder above is already the first
	// array element.
	__separatorString = ", ";
	// Initialize __gStack (for matrix transforms)
	__gDepth = 0;
	// Any stack left over from an earlier start() is dropped, together with its saved depths.
	__gStack = new Stack<Integer>();
    }

    /**
     * Open transform nodes are closed first so that the outer "]" matches the "[" written by
     * start().
     */
    public void finish() {
	resetMatrix();
        printf("]\r\n");
    }

    /**
     * With fewer than two vertices nothing is written and printSeparator() is not called, so the
     * separator state stays as it was.
     */
    protected void polyline(double[][] vertices) {
        if (vertices.length >= 2) {
            printSeparator();
            printf("{ \"tag\": \"polyline\"\r\n");
            printf(", \"vertices\": ");
	    printVertices(vertices);
	    printf("\r\n");
            printf(", \"stroke\": \"%s\"\r\n", __stroke);
	    printf(", \"stroke-width\": \"%f\"\r\n", __strokeWeight);
            printf("}\r\n");
        }
    }
    
    /**
     * Only the vertex list and fill are written, with no faces, so the vertices alone must
     * describe the triangles.
     */
    protected void triangleMesh(double[][] vertices) {
        if (vertices.length >= 2) {
            printSeparator();
            printf("{ \"tag\": \"triangleMesh\"\r\n");
            printf(", \"vertices\": ");
	    printVertices(vertices);
	    printf("\r\n");
            printf(", \"fill\": \"%s\"\r\n", __fill);
            printf("}\r\n");
        }
    }
    
    /**
     * Same as the overload above plus a "faces" list built from the index triples.
     */
    protected void triangleMesh(double[][] vertices, int[][] indices) {
        if (vertices.length >= 2) {
            printSeparator();
            printf("{ \"tag\": \"triangleMesh\"\r\n");
            printf(", \"vertices\": ");
	    printVertices(vertices);
	    printf("\r\n");
            printf(", \"faces\": ");
	    printFaces(indices);
	    printf("\r\n");
            printf(", \"fill\": \"%s\"\r\n", __fill);
            printf("}\r\n");
        }
    }

    /**
     * Flattens the index triples like printVertices: faces {0,1,2} and {2,3,0} give [ 0, 1, 2, 2,
     * 3, 0].
     */
    protected void printFaces(int[][] indices) {
        printf("[");
        String sep="";
        for (int[] v: indices) {
            printf("%s ", sep);
            printf("%d, %d, %d", v[0], v[1], v[2]);
            sep=",";
        }
        printf("]");
    }

    /**
     * Each solid, like this box, writes its size and then the current stroke, fill, opacities and
     * stroke width, so style changes must happen before the call.
     */
    public void box(double width, double height, double depth) {
	printSeparator();
	printf("{ \"tag\": \"box\"\r\n");
	printf(", \"box\": [ %.3f, %.3f, %.3f ]\r\n", width, height, depth);
        printf(", \"stroke\": \"%s\"\r\n", __stroke);
        printf(", \"fill\": \"%s\"\r\n", __fill);
	printf(", \"stroke-opacity\": \"%f\"\r\n", __strokeOpacity);
	printf(", \"stroke-width\": \"%f\"\r\n", __strokeWeight);
	printf(", \"fill-opacity\": \"%f\"\r\n", __fillOpacity);
        printf("}\r\n");
    }

    public void sphere(double radius) {
	printSeparator();
	printf("{ \"tag\": \"sphere\"\r\n");
	printf(", \"sphere\": %.3f", radius);
        printf(", \"stroke\": \"%s\"\r\n", __stroke);
        printf(", \"fill\": \"%s\"\r\n", __fill);
	printf(", \"stroke-opacity\": \"%f\"\r\n", __strokeOpacity);
	printf(", \"stroke-width\": \"%f\"\r\n", __strokeWeight);
	printf(", \"fill-opacity\": \"%f\"\r\n", __fillOpacity);
        printf("}\r\n");
    }

    public void cone(double radius, double height) {
	printSeparator();
	printf("{ \"tag\": \"cone\"\r\n");
	printf(", \"radius\": %.3f\r\n", radius);
	printf(", \"height\": %.3f\r\n", height);
        printf(", \"stroke\": \"%s\"\r\n", __stroke);
        printf(", \"fill\": \"%s\"\r\n", __fill);
	printf(", \"stroke-opacity\": \"%f\"\r\n", __strokeOpacity);
	printf(", \"stroke-width\": \"%f\"\r\n", __strokeWeight);
	printf(", \"fill-opacity\": \"%f\"\r\n", __fillOpacity);
        printf("}\r\n");
    }

    public void cylinder(double radius, double height) {
	// A two-argument cylinder has equal bottom and top radius.
	cylinder(radius, height, radius);
    }

    public void cylinder(double radius, double height, double topRadius) {
	printSeparator();
	printf("{ \"tag\": \"cylinder\"\r\n");
	printf(", \"radius\": %.3f\r\n", radius);
	printf(", \"height\": %.3f\r\n", height);
	printf(", \"topRadius\": %.3f\r\n", topRadius);
        printf(", \"stroke\": \"%s\"\r\n", __stroke);
        printf(", \"fill\": \"%s\"\r\n", __fill);
	printf(", \"stroke-opacity\": \"%f\"\r\n", __strokeOpacity);
	printf(", \"stroke-width\": \"%f\"\r\n", __strokeWeight);
	printf(", \"fill-opacity\": \"%f\"\r\n", __fillOpacity);
        printf("}\r\n");
    }

    /**
     * Written under the same "polyline" tag as polyline(), with the two points as one flat list of
     * six numbers, which is the format printVertices gives for two vertices.
     */
    public void line(double x1, double y1, double z1,
		     double x2, double y2, double z2) {
	printSeparator();
        printf("{ \"tag\": \"polyline\"\r\n");
        printf(", \"vertices\": ");
        printf("[ %.3f, %.3f, %.3f, %.3f, %.3f, %.3f]", x1, y1, z1, x2, y2, z2);
        printf("\r\n");
	printf(", \"stroke\": \"%s\"\r\n", __stroke);
	printf(", \"stroke-opacity\": \"%f\"\r\n", __strokeOpacity);
	printf(", \"stroke-width\": \"%f\"\r\n", __strokeWeight);
        printf("}\r\n");
    }

    /**
     * Builds a "triangleMesh" item for one triangle directly, with all nine coordinates in one
     * flat list, and adds thickness and opacities, which the triangleMesh() methods do not write.
     */
    public void triangle(double x1, double y1, double z1,
			 double x2, double y2, double z2,
			 double x3, double y3, double z3) {
        printSeparator();
        printf("{ \"tag\": \"triangleMesh\"\r\n");
        printf(", \"vertices\": ");
        printf("[ %.3f, %.3f, %.3f, %.3f, %.3f, %.3f, %.3f, %.3f, %.3f]", x1, y1, z1, x2, y2, z2, x3, y3, z3);
        printf("\r\n");
	printf(", \"thickness\": \"%f\"\r\n", __thickness);
	printf(", \"stroke\": \"%s\"\r\n", __stroke);
	printf(", \"fill\": \"%s\"\r\n", __fill);
	printf(", \"stroke-opacity\": \"%f\"\r\n", __strokeOpacity);
	printf(", \"fill-opacity\": \"%f\"\r\n", __fillOpacity);
	printf(", \"stroke-width\": \"%f\"\r\n", __strokeWeight);
        printf("}\r\n");
    }

    /**
     * A single point is written as a one-vertex "pixels" item.
     */
    public void point(double x, double y, double z) {
        printSeparator();
        printf("{ \"tag\": \"pixels\"\r\n");
        printf(", \"vertices\": ");
        printf("[ %.3f, %.3f, %.3f]", x, y, z);
        printf("\r\n");
	printf(", \"stroke\": \"%s\"\r\n", __stroke);
	printf(", \"stroke-opacity\": \"%f\"\r\n", __strokeOpacity);
	printf(", \"stroke-width\": \"%f\"\r\n", __strokeWeight);
        printf("}\r\n");
    }
    
    /*****************************************************************
     * Geometric Transformations

     * The following routines can be used to apply translations,
     * rotations, and scaling transformations on the items to
     * render. These calls can be nested (with pushMatrix(),
     * popMatrix(), and resetMatrix()) because the internal
     * representation consists of an object hierarchy.
     
     *****************************************************************/

    // Number of currently open transform levels in our hierarchy
    private int __gDepth = 0;
    /**
     * Holds the __gDepth value saved by each pushMatrix(), most recent on top, so popMatrix()
     * knows how many levels to close.
     */
    private Stack<Integer> __gStack;

    /**
     * The sixteen values are written row by row. The "children" array is left open, so every item
     * written afterwards nests inside this matrix node.
     */
    public void applyMatrix(double n00, double n01, double n02, double n03,
                            double n10, double n11, double n12, double n13,
                            double n20, double n21, double n22, double n23,
                            double n30, double n31, double n32, double n33) {
	printSeparator();
	printf("{ \"tag\": \"matrix\"\r\n");
	printf(", \"matrix\": [ %.3f, %.3f, %.3f, %.3f, "
             + "%.3f, %.3f, %.3f, %.3f, "
             + "%.3f, %.3f, %.3f, %.3f, "
             + "%.3f, %.3f, %.3f, %.3f]\r\n",
             n00, n01, n02, n03,
             n10, n11, n12, n13,
             n20, n21, n22, n23,
             n30, n31, n32, n33);
	printf(", \"children\": [\r\n");
	printf(" { \"tag\" : \"nop\" }\r\n"); // dummy entry
	// The placeholder child lets the first real child be written with a leading comma like every
	// other item. The depth increment records that one more "]" and "}" pair is owed.
	__gDepth++;
    }
    
    /**
     * Saves the depth without printing anything. For example, at depth 1, pushMatrix(),
     * translate() and rotateX() raise it to 3, and the matching popMatrix() writes two closing
     * pairs to return to 1.
     */
    public void pushMatrix() {
        __gStack.push(__gDepth);
    }
    
    /**
     * Closes every level opened since the matching pushMatrix(), writing one "]" and one "}" per
     * level. Pop without a prior push throws EmptyStackException, and the stack only exists after
     * start(). resetMatrix() keeps the saved depths, so a matching pop after it still works.
     */
    public void popMatrix() {
        int depth = __gStack.pop();
	while (__gDepth > depth) {
	    __gDepth--;
            printf("]\r\n"); // children
            printf("}\r\n");
	}
    }
    
    /**
     * Closes every open level down to depth 0 but leaves __gStack as it is.
     */
    public void resetMatrix() {
	while (__gDepth > 0) {
	    __gDepth--;
            printf("]\r\n"); // children
            printf("}\r\n");
	}
    }

    public void scale(double x, double y, double z) {
	printSeparator();
	printf("{ \"tag\": \"scale\"\r\n");
	printf(", \"scale\": [ %.3f, %.3f, %.3f ]\r\n", x, y, z);
	printf(", \"children\": [\r\n");
	printf(" { \"tag\" : \"nop\" }\r\n"); // dummy entry
	__gDepth++;
    }
    
    /**
     * Follows the same pattern as scale() and the rotate calls: one node per call with an open
     * children array, undone only by popMatrix(), resetMatrix() or finish().
     */
    public void translate(double x, double y, double z) {
	printSeparator();
	printf("{ \"tag\": \"translate\"\r\n");
	printf(", \"translate\": [ %.3f, %.3f, %.3f ]\r\n", x, y, z);
	printf(", \"children\": [\r\n");
	printf(" { \"tag\" : \"nop\" }\r\n"); // dummy entry
	__gDepth++;
    }
    
    public void rotate(double angle) {
	printSeparator();
	printf("{ \"tag\": \"rotate\"\r\n");
	printf(", \"rotate\": %.3f\r\n", angle);
	printf(", \"children\": [\r\n");
	printf(" { \"tag\" : \"nop\" }\r\n"); // dummy entry
	__gDepth++;
    }

    public void rotateX(double angle) {
	printSeparator();
	printf("{ \"tag\": \"rotateX\"\r\n");
	printf(", \"rotateX\": %.3f\r\n", angle);
	printf(", \"children\": [\r\n");
	printf(" { \"tag\" : \"nop\" }\r\n"); // dummy entry
	__gDepth++;
    }
    
    public void rotateY(double angle) {
	printSeparator();
	printf("{ \"tag\": \"rotateY\"\r\n");
	printf(", \"rotateY\": %.3f\r\n", angle);
	printf(", \"children\": [\r\n");
	printf(" { \"tag\" : \"nop\" }\r\n"); // dummy entry
	__gDepth++;
    }
    
    public void rotateZ(double angle) {
	printSeparator();
	printf("{ \"tag\": \"rotateZ\"\r\n");
	printf(", \"rotateZ\": %.3f\r\n", angle);
	printf(", \"children\": [\r\n");
	printf(" { \"tag\" : \"nop\" }\r\n"); // dummy entry
	__gDepth++;
    }
    
    /*****************************************************************
     * Image and Model Loading
     *****************************************************************/

    public void image(String url, double x, double y, double z, double width, double height) {
        // Only the url goes through jsonString(). Each image and object overload writes only the
        // fields it is given, so position, size or bbox are left out when absent.
        printSeparator();
        printf("{ \"tag\": \"image\"\r\n");
        printf(", \"position\": [ %.3f, %.3f, %.3f ]\r\n", x, y, z);
        printf(", \"size\": [ %.3f, %.3f ]\r\n", width, height);
        printf(", \"url\": \"%s\"\r\n", jsonString(url));
        printf("}\r\n");
    }
    
    public void image(String url, double x, double y, double z) {
        printSeparator();
        printf("{ \"tag\": \"image\"\r\n");
        printf(", \"position\": [ %.3f, %.3f, %.3f ]\r\n", x, y, z);
        printf(", \"url\": \"%s\"\r\n", jsonString(url));
        printf("}\r\n");
    }

    public void image(String url) {
        printSeparator();
        printf("{ \"tag\": \"image\"\r\n");
        printf(", \"url\": \"%s\"\r\n", jsonString(url));
        printf("}\r\n");
    }
    
    /**
     * Takes a position and a bounding size written as "bbox", in the same item layout as image().
     */
    public void object(String url, double x, double y, double z,
                       double boundX, double boundY, double boundZ) {
        printSeparator();
        printf("{ \"tag\": \"object\"\r\n");
        printf(", \"position\": [ %.3f, %.3f, %.3f ]\r\n", x, y, z);
        printf(", \"bbox\": [ %.3f, %.3f, %.3f ]\r\n", boundX, boundY, boundZ);
        printf(", \"url\": \"%s\"\r\n", jsonString(url));
        printf("}\r\n");
    }
    
    public void object(String url, double x, double y, double z) {
        printSeparator();
        printf("{ \"tag\": \"object\"\r\n");
        printf(", \"position\": [ %.3f, %.3f, %.3f ]\r\n", x, y, z);
        printf(", \"url\": \"%s\"\r\n", jsonString(url));
        printf("}\r\n");
    }
    
    public void object(String url) {
        printSeparator();
        printf("{ \"tag\": \"object\"\r\n");
        printf(", \"url\": \"%s\"\r\n", jsonString(url));
        printf("}\r\n");
    }
    
    /*****************************************************************
     * Text Display
     *****************************************************************/

    /**
     * The inside of a JSON string: a double quote, a backslash and control characters are escaped,
     * so a"b becomes a\"b.
     */
    protected static String jsonString(String s) {
        // A null argument throws NullPointerException at toCharArray() below.
        StringBuilder ret = new StringBuilder();
        // A newline, char 10, is below 0x20, so it becomes a backslash, the letter u and the hex
        // digits 000a. Characters from 0x20 up, including non-ASCII ones, are copied unchanged.
        for (char c: s.toCharArray()) {
            if (c == '"' || c == '\\')
                ret.append('\\').append(c);
            else if (c < 0x20)
                ret.append(String.format("\\u%04x", (int) c));
            else
                ret.append(c);
        }
        return ret.toString();
    }

    /**
     * Both the text and the font family are escaped, because either may contain quotes. Font
     * family, size and style values are whatever is current at the call.
     */
    public void text(String data, double x, double y, double z) {
	printSeparator();
	printf("{ \"tag\": \"text\"\r\n");
	printf(", \"text\": \"%s\"\r\n", jsonString(data));
	printf(", \"position\": [ %.3f, %.3f, %.3f ]\r\n", x, y, z);
	printf(", \"font-family\": \"%s\"\r\n", jsonString(__fontFamily));
	printf(", \"font-size\": \"%f\"\r\n", __fontSize);
	printf(", \"thickness\": \"%f\"\r\n", __thickness);
	printf(", \"stroke\": \"%s\"\r\n", __stroke);
	printf(", \"fill\": \"%s\"\r\n", __fill);
	printf(", \"stroke-opacity\": \"%f\"\r\n", __strokeOpacity);
	printf(", \"fill-opacity\": \"%f\"\r\n", __fillOpacity);
	printf(", \"stroke-width\": \"%f\"\r\n", __strokeWeight);
	printf("}\r\n");
    }

    public void text(String data) {
	// Places the text at the origin of the current transform.
	text(data, 0, 0, 0);
    }
    
    /*****************************************************************
     * Curves
     *****************************************************************/

    public void curve(double x1, double y1, double z1,
		      double x2, double y2, double z2,
		      double x3, double y3, double z3,
		      double x4, double y4, double z4) {
	// JSON has no comments, so the notice is a "nop" item
	printSeparator();
	// This placeholder item comes first, and then the four points are joined in order by three
	// straight line() items, each with its own separator.
	printf("{ \"tag\" : \"nop\", \"comment\" : \"curve not implemented yet\" }\r\n");
	line(x1, y1, z1, x2, y2, z2);
	line(x2, y2, z2, x3, y3, z3);
	line(x3, y3, z3, x4, y4, z4);
    }
    
    public void bezier(double x1, double y1, double z1,
		       double cx1, double cy1, double cz1,
		       double cx2, double cy2, double cz2,
		       double x2, double y2, double z2) {
	// JSON has no comments, so the notice is a "nop" item
	printSeparator();
	printf("{ \"tag\" : \"nop\", \"comment\" : \"bezier not implemented yet\" }\r\n");
	// The segments run start to first control point, to second control point, to end, so the
	// drawing follows the control polygon.
	line(x1, y1, z1, cx1, cy1, cz1);
	line(cx1, cy1, cz1, cx2, cy2, cz2);
	line(cx2, cy2, cz2, x2, y2, z2);
    }
    
    /*****************************************************************
     * Drawing Arbitrary Paths
     *****************************************************************/

    private boolean __first_vertex = true;
    
    /**
     * Replaces any path buffer not yet ended. vertex() calls before this, or after endShape(),
     * find dBuf null and are ignored.
     */
    public void beginShape() {
        dBuf = new StringBuilder();
        __first_vertex = true;
    }

    public void endShape(boolean close) {
        if (close) {
            // The close command is appended to the buffer, so it lands after all segments, just
            // before the shared output in endShape().
            dBuf.append(",[\"Z\"]");
        }
        endShape();
    }
    
    /**
     * Requires beginShape() first, since dBuf.toString() throws when the buffer is null. Setting
     * it to null afterwards makes stray vertex calls no-ops until the next beginShape().
     */
    public void endShape() {
	printSeparator();
	printf("{ \"tag\": \"path\"\r\n");
	printf(", \"stroke\": \"%s\"\r\n", __stroke);
	printf(", \"fill\": \"%s\"\r\n", __fill);
	printf(", \"stroke-opacity\": \"%f\"\r\n", __strokeOpacity);
	printf(", \"fill-opacity\": \"%f\"\r\n", __fillOpacity);
	printf(", \"stroke-width\": \"%f\"\r\n", __strokeWeight);
	printf(", \"d\": [ %s ]\r\n", dBuf.toString());
	printf("}\r\n");
        dBuf = null;
    }
    
    public void vertex(double x, double y, double z) {
        if (dBuf != null) {
            if (__first_vertex) {
                // Only the first vertex after beginShape() starts with "M" and no comma. Every
                // other command starts with a comma, so a path should open with vertex().
                dBuf.append("[\"M\",");
                __first_vertex=false;
            }else {
                dBuf.append(",[\"L\",");
            }
            // Locale.ROOT keeps a dot as the decimal mark whatever the default locale. Tracing
            // vertex(0,0,0) then vertex(1,2,3) gives
            // ["M",[0.000,0.000,0.000]],["L",[1.000,2.000,3.000]].
            dBuf.append(String.format(Locale.ROOT, "[%.3f,%.3f,%.3f]", x, y, z));
            dBuf.append("]");
        }
    }

    public void qbezierVertex(double cx, double cy, double cz,
			      double x, double y, double z) {
        if (dBuf != null) {
            // Control point and end point go into one six-number list under "Q".
            dBuf.append(",[\"Q\",");
            dBuf.append(String.format(Locale.ROOT, "[%.3f,%.3f,%.3f,%.3f,%.3f,%.3f]", cx, cy, cz, x, y, z));
            dBuf.append("]");
        }
    }

    public void bezierVertex(double cx1, double cy1, double cz1,
                             double cx2, double cy2, double cz2,
                             double x, double y, double z) {
        if (dBuf != null) {
            // Both control points and the end point share one nine-number list under "C".
            dBuf.append(",[\"C\",");
            dBuf.append(String.format(Locale.ROOT, "[%.3f,%.3f,%.3f,%.3f,%.3f,%.3f,%.3f,%.3f,%.3f]", cx1, cy1, cz1,
                                      cx2, cy2, cz2, x, y, z));
            dBuf.append("]");
        }
    }

    /**
     * Added as a plain vertex(), since curve() joins its points with straight segments too.
     */
    public void curveVertex(double x, double y, double z) {
        vertex(x, y, z);
    }
    
    /*****************************************************************
     * Drawing Arbitrary Paths: 2D only
     *****************************************************************/

    private boolean __first_vertex2D = true;
    /**
     * The 3D and 2D paths use separate buffers and first-vertex flags, so one of each can be under
     * construction at the same time.
     */
    private StringBuilder dBuf, dBuf2D;
    
    /**
     * The 2D counterpart of beginShape(): it resets only dBuf2D and its flag.
     */
    public void begin2DShape() {
        dBuf2D = new StringBuilder();
        __first_vertex2D = true;
    }
    
    public void vertex2D(double x, double y) {
        if (dBuf2D != null) {
            if (__first_vertex2D) {
                dBuf2D.append("[\"M\",");
                __first_vertex2D=false;
            }else {
                dBuf2D.append(",[\"L\",");
            }
            // Same command layout as vertex() but with two coordinates, so ["M",[1.000,2.000]] for
            // a first point (1,2).
            dBuf2D.append(String.format(Locale.ROOT, "[%.3f,%.3f]", x, y));
            dBuf2D.append("]");
        }
    }

    public void qbezierVertex2D(double cx, double cy, double x, double y) {
        if (dBuf2D != null) {
            dBuf2D.append(",[\"Q\",");
            dBuf2D.append(String.format(Locale.ROOT, "[%.3f,%.3f,%.3f,%.3f]", cx, cy, x, y));
            dBuf2D.append("]");
        }
    }

    public void bezierVertex2D(double cx1, double cy1, double cx2, double cy2,
					 double x, double y) {
        if (dBuf2D != null) {
            dBuf2D.append(",[\"C\",");
            dBuf2D.append(String.format(Locale.ROOT, "[%.3f,%.3f,%.3f,%.3f,%.3f,%.3f]", cx1, cy1, cx2, cy2, x, y));
            dBuf2D.append("]");
        }
    }

    /**
     * Like curveVertex(), this adds a plain straight-line vertex.
     */
    public void curveVertex2D(double x, double y) {
        vertex2D(x, y);
    }

    /**
     * Requires begin2DShape() first, for the same null-buffer reason as endShape(). There is no
     * close flag here, so "Z" is never added to a 2D path.
     */
    public void end2DShape() {
        // Path2D has thickness (but not "closed")
	printSeparator();
	printf("{ \"tag\": \"path2D\"\r\n");
	printf(", \"thickness\": \"%f\"\r\n", __thickness);
	printf(", \"stroke\": \"%s\"\r\n", __stroke);
	printf(", \"fill\": \"%s\"\r\n", __fill);
	printf(", \"stroke-opacity\": \"%f\"\r\n", __strokeOpacity);
	printf(", \"fill-opacity\": \"%f\"\r\n", __fillOpacity);
	printf(", \"stroke-width\": \"%f\"\r\n", __strokeWeight);
	printf(", \"d\": [ %s ]\r\n", dBuf2D.toString());
	printf("}\r\n");
        dBuf2D = null;
    }
    
    /*****************************************************************
     * 2D Primitives
     *****************************************************************/

    public void rect(double x, double y, double w, double h) {
        // The push, translate and pop calls wrap the rect item in its own translate node. Because
        // popMatrix() closes back to the saved depth, any transforms open before the call stay
        // open afterwards.
        pushMatrix();
        translate(x, y, 0.0);
	printSeparator();
	printf("{ \"tag\": \"rect\"\r\n");
	printf(", \"rect\": [ %.3f, %.3f ]\r\n", w, h);
	printf(", \"thickness\": \"%f\"\r\n", __thickness);
	printf(", \"stroke\": \"%s\"\r\n", __stroke);
	printf(", \"fill\": \"%s\"\r\n", __fill);
	printf(", \"stroke-opacity\": \"%f\"\r\n", __strokeOpacity);
	printf(", \"fill-opacity\": \"%f\"\r\n", __fillOpacity);
	printf(", \"stroke-width\": \"%f\"\r\n", __strokeWeight);
	printf("}\r\n");
        popMatrix();
    }
    
    /**
     * Same layout as rect() under the same "rect" tag, plus a "radii" pair.
     */
    public void roundRect(double x, double y, double w, double h, double rw, double rh) {
        pushMatrix();
        translate(x, y, 0.0);
	printSeparator();
	printf("{ \"tag\": \"rect\"\r\n");
	printf(", \"rect\": [ %.3f, %.3f ]\r\n", w, h);
        printf(", \"radii\": [ %.3f, %.3f ]\r\n", rw, rh);
	printf(", \"thickness\": \"%f\"\r\n", __thickness);
	printf(", \"stroke\": \"%s\"\r\n", __stroke);
	printf(", \"fill\": \"%s\"\r\n", __fill);
	printf(", \"stroke-opacity\": \"%f\"\r\n", __strokeOpacity);
	printf(", \"fill-opacity\": \"%f\"\r\n", __fillOpacity);
	printf(", \"stroke-width\": \"%f\"\r\n", __strokeWeight);
	printf("}\r\n");
        popMatrix();
    }

    /**
     * Uses the same translate wrapping as rect(), so x and y reach the output only through the
     * translate node and the item itself holds only the size.
     */
    public void ellipse(double x, double y, double w, double h) {
        pushMatrix();
        translate(x, y, 0.0);
	printSeparator();
	printf("{ \"tag\": \"ellipse\"\r\n");
	printf(", \"ellipse\": [ %.3f, %.3f ]\r\n", w, h);
	printf(", \"thickness\": \"%f\"\r\n", __thickness);
	printf(", \"stroke\": \"%s\"\r\n", __stroke);
	printf(", \"fill\": \"%s\"\r\n", __fill);
	printf(", \"stroke-opacity\": \"%f\"\r\n", __strokeOpacity);
	printf(", \"fill-opacity\": \"%f\"\r\n", __fillOpacity);
	printf(", \"stroke-width\": \"%f\"\r\n", __strokeWeight);
	printf("}\r\n");
        popMatrix();
    }

}
