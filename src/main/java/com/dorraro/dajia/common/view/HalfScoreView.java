package com.dorraro.dajia.common.view; public class HalfScoreView extends android.widget.FrameLayout { public HalfScoreView(android.content.Context c){super(c);} }
