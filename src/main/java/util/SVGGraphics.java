/*
 * Writes an SVG document as text through the inherited printf, one call per drawing primitive.
 * Page size and orientation are set first, because startEnc writes them into the header; start or
 * startEnc must also run before any push or pop, since it creates the group stack. Each transform
 * call opens a g element and counts it in __gDepth, pushMatrix saves that count, and popMatrix or
 * resetMatrix close groups back down to it, with finish closing the rest and the root element.
 * Shapes take stroke and fill from the inherited style fields at the time of the call, and the
 * symbol methods write reusable definitions that use draws.
 */
package util;

import java.util.Stack;

public class SVGGraphics extends CommonGraphics {
    /**
     * Number of g elements opened by transform calls and not yet closed; the transforms increment
     * it and only resetMatrix and popMatrix write the matching closing tags.
     */
    protected int __gDepth = 0;
    /**
     * Holds __gDepth values saved by pushMatrix; it is created by startEnc, so it is null until a
     * document is started.
     */
    protected Stack<Integer> __gStack;
    
    /**
     * Base margins; a4Landscape copies them to the current margins unchanged, while a4Portrait
     * rotates them a quarter turn.
     */
    protected final int __leftMargin = 15;
    protected final int __rightMargin = 30;
    protected final int __topMargin = 15;
    protected final int __bottomMargin = 15;
    
    protected int __currentLeftMargin  = __leftMargin;
    protected int __currentRightMargin  = __rightMargin;
    protected int __currentTopMargin = __topMargin;
    protected int __currentBottomMargin = __bottomMargin;
    
    /**
     * Width and height are in millimetres: startEnc writes them both as the mm size of the root
     * element and as its viewBox, so one user unit equals one millimetre.
     */
    protected double __width  = WIDTH;  // A4 297mm x 210mm (landscape)
    protected double __height = HEIGHT;
    /**
     * Picks which image trimMark draws; setPageSize leaves it unchanged.
     */
    protected boolean __landscape = true;
    
    /**
     * Changes only the page dimensions, not the orientation flag or margins, and affects the
     * header only if called before start.
     */
    public void setPageSize(int w, int h) {
        __width = w;
        __height = h;
    }
    
    /**
     * Midpoints of the current page, e.g. 148.5 and 105 for a 297 by 210 page.
     */
    public double centerX() {return __width / 2;}
    public double centerY() {return __height / 2;}
    public double pageWidth() {return __width;}
    public double pageHeight() {return __height;}
    
    public void a4Landscape() {        
        __width = WIDTH;
        __height = HEIGHT;
        __landscape = true;
        __currentLeftMargin = __leftMargin;
        __currentRightMargin = __rightMargin;
        __currentTopMargin = __topMargin;
        __currentBottomMargin = __bottomMargin;
    }
    
    /**
     * Switches to a 210 by 297 page and rotates the margins: top takes the right margin (30),
     * bottom the left (15), left the top (15) and right the bottom (15).
     */
    public void a4Portrait() {
        __width = 210.0;
        __height = 297.0;
        __landscape = false;
        __currentTopMargin = __rightMargin;
        __currentBottomMargin = __leftMargin;
        __currentLeftMargin = __topMargin;
        __currentRightMargin = __bottomMargin;
    }
    
    /**
     * Writes the XML declaration with the given encoding, the SVG 1.1 doctype and the opening root
     * element, sized from the current width and height. Resetting the depth and creating a new
     * stack here means each document begins with no open groups and no saved depths.
     */
    public void startEnc(String enc) {
        __encoding = enc;
        printf("<?xml version=\"1.0\" encoding=\"%s\"?>%n", enc);
        printf("<!DOCTYPE svg PUBLIC \"-//W3C//DTD SVG 1.1//EN\"%n");
        printf("  \"http://www.w3.org/Graphics/SVG/1.1/DTD/svg11.dtd\">%n");
        printf("<svg version=\"1.1\" width=\"%.2fmm\" height=\"%.2fmm\"%n", __width, __height);
        printf("  viewBox=\"0 0 %.2f %.2f\"%n", __width, __height);
        printf("  preserveAspectRatio=\"xMidYMid\"%n");
        // Set on the root so every shape inherits it, including content drawn through use, unless
        // a shape sets its own.
        printf("  fill-rule=\"evenodd\"%n");
        printf("  xmlns=\"http://www.w3.org/2000/svg\"%n");
        // The xlink namespace is declared because image and use write xlink:href attributes.
        printf("  xmlns:xlink=\"http://www.w3.org/1999/xlink\">%n");        
        randomizeByTime();
        
        __gDepth = 0;
        __gStack = new Stack<Integer>();
    }

