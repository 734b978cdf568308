package com.dorraro.dajia.common.view; public class CircleImageView extends android.widget.ImageView { public CircleImageView(android.content.Context c){super(c);} }
