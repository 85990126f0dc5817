/*
 * A plain RelativeLayout that keeps its context and the component that created it, which binds
 * itself through initScanRelayout in getView.
 */
package com.zenvinex.PelrofenComponent;

import android.content.Context;
import android.widget.RelativeLayout;

public class PelrofenComponentRelayout extends RelativeLayout {

    public PelrofenComponent mCom = null;
    public Context context_;

    public PelrofenComponentRelayout(Context context) {
        super(context);
        this.context_ = context;
    }

    public void initScanRelayout(PelrofenComponent laucherCom) {
        this.mCom = laucherCom;
    }

}
