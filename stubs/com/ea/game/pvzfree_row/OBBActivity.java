// Stand-in for the game screen that the native engine runs (not rebuilt here): the activity for
// action "android.intent.action.OBBActivity" that COPPAActivity hands off to.
package com.ea.game.pvzfree_row;

import android.app.Activity;

public class OBBActivity extends Activity
{
}
