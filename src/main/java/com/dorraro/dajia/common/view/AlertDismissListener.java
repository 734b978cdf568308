package com.dorraro.dajia.common.view; class AlertDismissListener implements android.view.View.OnClickListener { AlertDismissListener(AlertPopup p){} public void onClick(android.view.View v){} }
