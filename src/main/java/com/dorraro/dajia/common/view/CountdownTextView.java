package com.dorraro.dajia.common.view; public class CountdownTextView extends android.widget.TextView { public CountdownTextView(android.content.Context c){super(c);} }
