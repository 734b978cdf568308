package com.dorraro.dajia.common.view; public class CustomImageButton extends android.widget.ImageButton { public CustomImageButton(android.content.Context c){super(c);} }
