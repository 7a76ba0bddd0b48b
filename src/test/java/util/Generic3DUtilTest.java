/*
 * Checks the JSON that the 3D drawing calls print to standard output: Capture.out collects the
 * text and Jackson's ObjectMapper parses it. One test drives the static Generic3DUtil calls and
 * checks the nested scene by position, with a transform appearing as a node whose children hold
 * the shapes drawn after it. The other tests drive a Generic3DTurtle through items, which drops
 * "nop" entries, and compare the flat vertex lists of the shapes each run produces. Every check
 * depends on the order of the printed entries, so adding or removing a call in a drawing shifts
 * the indices tested.
 */
package util;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

class Generic3DUtilTest {
	static JsonNode json(Runnable r) throws Exception {
		// The callers index the result as an array of entry objects (size, get(i)), so r has to
		// print one JSON value holding all its entries.
		return new ObjectMapper().readTree(Capture.out(r));
	}

	/**
	 * the items a fresh turtle writes, the "nop" entry left out; the colours of the last step,
	 * which all turtles share, are first put back to the defaults
	 */
	static List<JsonNode> items(Consumer<Generic3DTurtle> drawing) throws Exception {
		// reset is a separate turtle, so its start, forward and finish leave t untouched, and its
		// printed output is discarded with the unused Capture.out result.
		Generic3DTurtle t = new Generic3DTurtle(), reset = new Generic3DTurtle();
		Capture.out(() -> {
			reset.start();
			reset.forward(1);
			reset.finish();
		});
		List<JsonNode> ret = new ArrayList<>();
		// Each test passes only its moves; start and finish are added here, so every run is
		// bracketed the same way.
		for (JsonNode n : json(() -> {
			t.start();
			drawing.accept(t);
			t.finish();
		}))
			if (!n.get("tag").asText().equals("nop"))
				ret.add(n);
		return ret;
	}

	/**
	 * Copies the JSON array under key into a double[] for assertArrayEquals, e.g. vertices
	 * [0,0,0,10,0,0] becomes six doubles; for a missing key Jackson's get returns null and the
	 * size call throws.
	 */
	static double[] numbers(JsonNode n, String key) {
		double[] ret = new double[n.get(key).size()];
		for (int i = 0; i < ret.length; i++)
			ret[i] = n.get(key).get(i).asDouble();
		return ret;
	}

