package com.dorraro.dajia.common.view.waveview; public class WaveView extends android.widget.LinearLayout { public WaveView(android.content.Context c){super(c);} }
