package com.dorraro.dajia.common.view; public interface ItemViewProvider { android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent, Object item); }
