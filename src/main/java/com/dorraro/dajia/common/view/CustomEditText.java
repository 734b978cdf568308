package com.dorraro.dajia.common.view; public class CustomEditText extends android.widget.EditText { public CustomEditText(android.content.Context c){super(c);} }
