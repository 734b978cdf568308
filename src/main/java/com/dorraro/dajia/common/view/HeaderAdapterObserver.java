package com.dorraro.dajia.common.view; class HeaderAdapterObserver extends android.database.DataSetObserver { HeaderAdapterObserver(HeaderListView v){} }
