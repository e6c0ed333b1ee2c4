// Stand-in for the Lime engine's GameActivity, the host that runs the Haxe game. It only keeps
// its latest instance so that the game's Java side can reach the running Activity.
package org.haxe.lime;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class GameActivity extends Activity {

	private static GameActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No Lime engine or game view starts here.
		instance = this;
	}

	public static GameActivity getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}
}
