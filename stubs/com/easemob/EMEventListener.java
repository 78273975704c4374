// Stand-in for the easemob chat SDK, which cannot be had here (see README "Stand-ins").
package com.easemob;

public interface EMEventListener {

	void onEvent(EMNotifierEvent event);
}
