package com.dorraro.dajia.common.view; public class BigHalfScoreView extends android.widget.FrameLayout { public BigHalfScoreView(android.content.Context c){super(c);} }