    /**
     * Starts a document with UTF-8 as the declared encoding.
     */
    public void start() {
        startEnc("UTF-8");
    }
    
    /**
     * Closes every group still open from transforms before the root end tag, so unbalanced
     * transforms still give well-formed XML.
     */
    public void finish() {
        resetMatrix();
        printf("</svg>\n");
    }
    
    /**
     * Writes one closing tag per counted group, bringing __gDepth to zero.
     */
    public void resetMatrix() {
        while (__gDepth > 0) {
           --__gDepth;
           printf("</g>%n");
       }
        // Saved depths stay, so a matching popMatrix still finds its entry and closes only the
        // groups opened after this.
    }
    
    /**
     * Each transform nests a new group inside the ones already open, so it composes with earlier
     * transforms and stays in force until popMatrix or resetMatrix closes it.
     */
    public void translate(double x, double y) {
        printf("<g transform=\"translate(%f,%f)\">%n", x, y);
        ++__gDepth;
    }

    public void rotate360(double deg) {
        printf("<g transform=\"rotate(%f)\">%n", deg);
        ++__gDepth;
    }
    
    /**
     * Converts radians to degrees for rotate360; for example theta of pi/2 becomes a 90 degree
     * rotate group.
     */
    public void rotate(double theta) {
        rotate360(theta * 180 / Math.PI);
    }
    
    public void scale(double sx, double sy) {
        printf("<g transform=\"scale(%f, %f)\">%n", sx, sy);
        ++__gDepth;
    }
    
    /**
     * Saves only the current group count; the transforms themselves are already in the output, so
     * restoring means closing groups rather than recomputing a matrix.
     */
    public void pushMatrix() {
        __gStack.push(__gDepth);
    }
    
    /**
     * Closes groups until the depth equals the saved value. Example: pushMatrix at depth 1, then
     * translate and rotate raise it to 3, and popMatrix writes two closing tags. If resetMatrix
     * already dropped the depth below the saved value, nothing is written. Stack.pop throws
     * EmptyStackException when no pushMatrix is outstanding.
     */
    public void popMatrix() {
        int depth = __gStack.pop();
        while (__gDepth > depth) {
            --__gDepth;
            printf("</g>%n");
        }
    }
    
    /**
     * A line gets stroke attributes only, since it has no area to fill.
     */
    public void line(double x1, double y1, double x2, double y2) {
        printf("<line x1=\"%f\" y1=\"%f\" x2=\"%f\" y2=\"%f\"", x1, y1, x2, y2);
        printf("  stroke=\"%s\" stroke-width=\"%f\" stroke-opacity=\"%f\"", 
            __stroke, __strokeWeight, __strokeOpacity);
        printf("  stroke-linecap=\"round\" />%n");
    }

    /**
     * x and y are the top-left corner, as SVG rect uses them.
     */
    public void rect(double x, double y, double w, double h) {
        printf("<rect width=\"%f\" height=\"%f\"", w, h);
        printf("  x=\"%f\" y=\"%f\"", x, y); 
        printf("  stroke=\"%s\" stroke-width=\"%f\" stroke-opacity=\"%f\"", 
            __stroke, __strokeWeight, __strokeOpacity);
        printf("  fill=\"%s\" fill-opacity=\"%f\"", 
            __fill, __fillOpacity);
        printf("  stroke-linecap=\"round\" />%n"); 
    }

