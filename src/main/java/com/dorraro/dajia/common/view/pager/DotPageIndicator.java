package com.dorraro.dajia.common.view.pager; public class DotPageIndicator extends android.view.View { public DotPageIndicator(android.content.Context c){super(c);} }