	@Test
	void sceneOfShapesAndTransforms() throws Exception {
		// The order of these calls fixes the top-level indices read below, so a call inserted here
		// moves every later get(i).
		JsonNode scene = json(() -> {
			Generic3DUtil.start();
			Generic3DUtil.stroke(0x102030);
			Generic3DUtil.box(1, 2, 3);
			Generic3DUtil.pushMatrix();
			Generic3DUtil.translate(1, 2, 3);
			Generic3DUtil.rotate(30);
			Generic3DUtil.sphere(2);
			Generic3DUtil.pushMatrix();
			Generic3DUtil.scale(2, 2, 2);
			Generic3DUtil.rotateX(1);
			Generic3DUtil.rotateY(2);
			Generic3DUtil.rotateZ(3);
			Generic3DUtil.cone(1, 2);
			Generic3DUtil.popMatrix();
			Generic3DUtil.cylinder(1, 2);
			Generic3DUtil.popMatrix();
			Generic3DUtil.cylinder(1, 2, 0.5);
			Generic3DUtil.line(0, 0, 0, 1, 1, 1);
			Generic3DUtil.thickness(2);
			Generic3DUtil.triangle(0, 0, 0, 1, 0, 0, 0, 1, 0);
			Generic3DUtil.point(1, 2, 3);
			Generic3DUtil.textFont("serif", 8);
			Generic3DUtil.text("\"hi\" \\\n", 1, 2, 3);
			Generic3DUtil.text("origin");
			Generic3DUtil.image("a.png", 1, 2, 3, 4, 5);
			Generic3DUtil.image("a.png", 1, 2, 3);
			Generic3DUtil.image("a.png");
			Generic3DUtil.object("a.obj", 1, 2, 3, 4, 5, 6);
			Generic3DUtil.object("a.obj", 1, 2, 3);
			Generic3DUtil.object("a.obj");
			Generic3DUtil.curve(0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0);
			Generic3DUtil.bezier(0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0);
			Generic3DUtil.beginShape();
			Generic3DUtil.vertex(0, 0, 0);
			Generic3DUtil.qbezierVertex(1, 0, 0, 1, 1, 0);
			Generic3DUtil.bezierVertex(1, 2, 0, 2, 2, 0, 2, 3, 0);
			Generic3DUtil.curveVertex(4, 4, 4);
			Generic3DUtil.endShape(true);
			Generic3DUtil.begin2DShape();
			Generic3DUtil.curveVertex2D(0, 0);
			Generic3DUtil.vertex2D(1, 0);
			Generic3DUtil.qbezierVertex2D(1, 1, 0, 1);
			Generic3DUtil.bezierVertex2D(0, 2, 1, 2, 1, 3);
			Generic3DUtil.end2DShape();
			Generic3DUtil.beginShape();
			Generic3DUtil.curveVertex(1, 2, 3);
			Generic3DUtil.curveVertex(4, 5, 6);
			Generic3DUtil.endShape();
			Generic3DUtil.rect(1, 2, 3, 4);
			Generic3DUtil.roundRect(1, 2, 3, 4, 0.5, 0.5);
			Generic3DUtil.ellipse(1, 2, 3, 4);
			Generic3DUtil.applyMatrix(1, 0, 0, 1, 0, 1, 0, 2, 0, 0, 1, 3, 0, 0, 0, 1);
			Generic3DUtil.box(1, 1, 1);
			Generic3DUtil.pushMatrix();
			Generic3DUtil.resetMatrix();
			Generic3DUtil.popMatrix();
			Generic3DUtil.finish();
		});
		// Calls made between pushMatrix and popMatrix nest under the transform nodes instead of
		// adding top-level entries: the sphere, cone and first cylinder sit inside translate.
		assertEquals(30, scene.size());
		assertEquals("box", scene.get(1).get("tag").asText());
		assertEquals("#102030", scene.get(1).get("stroke").asText());
		// The rotate made after translate is child 1 of the translate node, and the shapes drawn
		// after it are children of rotate.
		JsonNode translate = scene.get(2), rotate = translate.get("children").get(1);
		assertArrayEquals(new double[] { 1, 2, 3 }, numbers(translate, "translate"));
		assertEquals(30, rotate.get("rotate").asDouble());
		assertEquals("sphere", rotate.get("children").get(1).get("tag").asText());
		// Walks scale, rotateX, rotateY and rotateZ: inside the second pushMatrix each transform
		// wraps the next as its child 1, and the cone is child 1 of the last.
		JsonNode rz = rotate.get("children").get(2).get("children").get(1).get("children").get(1).get("children").get(1);
		assertEquals("cone", rz.get("children").get(1).get("tag").asText());
		// After the inner popMatrix the cylinder returns to rotate's level and becomes its child
		// 3.
		assertEquals("cylinder", rotate.get("children").get(3).get("tag").asText());
		// Entry 3 is the three-argument cylinder drawn after the outer popMatrix; its third number
		// is read back as topRadius.
		assertEquals(0.5, scene.get(3).get("topRadius").asDouble());
		// thickness is written as text with six decimals, so it is compared as the string and not
		// as the number 2.
		assertEquals("2.000000", scene.get(5).get("thickness").asText());
		assertEquals("serif", scene.get(7).get("font-family").asText());
		// The quotes, backslash and newline come back unchanged after parsing, which holds only if
		// the printer escapes them as JSON requires.
		assertEquals("\"hi\" \\\n", scene.get(7).get("text").asText());
		// Entry 12 is the first object call; its last three arguments, 4, 5 and 6, come back as
		// bbox.
		assertArrayEquals(new double[] { 4, 5, 6 }, numbers(scene.get(12), "bbox"));
		assertEquals("bezier not implemented yet", scene.get(19).get("comment").asText());
		// vertex opens the path with M, qbezierVertex gives Q with six numbers, bezierVertex gives
		// C with nine, the lone curveVertex ends as a straight L to its point, and endShape(true)
		// appends Z.
		String d = scene.get(23).get("d").toString();
		assertEquals("[[\"M\",[0.0,0.0,0.0]],[\"Q\",[1.0,0.0,0.0,1.0,1.0,0.0]],[\"C\",[1.0,2.0,0.0,2.0,2.0,0.0,2.0,3.0,0.0]],"
				+ "[\"L\",[4.0,4.0,4.0]],[\"Z\"]]", d);
		// The 2D path keeps two numbers per point; the leading curveVertex2D opens it with M, the
		// plain vertex2D becomes L, and end2DShape adds no Z.
		assertEquals("[[\"M\",[0.0,0.0]],[\"L\",[1.0,0.0]],[\"Q\",[1.0,1.0,0.0,1.0]],[\"C\",[0.0,2.0,1.0,2.0,1.0,3.0]]]",
				scene.get(24).get("d").toString());
		// A shape made only of two curve vertices comes out as M then L, a straight segment, with
		// no Z from endShape().
		assertEquals("[[\"M\",[1.0,2.0,3.0]],[\"L\",[4.0,5.0,6.0]]]", scene.get(25).get("d").toString());
		// rect and roundRect appear as child 1 of a wrapping node, like the transformed shapes
		// above.
		assertEquals("rect", scene.get(26).get("children").get(1).get("tag").asText());
		assertArrayEquals(new double[] { 0.5, 0.5 }, numbers(scene.get(27).get("children").get(1), "radii"));
		// applyMatrix wraps the following box in the same way, as its child 1.
		assertEquals("box", scene.get(29).get("children").get(1).get("tag").asText());
		// printVector writes three decimals separated by a comma and a space, with no line end;
		// printMatrix ends each row with %n and prints exactly the rows it is given, two here.
		assertEquals("1.000, 2.000, 3.000", Capture.out(() -> Generic3DUtil.printVector(new double[] { 1, 2, 3 })));
		assertEquals(String.format("1.000, 0.000, 0.000%n0.000, 1.000, 0.000%n"),
				Capture.out(() -> Generic3DUtil.printMatrix(new double[][] { { 1, 0, 0 }, { 0, 1, 0 } })));
	}

