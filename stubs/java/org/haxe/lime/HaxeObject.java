// Stand-in for a Haxe object handed to the Java side by the game (the Lime engine's HaxeObject).
// The game is not here, so a call is printed; tests subclass this to see the calls.
package org.haxe.lime;

import java.util.Arrays;

public class HaxeObject {

	public Object call(String name, Object[] args) {
		System.out.println("HaxeObject.call " + name + Arrays.toString(args));
		// Gives null, not a Haxe result.
		return null;
	}
}
