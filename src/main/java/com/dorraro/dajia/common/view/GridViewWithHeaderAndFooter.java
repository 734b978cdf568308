package com.dorraro.dajia.common.view; public class GridViewWithHeaderAndFooter extends android.widget.GridView { public GridViewWithHeaderAndFooter(android.content.Context c){super(c);} }
