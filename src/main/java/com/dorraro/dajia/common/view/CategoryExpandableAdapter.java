package com.dorraro.dajia.common.view; public abstract class CategoryExpandableAdapter extends android.widget.BaseExpandableListAdapter {}
