/*
 * Builds, once when the class loads, an int table indexed by ViewMode ordinal for switch dispatch.
 */
package com.veldevex.calendar.adapters;

import com.veldevex.calendar.utils.app.ViewMode;

// Maps enum ordinals to switch case labels.
public abstract class AppViewSwitchMaps{
	public static final int[] $SwitchMap$com$veldevex$calendar$utils$app$ViewMode;

	static{
		// Unset slots keep Java's default 0, so ordinal 2 reads label 1, ordinal 0 reads label 2,
		// and any other ordinal reads 0.
		int[] viewModeMap = new int[ViewMode.values().length];
		try{
			viewModeMap[2] = 1;
		}catch(NoSuchFieldError e){}
		try{
			viewModeMap[0] = 2;
		}catch(NoSuchFieldError e){}
		$SwitchMap$com$veldevex$calendar$utils$app$ViewMode = viewModeMap;
	}
}