    /**
     * x and y are the centre and w and h full diameters, halved into radii; e.g. w 20 and h 10
     * give rx 10 and ry 5.
     */
    public void ellipse(double x, double y, double w, double h) {
        printf("<ellipse rx=\"%f\" ry=\"%f\"", w/2, h/2);
        printf("  cx=\"%f\" cy=\"%f\"", x, y); 
        printf("  stroke=\"%s\" stroke-width=\"%f\" stroke-opacity=\"%f\"", 
           __stroke, __strokeWeight, __strokeOpacity);
        printf("  fill=\"%s\" fill-opacity=\"%f\" />%n", __fill, __fillOpacity); 
    }
    
    public void triangle(double x1, double y1, double x2, double y2, 
        double x3, double y3) 
    {
        printf("<polygon points=");
        // Points are separated by a mix of spaces and commas, both accepted as separators in SVG
        // point lists.
        printf("\"%f,%f  %f,%f, %f,%f\"", x1, y1, x2, y2, x3, y3);
        // Unlike the other shapes, the stroke or fill attributes are left out entirely when that
        // style value is the string none.
        if (!__stroke.equals("none"))
            printf("  stroke=\"%s\" stroke-width=\"%f\" stroke-opacity=\"%f\" stroke-linecap=\"round\"", 
               __stroke, __strokeWeight, __strokeOpacity);
        if (!__fill.equals("none"))
            printf("  fill=\"%s\" fill-opacity=\"%f\"", __fill, __fillOpacity);
        printf(" />%n");
    }
    
    public void quad(double x1, double y1, double x2, double y2, 
        double x3, double y3, double x4, double y4) 
    {
        printf("<polygon points=");
        printf("\"%f,%f  %f,%f, %f,%f, %f,%f\"", x1, y1, x2, y2, x3, y3, x4, y4);
        printf("  stroke=\"%s\" stroke-width=\"%f\" stroke-opacity=\"%f\" stroke-linecap=\"round\"", 
           __stroke, __strokeWeight, __strokeOpacity);
        printf("  fill=\"%s\" fill-opacity=\"%f\"", __fill, __fillOpacity);
        printf(" />%n");
    }
    
    // start, stop in [rad]
    public void arc(double x, double y, double w, double h, double start, double stop) {
        // Ordering the angles makes the arc always run from the smaller angle to the larger, so
        // with the fixed sweep flag of 1 the result is the same whichever order the caller passes
        // them.
        if (stop < start) {
            double tmp = stop; stop = start; start = tmp;
        }
        // Endpoints lie on the ellipse centred at x, y with radii w/2 and h/2; for start 0 the
        // first point is (x + w/2, y).
        double x0 = x + w/2 * Math.cos(start);
        double y0 = y + h/2 * Math.sin(start);
        double x1 = x + w/2 * Math.cos(stop);
        double y1 = y + h/2 * Math.sin(stop);
        // SVG needs the large-arc flag to choose between the two arcs joining the endpoints.
        // Example: start 0 and stop 3*pi/2 span more than pi, so the flag is 1, and the end point
        // is (x, y - h/2).
        int large = stop - start > Math.PI ? 1 : 0;
        printf("<path d=");
        printf("\"M%f,%f A%f,%f", x0, y0, w/2, h/2);
        printf(" 0 %d,%d %f,%f\"%n", large, 1, x1, y1);
        printf("  stroke=\"%s\" stroke-width=\"%f\" stroke-opacity=\"%f\"", __stroke, __strokeWeight, __strokeOpacity);
        printf("  fill=\"%s\" fill-opacity=\"%f\"", __fill, __fillOpacity);
        printf("  stroke-linecap=\"round\" />%n");
    }
    
    // start, stop in [deg]
    public void arc360(double x, double y, double w, double h, double start, double stop) {
        // Converts both angles with Common.radians and delegates, so the ordering and flag rules
        // of arc apply.
        arc(x, y, w, h, Common.radians(start), Common.radians(stop));
    }
    
