package net.qualeren.jointops.host;

import android.app.Activity;

/**
 * Stand-in of a host game's own activity (another program, not part of this project): the screen the game
 * runs on, named to the add-on as game_activity_name. The add-on follows its lifecycle and shows its
 * dialogs, its quick log-in bar and its mission tips over it.
 */
public class GameActivity extends Activity {
}
