package com.dorraro.dajia.common.view.pager; public class AutoScrollViewPager extends android.support.v4.view.ViewPager { public AutoScrollViewPager(android.content.Context c){super(c);} }