    /**
     * Writes one cubic segment from the first anchor through the two control points to the second;
     * fill is forced to none whatever the current fill.
     */
    public void bezier(double ax0, double ay0, double cx0, double cy0, 
        double cx1, double cy1, double ax1, double ay1) 
    {
        printf("<path d=");
        printf("\"M%f,%f", ax0, ay0);
        printf("  C%f,%f %f,%f %f,%f\"%n", cx0, cy0, cx1, cy1, ax1, ay1);
        printf("  stroke=\"%s\" stroke-width=\"%f\" stroke-opacity=\"%f\"", __stroke, __strokeWeight, __strokeOpacity);
        printf("  fill=\"none\"");
        printf("  stroke-linecap=\"round\" />%n"); 
    }
    
    /**
     * x and y give the start position of the text. str is handed to printf as the pattern with
     * objects as its arguments, so its placeholders are filled the same way as in every other call
     * here.
     */
    public void text(String str, double x, double y, Object... objects) {    
        printf("<text x=\"%f\" y=\"%f\" %n", x, y);
        printf("  font-family=\"%s\" font-size=\"%f\" %n", __fontFamily, __fontSize);
        printf("  stroke=\"%s\" stroke-opacity=\"%f\" %n", __stroke, __strokeOpacity);
        printf("  fill=\"%s\" fill-opacity=\"%f\" >%n", __fill, __fillOpacity);
        printf(str, objects);
        printf("%n</text>%n");
    }
    
    /**
     * True until the first vertex after beginShape, so that point opens the path with a move
     * command.
     */
    protected boolean __first_vertex = true;
    
    /**
     * Opens the d attribute and leaves it open; only vertex and bezierVertex may write until
     * endShape, because anything else would land inside the attribute value.
     */
    public void beginShape() {
        printf("<path d=\""); 
        __first_vertex = true;
    }
    
    /**
     * The first point becomes an M move and later points L lines; e.g. three vertices a, b, c give
     * M a L b L c.
     */
    public void vertex(double x, double y) {
        if (__first_vertex) {
            printf("M"); __first_vertex = false;
        } else
            printf("L");
        printf("%f,%f ", x, y);
    }
    
    /**
     * Appends a cubic segment from the current point without clearing __first_vertex, so a vertex
     * call must come first to give the path its starting point.
     */
    public void bezierVertex(double cx0, double cy0, double cx1, double cy1, double x1, double y1) {
        printf("C %f,%f %f,%f %f,%f ", cx0, cy0, cx1, cy1, x1, y1);
    }
    
    /**
     * Z joins the last point back to the first when close is true; then the attribute ends and the
     * current stroke and fill are written.
     */
    public void endShape(boolean close) {
        if (close)
            printf("Z\"%n");
        else
            printf("\"%n");
        printf("  stroke=\"%s\" stroke-width=\"%f\" stroke-opacity=\"%f\"", __stroke, __strokeWeight, __strokeOpacity);
        printf("  fill=\"%s\" fill-opacity=\"%f\"", __fill, __fillOpacity);
        printf("  stroke-linecap=\"round\" />%n");
    }

    /**
     * Draws the referenced image in the given box, with no stroke or fill attributes.
     */
    public void image(String url, double x, double y, double w, double h) {
        printf("<image x=\"%f\" y=\"%f\" width=\"%f\" height=\"%f\"", x, y, w, h);
        printf(" xlink:href=\"%s\" />%n", url);
    }    

    /**
     * The wrapping group carries the current stroke and fill as a style, so content of a
     * referenced symbol that sets no style of its own inherits them, while elements inside the
     * symbol that set a style keep theirs.
     */
    public void use(String url, double x, double y, double w, double h) {
        printf("<g style=\"stroke:%s;stroke-width:%f;stroke-opacity:%f", __stroke, __strokeWeight, __strokeOpacity);
        printf(";fill:%s;fill-opacity:%f\">%n", __fill, __fillOpacity);
        printf("<use x=\"%f\" y=\"%f\" width=\"%f\" height=\"%f\"", x, y, w, h);
        printf(" xlink:href=\"%s\" />%n", url);
        printf("</g>%n");
    }

