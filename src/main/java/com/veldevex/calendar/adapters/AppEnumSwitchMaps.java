/*
 * Builds, once when the class loads, an int table indexed by MoodType ordinal that a switch reads
 * to pick its case label.
 */
package com.veldevex.calendar.adapters;

import com.veldevex.calendar.utils.app.MoodType;
import com.veldevex.calendar.utils.app.ScreenName;

// Maps enum ordinals to switch case labels.
public abstract class AppEnumSwitchMaps{
	public static final int[] $SwitchMap$com$veldevex$calendar$utils$app$MoodType;

	static{
		// Sized from MoodType.values(), so every ordinal is a valid index; slots not assigned keep
		// Java's default 0, so ordinal 1 reads label 1, ordinal 0 reads label 2, and any other
		// ordinal reads 0.
		int[] moodTypeMap = new int[MoodType.values().length];
		try{
			moodTypeMap[1] = 1;
		}catch(NoSuchFieldError e){}
		try{
			moodTypeMap[0] = 2;
		}catch(NoSuchFieldError e){}
		int[] screenNameMap = new int[ScreenName.values().length];
		try{
			screenNameMap[0] = 1;
		}catch(NoSuchFieldError e){}
		try{
			screenNameMap[1] = 2;
		}catch(NoSuchFieldError e){}
		try{
			screenNameMap[2] = 3;
		}catch(NoSuchFieldError e){}
		try{
			screenNameMap[4] = 4;
		}catch(NoSuchFieldError e){}
		try{
			screenNameMap[3] = 5;
		}catch(NoSuchFieldError e){}
		$SwitchMap$com$veldevex$calendar$utils$app$MoodType = moodTypeMap;
	}
}