	@Test
	void ribbonCornersOfATurn() throws Exception {
		List<JsonNode> out = items(t -> {
			t.ribbonWidth(2);
			t.forward(10);
			t.turn(90);
			t.forward(10);
		});
		assertEquals(1, out.size());
		// Width 2 puts the ribbon 1 to each side of the path. The turn gives one shared pair of
		// corners, (9,-1) on the inside and (11,1) on the outside, so both 10-long legs form a
		// single entry of three cross-sections.
		assertArrayEquals(new double[] { 0, -1, 0, 0, 1, 0, 9, -1, 0, 11, 1, 0, 9, -10, 0, 11, -10, 0 }, numbers(out.get(0), "vertices"), 1e-9);
	}

	@Test
	void lineAndRibbonModes() throws Exception {
		List<JsonNode> out = items(t -> {
			t.forward(10);
			t.pitch(90);
			t.forward(10);
			t.bank(90);
			t.turn(90);
			t.forward(5);
			t.backward(5);
			t.go(0, 0, 5);
			t.forward(1);
			t.penUp();
			t.forward(1);
			t.penDown();
			t.ribbonWidth(2);
			t.forward(3);
			t.lineMode();
			t.forward(4);
		});
		// Each break starts a new entry: go ends the first polyline and starts one at (0,0,5);
		// penUp ends that one, so the skipped unit leaves a gap from x 1 to 2; the ribbon runs
		// from x 2 to 5, and lineMode's polyline from 5 to 9. The backward step adds no vertex to
		// the first entry, which ends at (15,0,10).
		assertEquals(4, out.size());
		assertArrayEquals(new double[] { 0, 0, 0, 10, 0, 0, 10, 0, 10, 15, 0, 10 }, numbers(out.get(0), "vertices"), 1e-9);
		assertArrayEquals(new double[] { 0, 0, 5, 1, 0, 5 }, numbers(out.get(1), "vertices"), 1e-9);
		// pitched, banked and turned, the turtle heads along x with its right along -z
		assertArrayEquals(new double[] { 2, 0, 4, 2, 0, 6, 5, 0, 4, 5, 0, 6 }, numbers(out.get(2), "vertices"), 1e-9);
		assertEquals("polyline", out.get(3).get("tag").asText());
		assertArrayEquals(new double[] { 5, 0, 5, 9, 0, 5 }, numbers(out.get(3), "vertices"), 1e-9);
	}