    /**
     * Bar spanning x 0 to 297 whose lower edge stays at y 28.5 whatever the height; e.g. height 10
     * gives a rect from y 18.5 to 28.5.
     */
    public void upperBar(double height) {
        rect(0, 148.5 - 120 - height, 297, height);
    }

    /**
     * Bar whose top edge is fixed at y 181.5, growing downward by height.
     */
    public void lowerBar(double height) {
        rect(0, 181.5, 297, height);
    }

    public void guideBars(double height) {
        upperBar(height);
        lowerBar(height);
    }

    /**
     * Draws marks 20 long at both side edges of a 297 wide page, at y 28.5 and 181.5, the inner
     * edges of the two bars. Stroke colour and weight are saved first and restored afterwards, so
     * the caller's style is unchanged.
     */
    public void rulers() {
        double tmpW = __strokeWeight;
        strokeWeight(0.2);
        String tmpC = __stroke;
        stroke(Common.bw1(0.0));
        line(0, 28.5, 20, 28.5);
        line(277, 28.5, 297, 28.5);
        line(0, 181.5, 20, 181.5);
        line(277, 181.5, 297, 181.5);
        __stroke = tmpC;
        strokeWeight(tmpW);
    }
    
    /**
     * Chooses the image by the orientation flag and stretches it over a full page of the matching
     * size.
     */
    public void trimMark() {
        if (__landscape)
            image("http://graphics-host.example/OpenCampus/Data/landscape.png", 
                0, 0, 297, 210);
        else 
            image("http://graphics-host.example/OpenCampus/Data/portrait.png", 
                0, 0, 210, 297);
    }

    /**
     * The three smilie symbols share the drawing written by genericSmilieSymbol and differ only in
     * the extra shape passed in.
     */
    public void smilieSymbol1(String id) {
        genericSmilieSymbol(id, "<path style=\"fill:none\" d=\"M 1127,3590 " + 
            "L 1293,3672 1462,3743 1632,3803 1804,3852 1977,3890 2151,3918 2325,3934 " +
            "2500,3940 2675,3934 2849,3918 3023,3890 3196,3852 3368,3803 3538,3743 " + 
            "3707,3672 3873,3590\"/>");
    }

    public void smilieSymbol2(String id) {
        // A straight horizontal line at y 4000 over the same x range, 1127 to 3873, as the
        // polylines of the other two symbols.
        genericSmilieSymbol(id, "<line x1=\"1127\" y1=\"4000\" x2=\"3873\" y2=\"4000\" />");
    }

    /**
     * Same x positions as smilieSymbol1, but here the middle points have smaller y than the ends,
     * where in smilieSymbol1 they have larger y.
     */
    public void smilieSymbol3(String id) {
        genericSmilieSymbol(id, "<path style=\"fill:none\" d=\"M 1127,4056 " + 
            "L 1293,3974 1462,3903 1632,3843 1804,3794 1977,3756 2151,3728 2325,3712 " +
            "2500,3707 2675,3712 2849,3728 3023,3756 3196,3794 3368,3843 3538,3903 " + 
            "3707,3974 3873,4056\"/>");
    }    
    
