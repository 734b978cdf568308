package com.dorraro.dajia.common.view; public class DjNetworkImageView extends com.android.volley.toolbox.NetworkImageView { public DjNetworkImageView(android.content.Context c){super(c);} }
