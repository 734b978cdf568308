package com.dorraro.dajia.common.view.loadmore; public class LoadMoreBaseView extends android.widget.FrameLayout { public LoadMoreBaseView(android.content.Context c){super(c);} }
