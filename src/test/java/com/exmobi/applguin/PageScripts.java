package com.exmobi.applguin;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** The page scripts that components have called so far, as the host stand-in logged them. */
public class PageScripts {
	public static List<String> called() {
		List<String> scripts = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Component.TAG)) {
			if (item.msg.startsWith("callJsScript: "))
				scripts.add(item.msg.substring("callJsScript: ".length()));
		}
		return scripts;
	}

	public static String last() {
		List<String> scripts = called();
		return scripts.isEmpty() ? null : scripts.get(scripts.size() - 1);
	}
}