    /**
     * Writes a symbol in a 5000 by 5000 coordinate box under the given id. The first path has no
     * style, so it takes stroke and fill from the group written by use; the next two paths are
     * filled black with no stroke; the markup in str is drawn with a black stroke 200 units wide
     * and no fill. str is inserted through %s, so it goes in as is.
     */
    protected void genericSmilieSymbol(String id, String str) {
        printf("<symbol viewBox=\"0 0 5000 5000\" preserveAspectRatio=\"xMidYMid\" id=\"%s\">%n", id);
        printf("<path d=\"M 2500,0 L 2762,13 3014,49 3257,109 3488,191 3708,294 " + 
            "3914,417 4105,559 4281,719 4441,895 4583,1086 4706,1292 4809,1512 4891,1743 " + 
            "4951,1986 4987,2238 5000,2500 4987,2762 4951,3014 4891,3257 4809,3488 " + 
            "4706,3708 4583,3914 4441,4105 4281,4281 4105,4441 3914,4583 3708,4706 " + 
            "3488,4809 3257,4891 3014,4951 2762,4987 2500,5000 2238,4987 1986,4951 " + 
            "1743,4891 1512,4809 1292,4706 1086,4583 895,4441 719,4281 559,4105 417,3914 " + 
            "294,3708 191,3488 109,3257 49,3014 13,2762 0,2500 13,2238 49,1986 109,1743 " + 
            "191,1512 294,1292 417,1086 559,895 719,719 895,559 1086,417 1292,294 " + 
            "1512,191 1743,109 1986,49 2238,13 2500,0 Z\"/>%n");
        printf("<g style=\"stroke:none;fill:black\">%n");
        printf("<path d=\"M 1690,1469 L 1718,1470 1745,1474 1771,1481 1796,1490 1820,1501 " +
            "1842,1514 1863,1529 1882,1547 1899,1565 1914,1586 1927,1608 1938,1632 1947,1657 " + 
            "1954,1683 1958,1710 1959,1738 1958,1766 1954,1793 1947,1819 1938,1844 " + 
            "1927,1868 1914,1890 1899,1911 1882,1930 1863,1947 1842,1962 1820,1975 " + 
            "1796,1986 1771,1995 1745,2002 1718,2006 1690,2007 1662,2006 1635,2002 " + 
            "1609,1995 1584,1986 1560,1975 1538,1962 1517,1947 1499,1930 1481,1911 " + 
            "1466,1890 1453,1868 1442,1844 1433,1819 1426,1793 1422,1766 1421,1738 " + 
            "1422,1710 1426,1683 1433,1657 1442,1632 1453,1608 1466,1586 1481,1565 " + 
            "1499,1547 1517,1529 1538,1514 1560,1501 1584,1490 1609,1481 1635,1474 " + 
            "1662,1470 1690,1469 Z\"/>%n");
        printf("</g>%n");
        printf("<g style=\"stroke:none;fill:black\">%n");
        printf("<path d=\"M 3308,1469 L 3336,1470 3363,1474 3389,1481 3414,1490 3438,1501 " +
            "3460,1514 3481,1529 3500,1547 3517,1565 3532,1586 3545,1608 3556,1632 3565,1657 " +
            "3572,1683 3576,1710 3577,1738 3576,1766 3572,1793 3565,1819 3556,1844 " + 
            "3545,1868 3532,1890 3517,1911 3500,1930 3481,1947 3460,1962 3438,1975 " +
            "3414,1986 3389,1995 3363,2002 3336,2006 3308,2007 3280,2006 3253,2002 " +
            "3227,1995 3202,1986 3178,1975 3156,1962 3135,1947 3117,1930 3099,1911 " + 
            "3084,1890 3071,1868 3060,1844 3051,1819 3044,1793 3040,1766 3039,1738 " + 
            "3040,1710 3044,1683 3051,1657 3060,1632 3071,1608 3084,1586 3099,1565 " + 
            "3117,1547 3135,1529 3156,1514 3178,1501 3202,1490 3227,1481 3253,1474 " +
            "3280,1470 3308,1469 Z\"/>%n");
        printf("</g>%n");
        printf("<g style=\"stroke:black;stroke-width:200;fill:none\">%n");
        printf("%s%n", str);
        printf("</g>%n");
        printf("</symbol>%n");        
    }    
    
