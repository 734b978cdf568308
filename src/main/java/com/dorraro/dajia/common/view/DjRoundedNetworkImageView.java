package com.dorraro.dajia.common.view; public class DjRoundedNetworkImageView extends DjNetworkImageView { public DjRoundedNetworkImageView(android.content.Context c){super(c);} }