	@Test
	void branchesStartFromThePushedTurtle() throws Exception {
		List<JsonNode> out = items(t -> {
			t.pushTurtle();
			t.forward(10);
			t.popTurtle();
			t.turn(90);
			t.forward(5);
		});
		// After popTurtle the turn and the second line start again from the origin, and the 90
		// degree turn sends the turtle along -y.
		assertEquals(2, out.size());
		assertArrayEquals(new double[] { 0, 0, 0, 10, 0, 0 }, numbers(out.get(0), "vertices"), 1e-9);
		assertArrayEquals(new double[] { 0, 0, 0, 0, -5, 0 }, numbers(out.get(1), "vertices"), 1e-9);
	}

	@Test
	void colourChangesStartANewShape() throws Exception {
		List<JsonNode> out = items(t -> {
			t.fill(0x00ff00);
			t.stroke(0xff0000);
			t.forward(10);
			t.stroke(0x0000ff);
			t.forward(10);
			t.ribbonWidth(2);
			t.forward(10);
			t.fill(0xffff00);
			t.forward(10);
		});
		// The stroke change splits the line at (10,0,0) and the fill change splits the ribbon at x
		// 30; each new colour shows only on the entry after it. The ribbon still carries the fill
		// 0x00ff00 set before the two line entries.
		assertEquals(4, out.size());
		assertEquals("#ff0000", out.get(0).get("stroke").asText());
		assertArrayEquals(new double[] { 0, 0, 0, 10, 0, 0 }, numbers(out.get(0), "vertices"), 1e-9);
		assertEquals("#0000ff", out.get(1).get("stroke").asText());
		assertArrayEquals(new double[] { 10, 0, 0, 20, 0, 0 }, numbers(out.get(1), "vertices"), 1e-9);
		assertEquals("#00ff00", out.get(2).get("fill").asText());
		assertArrayEquals(new double[] { 20, -1, 0, 20, 1, 0, 30, -1, 0, 30, 1, 0 }, numbers(out.get(2), "vertices"), 1e-9);
		assertEquals("#ffff00", out.get(3).get("fill").asText());
		assertArrayEquals(new double[] { 30, -1, 0, 30, 1, 0, 40, -1, 0, 40, 1, 0 }, numbers(out.get(3), "vertices"), 1e-9);
	}

	@Test
	void triangleMode() throws Exception {
		List<JsonNode> out = items(t -> {
			t.ribbonWidth(2);
			t.triangleMode();
			t.forward(10);
			t.leftTurtle();
			t.forward(10);
			t.fill(0xff0000);
			t.yourTurn();
			t.forward(10);
			t.rightTurtle();
			t.leftTurtle();
			t.forward(10);
			t.ribbonMode();
			t.forward(5);
		});
		// Five moves give three entries spanning x 0 to 10, 10 to 20 and 20 to 25. Each
		// triangle-mode entry is the two triangles 0,1,2 and 2,1,3 over four corners; the first
		// keeps the default black fill, and the red set before yourTurn shows on the second.
		assertEquals(3, out.size());
		assertArrayEquals(new double[] { 0, -1, 0, 0, 1, 0, 10, -1, 0, 10, 1, 0 }, numbers(out.get(0), "vertices"), 1e-9);
		assertArrayEquals(new double[] { 0, 1, 2, 2, 1, 3 }, numbers(out.get(0), "faces"));
		assertEquals("#000000", out.get(0).get("fill").asText());
		assertArrayEquals(new double[] { 10, -1, 0, 10, 1, 0, 20, -1, 0, 20, 1, 0 }, numbers(out.get(1), "vertices"), 1e-9);
		assertArrayEquals(new double[] { 0, 1, 2, 2, 1, 3 }, numbers(out.get(1), "faces"));
		assertEquals("#ff0000", out.get(1).get("fill").asText());
		assertArrayEquals(new double[] { 20, -1, 0, 20, 1, 0, 25, -1, 0, 25, 1, 0 }, numbers(out.get(2), "vertices"), 1e-9);
		// the ribbon's two sides become the two turtles and back, whatever the width
		out = items(t -> {
			t.ribbonWidth(4);
			t.triangleMode();
			t.ribbonMode();
			t.forward(1);
		});
		// Width 4 puts the corners at plus and minus 2, so going into triangle mode and straight
		// back keeps the half width.
		assertEquals(1, out.size());
		assertArrayEquals(new double[] { 0, -2, 0, 0, 2, 0, 1, -2, 0, 1, 2, 0 }, numbers(out.get(0), "vertices"), 1e-9);
	}
}