    /**
     * One path with two closed subpaths, the second starting at the M inside the data; with the
     * evenodd fill rule set on the root element, the area inside the second loop stays unfilled.
     * No style is set, so colours come from use.
     */
    public void flowerSymbol(String id) {
        printf("<symbol viewBox=\"0 0 5000 5000\" preserveAspectRatio=\"xMidYMid\" id=\"%s\">%n", id);
        printf("<path d=\"M 4505,2553 L 4505,2516 4463,2516 4428,2516 4385,2478 " +
            "4428,2478 4463,2478 4505,2478 4505,2441 4795,2215 4965,1915 5001,1577 " +
            "4838,1239 4633,976 4300,826 3925,826 3557,938 3515,938 3515,976 3473,976 " +
            "3473,1013 3473,976 3473,938 3473,938 3473,901 3388,600 3267,375 3062,187 " +
            "2815,37 2525,0 2192,37 1945,187 1733,375 1612,600 1570,901 1570,938 " +
            "1570,938 1570,976 1570,1013 1527,976 1485,976 1450,938 1450,938 1075,826 " +
            "700,826 367,976 162,1239 0,1577 42,1915 205,2215 495,2441 495,2478 537,2478 " +
            "580,2478 622,2478 580,2516 537,2516 495,2516 495,2553 205,2779 42,3085 " +
            "0,3386 162,3724 367,3987 700,4137 1075,4174 1450,4062 1450,4024 1485,4024 " +
            "1527,4024 1570,3987 1570,4024 1570,4062 1570,4062 1570,4099 1612,4400 " +
            "1733,4625 1945,4813 2192,4963 2525,5001 2815,4963 3062,4813 3267,4625 " +
            "3388,4400 3473,4099 3473,4062 3473,4062 3473,4024 3473,3987 3473,4024 " +
            "3515,4024 3515,4024 3557,4062 3925,4174 4300,4137 4633,3987 4838,3724 " +
            "5001,3386 4965,3085 4795,2779 4505,2553 4505,2553 Z M 2525,1577 L 2192,1614 " +
            "1902,1765 1655,1952 1527,2215 1485,2516 1527,2779 1655,3048 1902,3235 " +
            "2192,3386 2525,3423 2815,3386 3098,3235 3352,3048 3473,2779 3557,2516 " +
            "3473,2215 3352,1952 3098,1765 2815,1614 2525,1577 2525,1577 Z\"/>%n");
        printf("</symbol>%n");
    }
    
    /**
     * A single closed path in a 5000 by 5000 box with no style, so it takes its colours from the
     * group written by use.
     */
    public void heartSymbol(String id) {
        printf("<symbol viewBox=\"0 0 5000 5000\" preserveAspectRatio=\"xMidYMid\" id=\"%s\">%n", id);
        printf("<path d=\"M 2498,5000 L 74,1594 16,1397 11,1373 8,1349 5,1325 3,1300 " + 
            "1,1251 0,1201 2,1154 7,1106 14,1058 23,1011 34,965 48,919 63,874 81,829 " + 
            "101,785 122,741 146,699 171,657 198,616 227,575 257,536 289,498 323,461 " + 
            "358,425 395,390 433,357 473,324 513,293 555,263 598,234 642,207 688,181 " + 
            "734,157 782,135 830,114 879,95 929,77 980,61 1032,46 1084,34 1137,23 " + 
            "1190,15 1244,8 1298,4 1353,1 1408,0 1464,2 1519,6 1575,12 1630,20 " + 
            "1687,31 1743,44 1799,59 1854,77 1911,98 1967,121 2022,147 2075,175 " + 
            "2131,206 2187,240 2240,276 2292,315 2345,359 2397,406 2499,502 2706,315 " + 
            "2730,294 2756,275 2782,256 2809,239 2865,206 2922,175 2951,161 2984,147 " + 
            "3054,122 3086,110 3113,98 3124,93 3133,87 3137,85 3140,82 3142,80 3144,77 " + 
            "3199,59 3254,44 3310,31 3367,20 3422,12 3478,6 3534,2 3590,0 3644,1 3699,4 " + 
            "3753,8 3807,15 3860,23 3913,34 3965,46 4017,61 4068,77 4118,94 4167,114 " + 
            "4215,135 4262,157 4309,181 4354,207 4399,234 4442,263 4484,293 4524,324 " + 
            "4564,357 4602,390 4638,425 4674,461 4708,498 4740,536 4770,575 4799,616 " + 
            "4826,657 4851,698 4875,741 4896,784 4916,829 4934,873 4950,918 4963,964 " + 
            "4974,1011 4983,1058 4990,1106 4995,1153 4997,1201 4997,1250 4994,1300 " + 
            "4989,1349 4981,1397 4976,1422 4970,1447 4955,1496 4923,1594 2499,5001 " + 
            "2498,5000 Z\"/>%n");
        printf("</symbol>%n");
    }    
}
