import static util.NetUtil.*;

/**
 * The icosahedron's net with a turtle walking across its face edges. Run from the project root
 * after the build: java -cp target/classes example/NetExample.java > net.svg
 */
public class NetExample {
	public static void main(String[] args) {
		start();
		setRegularPolyhedronNet(20);
		fill(0xffffcc);
		stroke(0x999999);
		fillBackgroundPolyhedron();
		stroke(0xff0000);
		strokeWeight(0.5);
		for (int i = 0; i < 5; i++) {
			forward(60);
			turn(144);
		}
		finish();
	}
}
