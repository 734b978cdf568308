package com.dorraro.dajia.common.view; public interface HorizontalScrollListener { void onHorizontalScroll(int l, int t); }
