/*
 * RelativeLayout subclass that keeps the Context it was built with; its initialization method has
 * an empty body, and its size fields are never set.
 */
package com.zenvinex.XunfeiComponent;

import android.content.Context;
import android.widget.RelativeLayout;

public class XunfeiComponentRelayout extends RelativeLayout{
	int             h;
	int             w;
	float           ratio;
	public           XunfeiComponent xfCom = null;
	public Context context_;
	public XunfeiComponentRelayout(Context context) {
		super(context);
		context_ = context;
	}
	
	int adjusted_h;
	

	public void initPolyvplayComponentRelayout(XunfeiComponent laucherCom){
		
	}
	
}
